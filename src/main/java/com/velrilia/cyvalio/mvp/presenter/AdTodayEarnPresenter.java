/*
 * Loads yesterday's ad earnings and a paged ad earnings list for the view. The earnings call shows
 * a loading indicator and dismisses it on success, and its failures go only to the base handlers.
 * The list call shows no indicator. On either kind of failure it also passes a message to the
 * view's failure callback after the base handler runs.
 */
package com.velrilia.cyvalio.mvp.presenter;

import com.velrilia.cyvalio.api.rx.BaseSubscriber;
import com.velrilia.cyvalio.bdutil.LogUtil;
import com.velrilia.cyvalio.bean.AdTodayEarnListBean;
import com.velrilia.cyvalio.bean.AdTodayIncomeBean;
import com.velrilia.cyvalio.mvp.contract.AdTodayEarnContract;
import com.velrilia.cyvalio.mvp.model.AdTodayEarnModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdTodayEarnPresenter extends BasePresenter<AdTodayEarnContract.View, AdTodayEarnContract.Model> implements AdTodayEarnContract.Presenter {
    @Override
    protected AdTodayEarnModel createModule() {
        return new AdTodayEarnModel();
    }

    @Override
    public void getAdYesterdayEarn() {
        showLoading();
        // No parameters are sent, and the result is read as an AdTodayIncomeBean.
        Map<String, String> params = new HashMap<>();
        mModel.getAdYesterdayEarn(params, new BaseSubscriber<AdTodayIncomeBean>() {
            @Override
            public void onSuccess(AdTodayIncomeBean data) {
                dismissLoading();
                if (isViewAttach()) {
                    getView().getAdYesterdayEarnSuccess(data);
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                onFail(ex, code, msg);
            }

            @Override
            public void onError() {
                onNetError();
                LogUtil.i("appdev", "getAdTodayIncome onError");
            }
        });
    }

    @Override
    public void getAdAccountDetailList(int currentpage, int num) {
        Map<String, String> params = new HashMap<>();
        // The page number goes under the key page, not currentpage as in the account detail list:
        // page 1 with 10 rows becomes page=1 and num=10.
        params.put("page", String.valueOf(currentpage));
        params.put("num", String.valueOf(num));

        mModel.getAdAccountDetailList(params, new BaseSubscriber<List<AdTodayEarnListBean>>() {
            @Override
            public void onSuccess(List<AdTodayEarnListBean> data) {
                if (isViewAttach()) {
                    getView().getAdAccountDetailListSuccess(data);
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                onFail(ex, code, msg);
                LogUtil.i("appdev", "getAdAccountDetailList onFailed");
                if (isViewAttach()) {
                    // Here the view gets only the server message, not the throwable or the code.
                    getView().getAdAccountDetailListFail(msg);
                }
            }

            @Override
            public void onError() {
                onNetError();
                LogUtil.i("appdev", "getAdAccountDetailList onError");
                if (isViewAttach()) {
                    // A network error has no server message, so a fixed text is passed instead.
                    getView().getAdAccountDetailListFail("网络异常");
                }
            }
        });
    }
}
