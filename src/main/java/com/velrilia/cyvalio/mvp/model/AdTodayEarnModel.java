/*
 * Loads yesterday's ad income and the ad account detail list for the ad earnings screen, each
 * through the shared transformer pipeline and with its subscription tracked for cancellation.
 */
package com.velrilia.cyvalio.mvp.model;

import com.velrilia.cyvalio.api.rx.RxUtil;
import com.velrilia.cyvalio.bean.AdTodayEarnListBean;
import com.velrilia.cyvalio.bean.AdTodayIncomeBean;
import com.velrilia.cyvalio.mvp.contract.AdTodayEarnContract;

import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class AdTodayEarnModel extends BaseModel implements AdTodayEarnContract.Model {

    /**
     * 昨日收入
     */
    @Override
    public void getAdYesterdayEarn(Map map, Subscriber<AdTodayIncomeBean> subscriber) {
        // Uses a dedicated yesterday endpoint rather than a map parameter on the today request.
        addSubscribe(mApi.getAdYesterdayIncome(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }

    @Override
    public void getAdAccountDetailList(Map map, Subscriber<List<AdTodayEarnListBean>> subscriber) {
        addSubscribe(mApi.getAdAccountDetailList(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }
}
