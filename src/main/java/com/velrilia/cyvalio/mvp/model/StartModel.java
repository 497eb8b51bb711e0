/*
 * Runs one version-check request through mApi.checkVersion with the shared RxUtil scheduler and
 * result chain.
 */
package com.velrilia.cyvalio.mvp.model;

import com.velrilia.cyvalio.api.rx.RxUtil;
import com.velrilia.cyvalio.mvp.contract.StartContract;

import java.util.Map;

import rx.Subscriber;

public class StartModel extends BaseModel implements StartContract.Model {

    @Override
    public void checkVersion(Map map, Subscriber subscriber) {
        // The raw Subscriber receives whatever handleResult emits for this endpoint.
        addSubscribe(mApi.checkVersion(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }
}
