/*
 * Declares the roles for a paged hall task list. The presenter takes every argument as a string.
 * The view's failure callback gets only a code and a message, with no throwable, and the model
 * takes a parameter map and an RxJava subscriber.
 */
package com.velrilia.cyvalio.mvp.contract;

import com.velrilia.cyvalio.bean.HomeHallListBean;
import com.velrilia.cyvalio.interf.IView;
import com.velrilia.cyvalio.mvp.model.IModel;

import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class TaskListContract {
    public interface Presenter {
        //获取大厅任务列表
        void getHallList(String currentpage, String num, String type, String timetype);
    }

    public interface View extends IView {
        //大厅任务列表成功
        void getHallListSuccess(List<HomeHallListBean> data);

        //大厅任务列表失败
        void getHallListFail(int code, String msg);
    }

    public interface Model extends IModel {
        void getHallList(Map params, Subscriber subscriber);
    }
}
