/*
 * Logs in with an account and password: both values go into a string map, the model sends them,
 * and the outcome returns to the view as onLoginAccountSuccess or onLoginAccountFail. Both failure
 * kinds reach the view, the server message on onFailed and a fixed message on onError.
 */
package com.velrilia.cyvalio.mvp.presenter;

import com.velrilia.cyvalio.api.rx.BaseSubscriber;
import com.velrilia.cyvalio.bean.LoginBean;
import com.velrilia.cyvalio.mvp.contract.LoginAccountContract;
import com.velrilia.cyvalio.mvp.model.LoginAccountModel;

import java.util.HashMap;
import java.util.Map;

public class LoginAccountPresenter extends BasePresenter<LoginAccountContract.View ,LoginAccountContract.Model>
        implements LoginAccountContract.Presenter {

    @Override
    protected LoginAccountModel createModule() {
        return new LoginAccountModel();
    }

    /**
     * Values are put into the map as given, with no trimming or empty check; a null account or
     * password is stored as a null value, which HashMap allows.
     */
    @Override
    public void loginAccount(String account, String password) {
        showLoading();

        Map<String,String> params = new HashMap<>();
        params.put("account",account);
        params.put("password",password);

        mModel.loginAccount(params, new BaseSubscriber<LoginBean>() {
            @Override
            public void onSuccess(LoginBean data) {
                dismissLoading();

                if (isViewAttach()) {
                    getView().onLoginAccountSuccess(data);
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                onFail(ex, code, msg);
                getView().onLoginAccountFail(msg);
            }

            @Override
            public void onError() {
                onNetError();
                getView().onLoginAccountFail("登录失败");
            }
        });
    }
}
