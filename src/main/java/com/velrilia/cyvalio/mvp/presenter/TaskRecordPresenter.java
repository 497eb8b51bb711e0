/*
 * Loads task records page by page and gives up a task. Both methods turn their int arguments into
 * strings with + "" for the string-only parameter map and send it through TaskRecordModel. Record
 * loads report both failed responses and network errors to getTaskRecordFail.
 */
package com.velrilia.cyvalio.mvp.presenter;

import com.velrilia.cyvalio.api.rx.BaseSubscriber;
import com.velrilia.cyvalio.bdutil.LogUtil;
import com.velrilia.cyvalio.bean.BaseBean;
import com.velrilia.cyvalio.bean.TaskRecordBean;
import com.velrilia.cyvalio.mvp.contract.TaskRecordContract;
import com.velrilia.cyvalio.mvp.model.TaskRecordModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskRecordPresenter extends BasePresenter<TaskRecordContract
        .View, TaskRecordContract.Model> implements TaskRecordContract.Presenter {

    @Override
    protected TaskRecordModel createModule() {
        return new TaskRecordModel();
    }

    @Override
    public void getTaskRecordList(int state, int num, int currentpage) {

        Map<String, String> params = new HashMap<>();
        // Every record request carries "native" set to "1" next to the filter and paging values.
        // For example, state 2, num 10 and page 1 send native=1, state=2, num=10 and
        // currentpage=1.
        params.put("native", "1");
        params.put("state", state + "");
        params.put("num", num + "");
        params.put("currentpage", currentpage + "");

        mModel.getTaskRecordList(params, new BaseSubscriber<List<TaskRecordBean>>() {
            @Override
            public void onSuccess(List<TaskRecordBean> data) {

                // Record loads neither show nor dismiss a loading state; the list goes straight to
                // the view when one is attached.
                if (isViewAttach())
                    getView().getTaskRecordSuccess(data);
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {

                onFail(ex, code, msg);
                if (isViewAttach())
                    getView().getTaskRecordFail(ex, code ,msg);
            }

            @Override
            public void onError() {
                onNetError();
                LogUtil.i("devlog", "onError");
                // A network error has no exception or server code, so the view gets null, -1 and a
                // fixed network-error message.
                if (isViewAttach())
                    getView().getTaskRecordFail(null, -1, "网络异常");
            }
        });
    }

    /**
     * Sends the id as the single "taskid" entry. Success dismisses loading and passes the BaseBean
     * to giveUpTaskSuccess, and both failure kinds go only to the shared handlers.
     */
    @Override
    public void giveUpTask(int taskid) {

        Map<String, String> params = new HashMap<>();
        params.put("taskid", taskid + "");

        mModel.giveUpTask(params, new BaseSubscriber<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {

                dismissLoading();
                if (isViewAttach())
                    getView().giveUpTaskSuccess(data);
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {

                onFail(ex, code, msg);
                if (isViewAttach()) {

                }
            }

            @Override
            public void onError() {
                onNetError();
                LogUtil.i("http", "giveUpTask onError");
            }
        });
    }
}
