/*
 * Handles WeChat login and a server switch flag, each passing the caller's map through the shared
 * transformers with its subscription tracked.
 */
package com.velrilia.cyvalio.mvp.model;

import com.velrilia.cyvalio.api.rx.RxUtil;
import com.velrilia.cyvalio.bean.LoginBean;
import com.velrilia.cyvalio.bean.SwitchBean;
import com.velrilia.cyvalio.mvp.contract.LoginWxContract;

import java.util.Map;

import rx.Subscriber;

public class LoginWxModel extends BaseModel implements LoginWxContract.Model {

    /**
     * 用微信授权 code 换登录 token
     */
    @Override
    public void getToken(Map userMap, Subscriber<LoginBean> subscriber) {
        // Returns the same LoginBean type as the other login models.
        addSubscribe(mApi.getWxLoginParams(userMap)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }

    @Override
    public void getSwitch(Map userMap, Subscriber<SwitchBean> subscriber) {
        addSubscribe(mApi.getSwitch(userMap)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }
}
