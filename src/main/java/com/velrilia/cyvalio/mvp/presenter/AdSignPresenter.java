/*
 * Issues three ad requests, for today's income, today's state list and a reward for a given count,
 * and hands each success to the view. The income and state requests show a loading indicator first
 * and dismiss it on success, while the reward request shows none. Every failure goes only to the
 * base presenter's onFail and onNetError, so the view gets no failure callback from any of these
 * requests.
 */
package com.velrilia.cyvalio.mvp.presenter;

import com.velrilia.cyvalio.api.rx.BaseSubscriber;
import com.velrilia.cyvalio.bdutil.LogUtil;
import com.velrilia.cyvalio.bean.AdRewardBean;
import com.velrilia.cyvalio.bean.AdSignState;
import com.velrilia.cyvalio.bean.AdTodayIncomeBean;
import com.velrilia.cyvalio.mvp.contract.AdSignContract;
import com.velrilia.cyvalio.mvp.model.AdSignModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdSignPresenter extends BasePresenter<AdSignContract.View, AdSignContract.Model> implements AdSignContract.Presenter {
    @Override
    protected AdSignModel createModule() {
        return new AdSignModel();
    }

    @Override
    public void getAdTodayIncome() {
        showLoading();
        // The income and state requests both send an empty parameter map.
        Map<String, String> params = new HashMap<>();
        mModel.getAdTodayIncome(params, new BaseSubscriber<AdTodayIncomeBean>() {
            @Override
            public void onSuccess(AdTodayIncomeBean data) {
                dismissLoading();
                if (isViewAttach()) {
                    getView().getAdTodayIncomeSuccess(data);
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
    public void getTodayState() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        // The state arrives as a list of AdSignState items and is passed to the view unchanged.
        mModel.getTodayState(params, new BaseSubscriber<List<AdSignState>>() {
            @Override
            public void onSuccess(List<AdSignState> data) {
                dismissLoading();
                if (isViewAttach()) {
                    getView().getTodayStateSuccess(data);
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                onFail(ex, code, msg);
            }

            @Override
            public void onError() {
                // Unlike the income request, no log line is written on a network error here.
                onNetError();
            }
        });
    }

    @Override
    public void getAdReward(int num) {
        Map<String, String> params = new HashMap<>();
        // The count is sent as a string, so 3 is sent as the text 3.
        params.put("num", String.valueOf(num));

        mModel.getAdReward(params, new BaseSubscriber<AdRewardBean>() {
            @Override
            public void onSuccess(AdRewardBean data) {
                // The result is delivered only if the view is still attached when the response
                // arrives.
                if (isViewAttach()) {
                    getView().getAdRewardSuccess(data);
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                onFail(ex, code, msg);
            }

            @Override
            public void onError() {
                onNetError();
            }
        });
    }
}
