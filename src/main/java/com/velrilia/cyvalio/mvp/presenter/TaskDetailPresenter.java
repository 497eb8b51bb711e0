/*
 * Drives the task detail screen. Each public method packs its arguments into a string map of
 * request parameters. It hands the map, with an anonymous BaseSubscriber, to the inherited mModel,
 * which createModule supplies as a TaskDetailModel. On success the loading state is dismissed and,
 * only while a view is attached, the matching success method on the view is called. Failure
 * responses go to the inherited onFail; receiving, re-getting, submitting and re-submitting also
 * pass them to a view-specific fail callback. Network errors go to the inherited onNetError and a
 * log line.
 */
package com.velrilia.cyvalio.mvp.presenter;

import com.velrilia.cyvalio.api.rx.BaseSubscriber;
import com.velrilia.cyvalio.bdutil.LogUtil;
import com.velrilia.cyvalio.bean.BaseBean;
import com.velrilia.cyvalio.bean.QiNiuTokenBean;
import com.velrilia.cyvalio.bean.TaskDetailBean;
import com.velrilia.cyvalio.mvp.contract.TaskDetailContract;
import com.velrilia.cyvalio.mvp.model.TaskDetailModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskDetailPresenter extends BasePresenter<TaskDetailContract
        .View, TaskDetailContract.Model> implements TaskDetailContract.Presenter {

    /**
     * Returns a new TaskDetailModel on each call; the return type narrows the contract Model named
     * in the class header.
     */
    @Override
    protected TaskDetailModel createModule() {
        return new TaskDetailModel();
    }

    /**
     * Sends the task id under the key "id", while the other task requests in this class use
     * "taskid".
     */
    @Override
    public void getTaskDetail(String taskId) {

        showLoading();

        Map<String, String> params = new HashMap<>();
        params.put("id", taskId);

        mModel.getTaskDetail(params, new BaseSubscriber<TaskDetailBean>() {
            @Override
            public void onSuccess(TaskDetailBean data) {

                dismissLoading();
                // The check keeps a response from reaching a view that is no longer attached; the
                // result is then dropped.
                if (isViewAttach())
                    getView().getTaskDetailSuccess(data);
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                // A failed detail load reaches the view only through the inherited onFail, since
                // no view fail callback is called here.
                onFail(ex, code, msg);
                LogUtil.i("devlog", "onFailed");
            }

            @Override
            public void onError() {
                onNetError();
                LogUtil.i("devlog", "onError");
            }
        });
    }

    /**
     * Sends the task id as a single "taskid" entry, and success hands the returned list of
     * BaseBean to receivingTaskSuccess.
     */
    @Override
    public void receivingTask(String taskId) {

        showLoading();

        Map<String, String> params = new HashMap<>();
        params.put("taskid", taskId);

        mModel.receivingTask(params, new BaseSubscriber<List<BaseBean>>(){
            @Override
            public void onSuccess(List<BaseBean> data) {

                dismissLoading();
                if (isViewAttach())
                    getView().receivingTaskSuccess(data);
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                // The shared onFail runs first, then the view gets receivingTaskFail with the same
                // exception, code and message.
                onFail(ex, code, msg);
                if (isViewAttach())
                    getView().receivingTaskFail(ex, code, msg);
            }

            // A network error takes only the shared onNetError path and a log line, so the view
            // gets no receivingTaskFail call for it.
            @Override
            public void onError() {
                onNetError();
                LogUtil.i("devlog", "onError");
            }
        });
    }

    /**
     * Same request shape as receivingTask, one "taskid" entry, but sent through mModel.reGetTask
     * and reported via reGetSuccess or reGetFail.
     */
    @Override
    public void reGetTask(String taskId) {

        showLoading();

        Map<String, String> params = new HashMap<>();
        params.put("taskid", taskId);

        mModel.reGetTask(params, new BaseSubscriber<List<BaseBean>>(){
            @Override
            public void onSuccess(List<BaseBean> data) {

                dismissLoading();
                if (isViewAttach())
                    getView().reGetSuccess(data);
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                onFail(ex, code, msg);
                if (isViewAttach())
                    getView().reGetFail(ex, code, msg);
            }

            @Override
            public void onError() {
                onNetError();
                LogUtil.i("devlog", "onError");
            }
        });
    }

    /**
     * Sends the id with the data and images strings as three entries; a null data or images value
     * still goes into the map, since HashMap accepts null values.
     */
    @Override
    public void submitTask(String taskId, String data, String images) {

        Map<String, String> params = new HashMap<>();
        params.put("taskid", taskId);
        params.put("data", data);
        params.put("images", images);

        mModel.submitTask(params, new BaseSubscriber<List<BaseBean>>() {
            @Override
            public void onSuccess(List<BaseBean> datas) {

                dismissLoading();
                if (isViewAttach())
                    getView().submitTaskSuccess(datas);
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                onFail(ex, code, msg);
                if (isViewAttach())
                    getView().submitTaskFail(ex, code, msg);
            }

            @Override
            public void onError() {
                onNetError();
                LogUtil.i("devlog", "onError");
            }
        });
    }

    /**
     * Builds the same three-entry map as submitTask and differs only in the model call and in the
     * view callbacks, reSubmitTaskSuccess and reSubmitTaskFail.
     */
    @Override
    public void reSubmitTask(String taskId, String data, String images) {

        Map<String, String> params = new HashMap<>();
        params.put("taskid", taskId);
        params.put("data", data);
        params.put("images", images);

        mModel.reSubmitTask(params, new BaseSubscriber<List<BaseBean>>() {
            @Override
            public void onSuccess(List<BaseBean> datas) {

                dismissLoading();
                if (isViewAttach())
                    getView().reSubmitTaskSuccess(datas);
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {

                onFail(ex, code, msg);
                if (isViewAttach())
                    getView().reSubmitTaskFail(ex, code ,msg);
            }

            @Override
            public void onError() {
                onNetError();
                LogUtil.i("devlog", "onError");
            }
        });
    }

    /**
     * The token bean goes to getQiNiuTokenSuccess, while a failure response reaches only the
     * shared onFail and the log.
     */
    @Override
    public void getQiNiuToken() {

        showLoading();

        // No parameters are sent, but the model call takes a map, so an empty one is passed.
        Map<String, String> params = new HashMap<>();

        mModel.getQiNiuToken(params, new BaseSubscriber<QiNiuTokenBean>() {
            @Override
            public void onSuccess(QiNiuTokenBean data) {

                dismissLoading();
                if (isViewAttach())
                    getView().getQiNiuTokenSuccess(data);
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {

                onFail(ex, code, msg);
                LogUtil.i("devlog", "onFailed");
            }

            @Override
            public void onError() {

                onNetError();
                LogUtil.i("devlog", "onError");
            }
        });
    }
}
