/*
 * Handles phone login: requests a verification code, then logs in with it. Both pass the caller's
 * map through the shared transformers and track their subscriptions.
 */
package com.velrilia.cyvalio.mvp.model;

import com.velrilia.cyvalio.api.rx.RxUtil;
import com.velrilia.cyvalio.bean.GetCodeBean;
import com.velrilia.cyvalio.bean.LoginBean;
import com.velrilia.cyvalio.mvp.contract.LoginMobileContract;

import java.util.Map;

import rx.Subscriber;

public class LoginMobileModel extends BaseModel implements LoginMobileContract.Model {

    /**
     * 手机号+验证码登录（api/login）
     */
    @Override
    public void loginMobile(Map userMap, Subscriber<LoginBean> subscriber) {
        addSubscribe(mApi.login(userMap)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }

    @Override
    public void getCode(Map userMap, Subscriber<GetCodeBean> subscriber) {
        // The code request must succeed before loginMobile can be called with that code.
        addSubscribe(mApi.getCode(userMap)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }
}
