/*
 * Declares the interfaces for account and password login, which returns a LoginBean or a failure
 * message.
 */
package com.velrilia.cyvalio.mvp.contract;

import com.velrilia.cyvalio.bean.LoginBean;
import com.velrilia.cyvalio.interf.IView;
import com.velrilia.cyvalio.mvp.model.IModel;

import java.util.Map;

import rx.Subscriber;

/**
 * Description: 账号登录
 */
public class LoginAccountContract {

    public interface View extends IView {

        void onLoginAccountSuccess(LoginBean bean);

        void onLoginAccountFail(String msg);

    }

    public interface Presenter {
        /**
         * iphone comes before pwd; both are Strings, so swapping them compiles.
         */
        void loginAccount(String iphone, String pwd);

    }

    public interface Model extends IModel {

        void loginAccount(Map userMap, Subscriber<LoginBean> subscriber);

    }
}
