/*
 * Declares the roles for a version check. The presenter's call takes no arguments, and the model
 * reports through an RxJava subscriber. The view has both a success and a failure callback, the
 * failure one receiving the throwable, a code and a message.
 */
package com.velrilia.cyvalio.mvp.contract;

import com.velrilia.cyvalio.bean.CheckVersionBean;
import com.velrilia.cyvalio.interf.IView;
import com.velrilia.cyvalio.mvp.model.IModel;

import java.util.Map;

import rx.Subscriber;

public class StartContract {
    public interface Presenter{
        void checkVersion();
    }
    public interface View extends IView{
        void checkVersionSuccess(CheckVersionBean data);
        void checkVersionFail(Throwable ex, int code, String msg);
    }

    public interface Model extends IModel{
        void checkVersion(Map map, Subscriber subscriber);
    }

}
