/*
 * Loads a user's income figures and a paged account detail list. It passes each request's
 * parameters to the model as a string map and routes the result back to the view. The two income
 * calls differ only in the type value sent and the view callback used, and both show a loading
 * indicator first. Failures go to the base presenter's onFail and onNetError handlers; only the
 * list call also reports failure to the view.
 */
package com.velrilia.cyvalio.mvp.presenter;

import com.velrilia.cyvalio.api.rx.BaseSubscriber;
import com.velrilia.cyvalio.bdutil.LogUtil;
import com.velrilia.cyvalio.bean.AccountDetailListBean;
import com.velrilia.cyvalio.bean.TodayIncomeBean;
import com.velrilia.cyvalio.mvp.contract.AccountDetailContract;
import com.velrilia.cyvalio.mvp.model.AccountDetailModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountDetailPresenter extends BasePresenter<AccountDetailContract.View, AccountDetailContract.Model> implements AccountDetailContract.Presenter {

    @Override
    protected AccountDetailModel createModule() {
        return new AccountDetailModel();
    }

    @Override
    public void getTodayIncome() {
        // Only the success branch below calls dismissLoading directly; the failure branches call
        // just the base handlers.
        showLoading();
        Map<String, String> params = new HashMap<>();
        // The type value is the only request difference from the yesterday call, and both results
        // reach the view as a TodayIncomeBean.
        params.put("type", "Today");

        mModel.getTodayIncome(params, new BaseSubscriber<TodayIncomeBean>() {
            @Override
            public void onSuccess(TodayIncomeBean data) {
                dismissLoading();
                // The view may have detached while the request was running, so the result is
                // delivered only when it is still attached.
                if (isViewAttach()) {
                    getView().getTodayIncomeSuccess(data);
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                onFail(ex, code, msg);
            }

            @Override
            public void onError() {
                onNetError();
                LogUtil.i("appdev", "getTodayIncome onError");
            }
        });
    }

    @Override
    public void getYesterdayIncome() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("type", "Yesterday");

        mModel.getYesterdayIncome(params, new BaseSubscriber<TodayIncomeBean>() {
            @Override
            public void onSuccess(TodayIncomeBean data) {
                dismissLoading();
                if (isViewAttach()) {
                    getView().getYesterdayIncomeSuccess(data);
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                onFail(ex, code, msg);
            }

            @Override
            public void onError() {
                onNetError();
                LogUtil.i("appdev", "getYesterdayIncome onError");
            }
        });
    }

    @Override
    public void getAccountDetailList(int currentpage, int num) {
        // Page values are sent as strings: page 2 with 20 rows becomes currentpage=2 and num=20.
        Map<String, String> params = new HashMap<>();
        params.put("currentpage", String.valueOf(currentpage));
        params.put("num", String.valueOf(num));

        // Unlike the income calls, no loading indicator is shown for list pages.
        mModel.getAccountDetailList(params, new BaseSubscriber<List<AccountDetailListBean>>() {
            @Override
            public void onSuccess(List<AccountDetailListBean> data) {
                if (isViewAttach()) {
                    getView().getAccountDetailListSuccess(data);
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                onFail(ex, code, msg);
                LogUtil.i("appdev", "getAccountDetailList onFailed");
                if (isViewAttach()) {
                    getView().getAccountDetailListFail(ex, code, msg);
                }
            }

            @Override
            public void onError() {
                onNetError();
                LogUtil.i("appdev", "getAccountDetailList onError");
                if (isViewAttach()) {
                    // A network error has no throwable or server code, so the view receives null,
                    // a code of 0 and a fixed message.
                    getView().getAccountDetailListFail(null, 0, "网络异常");
                }
            }
        });
    }
}
