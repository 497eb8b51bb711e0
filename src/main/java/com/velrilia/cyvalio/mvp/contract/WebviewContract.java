/*
 * Declares the roles for a web view screen that requests two tokens. Each token has a model call
 * that takes a parameter map and an RxJava subscriber. Only the first token has a failure callback
 * on the view; the SDK token has a success callback alone.
 */
package com.velrilia.cyvalio.mvp.contract;

import com.velrilia.cyvalio.bean.QiNiuTokenBean;
import com.velrilia.cyvalio.bean.SDKTokenBean;
import com.velrilia.cyvalio.interf.IView;
import com.velrilia.cyvalio.mvp.model.IModel;

import java.util.Map;

import rx.Subscriber;

public class WebviewContract {
    public interface Presenter{
        void getQiNiuToken();
        /**
         * The SDK token request needs both an app id and a device id.
         */
        void getSDKToken(String app_id, String device_id);
    }

    public interface View extends IView{
        void getQiNiuTokenSuccess(QiNiuTokenBean data);
        void getQiNiuTokenFail(Throwable ex,int code,String msg);

        void getSDKTokenSuccess(SDKTokenBean data);
    }

    public interface Model extends IModel{
        void getQiNiuToken(Map map, Subscriber subscriber);
        void getSDKToken(Map map, Subscriber subscriber);
    }
}
