/*
 * Declares the interfaces for exchanging a code for a LoginBean token and for fetching a
 * SwitchBean. The Model side takes raw Maps and typed Subscribers.
 */
package com.velrilia.cyvalio.mvp.contract;

import com.velrilia.cyvalio.bean.LoginBean;
import com.velrilia.cyvalio.bean.SwitchBean;
import com.velrilia.cyvalio.interf.IView;
import com.velrilia.cyvalio.mvp.model.IModel;

import java.util.Map;

import rx.Subscriber;

/**
 * Description: 微信登录
 */
public class LoginWxContract {

    public interface View extends IView {

        void onGetTokenSuccess(LoginBean bean);

        /**
         * This failure callback takes type as a String, unlike the int type in IView.onFail.
         */
        void onGetTokenFail(Throwable e, String type, String msg);

        void getSwitchSuccess(SwitchBean bean);
    }

    public interface Presenter {
        void getToken(String code);

        void getSwitch();
    }

    public interface Model extends IModel {

        void getToken(Map userMap, Subscriber<LoginBean> subscriber);

        void getSwitch(Map userMap, Subscriber<SwitchBean> subscriber);
    }
}
