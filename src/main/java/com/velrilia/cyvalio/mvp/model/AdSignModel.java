/*
 * Fetches the data behind the ad sign-in screen: today's ad income, the reward for an ad, and
 * today's sign state. Each call passes the caller's map straight through, applies the shared
 * scheduler and result transformers, and tracks the subscription in the base class.
 */
package com.velrilia.cyvalio.mvp.model;

import com.velrilia.cyvalio.api.rx.RxUtil;
import com.velrilia.cyvalio.bean.AdRewardBean;
import com.velrilia.cyvalio.bean.AdSignState;
import com.velrilia.cyvalio.bean.AdTodayIncomeBean;
import com.velrilia.cyvalio.mvp.contract.AdSignContract;

import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class AdSignModel extends BaseModel implements AdSignContract.Model {

    @Override
    public void getAdTodayIncome(Map map, Subscriber<AdTodayIncomeBean> subscriber) {
        addSubscribe(mApi.getAdTodayIncome(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }

    @Override
    public void getAdReward(Map map, Subscriber<AdRewardBean> subscriber) {
        addSubscribe(mApi.getAdReward(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }

    /**
     * The result transformer yields a list, one AdSignState per entry the server returns; an empty
     * list reaches the subscriber as is.
     */
    @Override
    public void getTodayState(Map map, Subscriber<List<AdSignState>> subscriber) {
        addSubscribe(mApi.getTodayState(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }
}
