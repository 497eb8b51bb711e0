/*
 * Fetches one page of the task hall list for the view. getHallList always sends the page number
 * and page size, and adds the type and time filters only when they are non-empty. It passes the
 * map to TaskListModel with a subscriber that delivers the list to getHallListSuccess or reports
 * getHallListFail.
 */
package com.velrilia.cyvalio.mvp.presenter;

import android.text.TextUtils;

import com.velrilia.cyvalio.api.rx.BaseSubscriber;
import com.velrilia.cyvalio.bdutil.LogUtil;
import com.velrilia.cyvalio.bean.HomeHallListBean;
import com.velrilia.cyvalio.mvp.contract.TaskListContract;
import com.velrilia.cyvalio.mvp.model.TaskListModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务大厅列表 Presenter
 */
public class TaskListPresenter extends BasePresenter<TaskListContract.View,
        TaskListContract.Model> implements TaskListContract.Presenter {

    /**
     * Creates the model for the task hall list.
     */
    @Override
    protected TaskListModel createModule() {
        return new TaskListModel();
    }

    @Override
    public void getHallList(String currentpage, String num, String type,
                            String timetype) {

        Map<String, String> params = new HashMap<>();
        params.put("currentpage", currentpage);
        params.put("num", num);
        // TextUtils.isEmpty is true for both null and "", so in either case the filter is left out
        // of the map rather than sent empty. For example, type "2" with timetype null sends only
        // currentpage, num and type.
        if (!TextUtils.isEmpty(type))
            params.put("type", type);
        if (!TextUtils.isEmpty(timetype))
            params.put("timetype", timetype);

        mModel.getHallList(params, new BaseSubscriber<List<HomeHallListBean>>() {
            @Override
            public void onSuccess(List<HomeHallListBean> data) {
                if (isViewAttach()) {
                    getView().getHallListSuccess(data);
                    LogUtil.i("devlog", "getHallList success");
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                onFail(ex, code, msg);
                LogUtil.i("devlog", "getHallList onFailed");
                getView().getHallListFail(code, msg);
            }

            @Override
            public void onError() {
                onNetError();
                LogUtil.i("devlog", "onError");
                // A network error carries no code or message of its own, so the view gets 0 and an
                // empty string.
                getView().getHallListFail(0, "");
            }
        });
    }
}
