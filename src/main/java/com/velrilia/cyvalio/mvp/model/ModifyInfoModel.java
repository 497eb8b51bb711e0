/*
 * Sends a profile change and asks for an upload token, each through mApi with the caller's map,
 * the two RxUtil transformers and addSubscribe, so the presenter sees results only on its
 * subscriber.
 */
package com.velrilia.cyvalio.mvp.model;

import com.velrilia.cyvalio.api.rx.RxUtil;
import com.velrilia.cyvalio.bean.BaseBean;
import com.velrilia.cyvalio.bean.QiNiuTokenBean;
import com.velrilia.cyvalio.mvp.contract.ModifyInfoContract;

import java.util.Map;

import rx.Subscriber;

public class ModifyInfoModel extends BaseModel implements ModifyInfoContract.Model {

    @Override
    public void modifyInfo(Map userMap, Subscriber<BaseBean> subscriber) {
        // The map is sent unchanged; any keys the endpoint needs are the caller's to supply.
        addSubscribe(mApi.modifyInfo(userMap)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }

    @Override
    public void getQiNiuToken(Map userMap, Subscriber<QiNiuTokenBean> subscriber) {
        // The token result reaches the subscriber as a QiNiuTokenBean, after the same transformer
        // chain as modifyInfo.
        addSubscribe(mApi.getQiNiuToken(userMap)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }
}
