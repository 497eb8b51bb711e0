/*
 * Declares the roles for a task detail screen with six requests: load the detail, fetch a token,
 * receive the task, submit it, resubmit it and get it again. Each presenter call has a model
 * counterpart that takes a parameter map and an RxJava subscriber. Every request except the token
 * has paired success and failure callbacks on the view. The token request has only a success
 * callback.
 */
package com.velrilia.cyvalio.mvp.contract;

import com.velrilia.cyvalio.bean.BaseBean;
import com.velrilia.cyvalio.bean.QiNiuTokenBean;
import com.velrilia.cyvalio.bean.TaskDetailBean;
import com.velrilia.cyvalio.interf.IView;
import com.velrilia.cyvalio.mvp.model.IModel;

import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class TaskDetailContract {
    public interface Presenter {
        void getTaskDetail(String taskId);

        void getQiNiuToken();

        void receivingTask(String taskId);

        /**
         * Submit and resubmit take the same three arguments: the task id, text info and an image
         * URL.
         */
        void submitTask(String taskId, String info, String imageUrl);

        void reSubmitTask(String taskId, String info, String imageUrl);

        void reGetTask(String id);
    }

    public interface View extends IView {
        void getQiNiuTokenSuccess(QiNiuTokenBean data);

        void getTaskDetailSuccess(TaskDetailBean data);

        void getTaskDetailFail(Throwable ex, int code, String msg);

        void receivingTaskSuccess(List<BaseBean> data);

        void receivingTaskFail(Throwable ex, int code, String msg);

        void submitTaskSuccess(List<BaseBean> data);

        void submitTaskFail(Throwable ex, int code, String msg);

        void reSubmitTaskSuccess(List<BaseBean> data);

        void reSubmitTaskFail(Throwable ex, int code, String msg);

        void reGetSuccess(List<BaseBean> data);

        void reGetFail(Throwable ex, int code, String msg);
    }

    public interface Model extends IModel {
        void getTaskDetail(Map map, Subscriber subscriber);

        void getQiNiuToken(Map map, Subscriber subscriber);

        void receivingTask(Map map, Subscriber subscriber);

        void submitTask(Map map, Subscriber subscriber);

        void reSubmitTask(Map map, Subscriber subscriber);

        void reGetTask(Map map, Subscriber subscriber);
    }
}
