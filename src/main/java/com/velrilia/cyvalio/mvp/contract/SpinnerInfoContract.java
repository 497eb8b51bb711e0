/*
 * Declares the three roles of a screen that loads spinner info and like data for a task. Presenter
 * calls take a task id. Model calls take a parameter map and an RxJava subscriber. The view has
 * only success callbacks.
 */
package com.velrilia.cyvalio.mvp.contract;

import com.velrilia.cyvalio.bean.LikeBean;
import com.velrilia.cyvalio.bean.SpinnerInfoBean;
import com.velrilia.cyvalio.interf.IView;
import com.velrilia.cyvalio.mvp.model.IModel;

import java.util.Map;

import rx.Subscriber;

public class SpinnerInfoContract {
    public interface Presenter {
        void getSpinnerInfo(String taskId);
        void getLike(String taskId);
    }

    public interface View extends IView {
        void getSpinnerInfoSuccess(SpinnerInfoBean data);
        void getLikeSuccess(LikeBean data);
    }

    public interface Model extends IModel {
        void getSpinnerInfo(Map map , Subscriber subscriber);
        void getLike(Map map , Subscriber subscriber);
    }
}
