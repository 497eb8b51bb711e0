/*
 * Gets two tokens, an upload token and an SDK token, each through mApi with the caller's map, the
 * shared RxUtil chain and addSubscribe.
 */
package com.velrilia.cyvalio.mvp.model;

import com.velrilia.cyvalio.api.rx.RxUtil;
import com.velrilia.cyvalio.mvp.contract.WebviewContract;

import java.util.Map;

import rx.Subscriber;

public class WebviewModel extends BaseModel implements WebviewContract.Model {

    @Override
    public void getQiNiuToken(Map map, Subscriber subscriber) {
        addSubscribe(mApi.getQiNiuToken(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }

    @Override
    public void getSDKToken(Map map, Subscriber subscriber) {
        // Independent of getQiNiuToken; neither call reads the other's result or any field of this
        // class.
        addSubscribe(mApi.getSDKToken(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }
}
