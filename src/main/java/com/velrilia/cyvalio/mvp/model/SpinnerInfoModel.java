/*
 * Two calls, getSpinnerInfo and getLike, each sending the caller's map through mApi, the RxUtil
 * scheduler and result transformers, and addSubscribe.
 */
package com.velrilia.cyvalio.mvp.model;

import com.velrilia.cyvalio.api.rx.RxUtil;
import com.velrilia.cyvalio.mvp.contract.SpinnerInfoContract;

import java.util.Map;

import rx.Subscriber;

public class SpinnerInfoModel extends BaseModel implements SpinnerInfoContract.Model {

    @Override
    public void getSpinnerInfo(Map map, Subscriber subscriber) {
        // The subscriber is a raw type, so the result type is not checked here; it must match what
        // the endpoint yields after handleResult.
        addSubscribe(mApi.getSpinnerInfo(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }

    @Override
    public void getLike(Map map, Subscriber subscriber) {
        // Same chain as getSpinnerInfo, pointed at the getLike endpoint.
        addSubscribe(mApi.getLike(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }
}
