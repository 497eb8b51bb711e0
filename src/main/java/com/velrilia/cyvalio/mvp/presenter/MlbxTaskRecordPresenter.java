/*
 * Pages through task records and lets the view give up a task. getTaskRecordList sends its status
 * and paging values as strings and reports results and both failure kinds to the view, each behind
 * isViewAttach; giveUpTask sends a task_id and reports only success to the view. Neither method
 * shows a loading indicator.
 */
package com.velrilia.cyvalio.mvp.presenter;

import com.velrilia.cyvalio.api.rx.BaseSubscriber;
import com.velrilia.cyvalio.bdutil.LogUtil;
import com.velrilia.cyvalio.bean.BaseBean;
import com.velrilia.cyvalio.bean.MlbxTaskRecordBean;
import com.velrilia.cyvalio.mvp.contract.MlbxTaskRecordContract;
import com.velrilia.cyvalio.mvp.model.MlbxTaskRecordModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MlbxTaskRecordPresenter extends BasePresenter<MlbxTaskRecordContract.View, MlbxTaskRecordContract.Model>
        implements MlbxTaskRecordContract.Presenter {
    @Override
    protected MlbxTaskRecordModel createModule() {
        return new MlbxTaskRecordModel();
    }

    /**
     * Every argument becomes a string in the map: getTaskRecordList(1, "42", 3, 20) sends status
     * "1", last_id "42", page "3" and page_size "20". last_id goes in as given, so a null is
     * stored as a null value.
     */
    @Override
    public void getTaskRecordList(int status, String last_id, int page, int page_size) {
        Map<String, String> params = new HashMap<>();
        params.put("status", String.valueOf(status));
        params.put("last_id", last_id);
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(page_size));

        mModel.getTaskRecordList(params, new BaseSubscriber<List<MlbxTaskRecordBean>>() {
            @Override
            public void onSuccess(List<MlbxTaskRecordBean> data) {
                if (isViewAttach()) {
                    getView().getTaskRecordSuccess(data);
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                onFail(ex, code, msg);
                if (isViewAttach()) {
                    getView().getTaskRecordFail(ex, code, msg);
                }
            }

            @Override
            public void onError() {
                onNetError();
                LogUtil.i("devlog", "onError");
                if (isViewAttach()) {
                    // One view callback serves both failure kinds; on this path there is no
                    // throwable or server code, so the view gets null, code -1 and a fixed
                    // message.
                    getView().getTaskRecordFail(null, -1, "网络异常");
                }
            }
        });
    }

    /**
     * Runs without showLoading. Only success reaches the view, through giveUpTaskSuccess; both
     * failure kinds end in the shared handlers, and onError also writes a log line.
     */
    @Override
    public void giveUpTask(String task_id) {
        Map<String, String> params = new HashMap<>();
        params.put("task_id", task_id);

        mModel.giveUpTask(params, new BaseSubscriber<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                dismissLoading();

                if (isViewAttach()) {
                    getView().giveUpTaskSuccess(data);
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                onFail(ex, code, msg);
                isViewAttach();
            }

            @Override
            public void onError() {
                onNetError();
                LogUtil.i("http", "giveUpTask onError");
            }
        });
    }
}
