/*
 * Requests the account income figures and the account detail list from the app's own server. Each
 * method sends the caller's parameter map, runs the response through the shared scheduler and
 * result transformers, and subscribes the caller's subscriber. The subscription is kept by the
 * base class so the presenter can cancel pending requests.
 */
package com.velrilia.cyvalio.mvp.model;

import com.velrilia.cyvalio.api.rx.RxUtil;
import com.velrilia.cyvalio.bean.AccountDetailListBean;
import com.velrilia.cyvalio.bean.TodayIncomeBean;
import com.velrilia.cyvalio.mvp.contract.AccountDetailContract;

import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class AccountDetailModel extends BaseModel implements AccountDetailContract.Model {

    @Override
    public void getTodayIncome(Map map, Subscriber<TodayIncomeBean> subscriber) {
        addSubscribe(mApi.getTodayIncome(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }

    /**
     * 昨日收益与今日收益同一个接口，由 type=Yesterday 区分
     */
    @Override
    public void getYesterdayIncome(Map map, Subscriber<TodayIncomeBean> subscriber) {
        // Same request and pipeline as getTodayIncome; only the contents of the map the caller
        // passes make the answer differ.
        addSubscribe(mApi.getTodayIncome(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }

    @Override
    public void getAccountDetailList(Map map, Subscriber<List<AccountDetailListBean>> subscriber) {
        addSubscribe(mApi.getAccountDetailList(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }
}
