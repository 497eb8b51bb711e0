/*
 * Sends an exchange confirmation to the server and delivers the outcome as a BaseBean, with the
 * subscription registered for later cancellation.
 */
package com.velrilia.cyvalio.mvp.model;

import com.velrilia.cyvalio.api.rx.RxUtil;
import com.velrilia.cyvalio.bean.BaseBean;
import com.velrilia.cyvalio.mvp.contract.AdCoinLeftContract;

import java.util.Map;

import rx.Subscriber;

public class AdCoinLeftModel extends BaseModel implements AdCoinLeftContract.Model {

    @Override
    public void confirmExchange(Map map, Subscriber<BaseBean> subscriber) {
        addSubscribe(mApi.confirmExchange(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }
}
