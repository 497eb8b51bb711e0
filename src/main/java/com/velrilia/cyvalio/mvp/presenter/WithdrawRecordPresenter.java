/*
 * Loads the withdrawal history one page at a time. getWithdrawRecordList converts the page number
 * and page size to strings, sends them through WithDrawRecordModel, and hands the list to the view
 * on success. A failed response and a network error both end in getWithdrawRecordFailed, the
 * latter with no exception, code 0 and a fixed network-error message.
 */
package com.velrilia.cyvalio.mvp.presenter;

import com.velrilia.cyvalio.api.rx.BaseSubscriber;
import com.velrilia.cyvalio.bdutil.LogUtil;
import com.velrilia.cyvalio.bean.WithdrawRecordBean;
import com.velrilia.cyvalio.mvp.contract.WithdrawRecordContract;
import com.velrilia.cyvalio.mvp.model.WithDrawRecordModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithdrawRecordPresenter extends BasePresenter<WithdrawRecordContract
        .View, WithdrawRecordContract.Model> implements
        WithdrawRecordContract.Presenter {

    @Override
    protected WithDrawRecordModel createModule() {
        return new WithDrawRecordModel();
    }

    @Override
    public void getWithdrawRecordList(int currentpage, int num) {

        // No loading state is shown or dismissed for this list. For example, currentpage 2 and num
        // 20 go out as "2" and "20".
        Map<String, String> params = new HashMap<>();
        params.put("currentpage", currentpage + "");
        params.put("num", num + "");

        mModel.getWithdrawRecordList(params, new BaseSubscriber<List<WithdrawRecordBean>>() {
            @Override
            public void onSuccess(List<WithdrawRecordBean> data) {

                if (isViewAttach()) {
                    getView().getWithdrawRecordSuccess(data);
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {

                onFail(ex, code, msg);
                LogUtil.i("devlog", "getAccountDetailList onFailed");
                getView().getWithdrawRecordFailed(ex, code, msg);
            }

            @Override
            public void onError() {

                // Network errors get the shared handling and a log line, and the view its failed
                // callback.
                onNetError();
                LogUtil.i("devlog", "getAccountDetailList onError");
                if (isViewAttach()) {
                    // Here a network error is marked by a null exception and code 0, whereas
                    // TaskRecordPresenter uses -1 for the same case.
                    getView().getWithdrawRecordFailed(null, 0, "网络异常");
                }
            }
        });
    }
}
