/*
 * Requests the user's income through mApi.getMyIncome with the caller's map and delivers the
 * BaseBean result to the given subscriber.
 */
package com.velrilia.cyvalio.mvp.model;

import com.velrilia.cyvalio.api.rx.RxUtil;
import com.velrilia.cyvalio.bean.BaseBean;
import com.velrilia.cyvalio.mvp.contract.MyIncomeContract;

import java.util.Map;

import rx.Subscriber;

public class MyIncomeModel extends BaseModel implements MyIncomeContract.Model {

    @Override
    public void getMyIncome(Map map, Subscriber<BaseBean> subscriber) {
        // Schedulers are applied before handleResult, and the resulting subscription is registered
        // with addSubscribe from BaseModel.
        addSubscribe(mApi.getMyIncome(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }
}
