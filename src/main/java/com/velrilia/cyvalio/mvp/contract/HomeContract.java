/*
 * Declares the view, presenter and model interfaces for the home screen: version check, paged task
 * list, total money and an SDK token. Each Presenter call has a Model method of the same name that
 * takes a raw, untyped Map and a Subscriber typed to the bean its View success callback receives.
 */
package com.velrilia.cyvalio.mvp.contract;

import com.velrilia.cyvalio.bean.CheckVersionBean;
import com.velrilia.cyvalio.bean.MlbxTotalMoneyBean;
import com.velrilia.cyvalio.bean.SDKTokenBean;
import com.velrilia.cyvalio.bean.TaskListBean;
import com.velrilia.cyvalio.interf.IView;
import com.velrilia.cyvalio.mvp.model.IModel;

import java.util.Map;

import rx.Subscriber;

/**
 * Description: 主页
 */
public class HomeContract {
    public interface View extends IView {
        //获取版本号
        void checkVersionSuccess(CheckVersionBean bean);

        /**
         * The version-check failure keeps the Throwable and an int type, while the task-list and
         * SDK-token failures carry only a message.
         */
        void checkVersionFail(Throwable e, int type, String msg);

        void getTaskListSuccess(TaskListBean bean);

        void getTaskListFail(String msg);

        //获取总收入
        void getTotalMoneySuccess(MlbxTotalMoneyBean bean);

        //获取sdk token
        void getSDKTokenSuccess(SDKTokenBean sdkTokenBean);

        void getSDKTokenFail(String msg);
    }

    public interface Presenter {

        void checkVersion();

        /**
         * page comes before pageSize; both are ints, so a swapped call still compiles.
         */
        void getTaskList(int page, int pageSize);

        void getTotalMoney();

        /**
         * app_id comes before device_id. Both are Strings, so swapping them compiles unnoticed.
         */
        void getSDKToken(String app_id, String device_id);

    }

    public interface Model extends IModel {
        void checkVersion(Map userMap, Subscriber<CheckVersionBean> subscriber);

        void getTaskList(Map userMap, Subscriber<TaskListBean> subscriber);

        void getTotalMoney(Map userMap, Subscriber<MlbxTotalMoneyBean> subscriber);

        void getSDKToken(Map userMap, Subscriber<SDKTokenBean> subscriber);


    }

}
