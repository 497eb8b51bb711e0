/*
 * Logs in with account credentials from the caller's map and delivers a LoginBean, with the
 * request tracked for cancellation.
 */
package com.velrilia.cyvalio.mvp.model;

import com.velrilia.cyvalio.api.rx.RxUtil;
import com.velrilia.cyvalio.bean.LoginBean;
import com.velrilia.cyvalio.mvp.contract.LoginAccountContract;

import java.util.Map;

import rx.Subscriber;

public class LoginAccountModel extends BaseModel implements LoginAccountContract.Model {

    @Override
    public void loginAccount(Map userMap, Subscriber<LoginBean> subscriber) {
        addSubscribe(mApi.loginAccount(userMap)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }
}
