/*
 * Supplies the home screen: version check, task list, total money and an SDK token. All but
 * getTotalMoney go to the app's own server through mApi; getTotalMoney uses the Mlbx game API
 * instead. Every request passes through the shared scheduler and result transformers and is
 * tracked for cancellation.
 */
package com.velrilia.cyvalio.mvp.model;

import com.velrilia.cyvalio.api.rx.RxUtil;
import com.velrilia.cyvalio.bean.CheckVersionBean;
import com.velrilia.cyvalio.bean.MlbxTotalMoneyBean;
import com.velrilia.cyvalio.bean.SDKTokenBean;
import com.velrilia.cyvalio.bean.TaskListBean;
import com.velrilia.cyvalio.mvp.contract.HomeContract;

import java.util.Map;

import rx.Subscriber;

public class HomeModel extends BaseModel implements HomeContract.Model {

    @Override
    public void checkVersion(Map userMap, Subscriber<CheckVersionBean> subscriber) {
        addSubscribe(mApi.checkVersion(userMap)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }

    @Override
    public void getTaskList(Map userMap, Subscriber<TaskListBean> subscriber) {
        addSubscribe(mApi.getTaskList(userMap)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }

    /**
     * 马良悬赏游戏接口，请求头带游戏 token
     */
    @Override
    public void getTotalMoney(Map userMap, Subscriber<MlbxTotalMoneyBean> subscriber) {
        // The game API is fetched from the base class on each call instead of being held in a
        // field.
        addSubscribe(getMlbxGameApi().getTotalMoney(userMap)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }

    @Override
    public void getSDKToken(Map userMap, Subscriber<SDKTokenBean> subscriber) {
        // Same request as MineModel.getSDKToken; either screen can fetch the token.
        addSubscribe(mApi.getSDKToken(userMap)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }
}
