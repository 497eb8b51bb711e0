/*
 * Declares the interfaces for phone login and for requesting a verification code. Each Presenter
 * call maps to a Model method that takes a raw Map and a Subscriber. Both View failure callbacks
 * keep the Throwable, an int type and a message.
 */
package com.velrilia.cyvalio.mvp.contract;

import com.velrilia.cyvalio.bean.GetCodeBean;
import com.velrilia.cyvalio.bean.LoginBean;
import com.velrilia.cyvalio.interf.IView;
import com.velrilia.cyvalio.mvp.model.IModel;

import java.util.Map;

import rx.Subscriber;

/**
 * Description: 手机号登录
 */
public class LoginMobileContract {

    public interface View extends IView {

        void onLoginSuccess(LoginBean bean);

        void onLoginFail(Throwable e, int type, String msg);

        void onGetCodeSuccess(GetCodeBean bean);

        void onGetCodeFail(Throwable e, int type, String msg);
    }

    public interface Presenter {
        /**
         * wxBind is a third String after iphone and code, and all three must stay in this order.
         */
        void loginMobile(String iphone, String code, String wxBind);

        /**
         * getCode needs only the phone string and pairs with onGetCodeSuccess and onGetCodeFail on
         * the View.
         */
        void getCode(String iphone);
    }

    public interface Model extends IModel {

        void loginMobile(Map userMap, Subscriber<LoginBean> subscriber);

        void getCode(Map userMap, Subscriber<GetCodeBean> subscriber);

    }
}
