/*
 * Loads the data for MineContract's view through four requests: user info, today's income,
 * customer info and an SDK token. Each builds a string map, calls the matching model method with
 * an anonymous BaseSubscriber and returns; results reach the view later. Only getSDKToken shows a
 * loading indicator, and it dismisses it on all three outcomes. Failure reporting differs:
 * getUserInfo passes code and message on server failure, getCustomerInfo calls a no-argument
 * failure callback on both kinds, getSDKToken passes a message on both, and getTodayIncome leaves
 * failures to the shared handlers.
 */
package com.velrilia.cyvalio.mvp.presenter;

import com.velrilia.cyvalio.api.rx.BaseSubscriber;
import com.velrilia.cyvalio.bdutil.LogUtil;
import com.velrilia.cyvalio.bean.CustomerInfoBean;
import com.velrilia.cyvalio.bean.LoginBean;
import com.velrilia.cyvalio.bean.SDKTokenBean;
import com.velrilia.cyvalio.bean.TodayIncomeBean;
import com.velrilia.cyvalio.mvp.contract.MineContract;
import com.velrilia.cyvalio.mvp.model.MineModel;

import java.util.HashMap;
import java.util.Map;

public class MinePresenter extends BasePresenter<MineContract.View, MineContract.Model>
        implements MineContract.Presenter {

    @Override
    protected MineModel createModule() {
        return new MineModel();
    }

    /**
     * Runs with no loading indicator. A success or a server failure reaches the view; network
     * errors stay with the shared handlers and the log.
     */
    @Override
    public void getUserInfo() {
        Map<String, String> params = new HashMap<>();
        mModel.getUserInfo(params, new BaseSubscriber<LoginBean.UserinfoBean>() {
            @Override
            public void onSuccess(LoginBean.UserinfoBean data) {
                if (isViewAttach()) {
                    getView().getUserInfoSuccess(data);
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                onFail(ex, code, msg);
                LogUtil.i("devlog", "onFailed");
                // The throwable, code and message all reach the view, and only after the attach
                // check, so a detached view is left untouched on this path.
                if (isViewAttach()) {
                    getView().getUserInfoFail(ex, code, msg);
                }
            }

            @Override
            public void onError() {
                onNetError();
                LogUtil.i("devlog", "onError");
            }
        });
    }

    /**
     * The period is fixed: every call sends type "Today", so a caller cannot ask for another range
     * through this method.
     */
    @Override
    public void getTodayIncome() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "Today");
        mModel.getTodayIncome(params, new BaseSubscriber<TodayIncomeBean>() {
            @Override
            public void onSuccess(TodayIncomeBean data) {
                if (isViewAttach()) {
                    getView().getTodayIncomeSuccess(data);
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                onFail(ex, code, msg);
                LogUtil.i("http>>>>>", "getTodayIncome onFailed");
            }

            @Override
            public void onError() {
                onNetError();
                LogUtil.i("http>>>>>", "getTodayIncome onError");
            }
        });
    }

    /**
     * Both failure callbacks end in getCustomerInfoFail with no arguments, so the view cannot tell
     * a server failure from a network error; only the log lines differ.
     */
    @Override
    public void getCustomerInfo() {
        Map<String, String> params = new HashMap<>();
        mModel.getCustomerInfo(params, new BaseSubscriber<CustomerInfoBean>() {
            @Override
            public void onSuccess(CustomerInfoBean data) {
                if (isViewAttach()) {
                    getView().getCustomerInfoSuccess(data);
                    LogUtil.i("http>>>>>", "getCustomerInfo success");
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                onFail(ex, code, msg);
                LogUtil.i("http>>>>>", "getCustomerInfo onFailed");
                getView().getCustomerInfoFail();
            }

            @Override
            public void onError() {
                onNetError();
                LogUtil.i("http>>>>>", "getCustomerInfo onError");
                getView().getCustomerInfoFail();
            }
        });
    }

    /**
     * dismissLoading runs first on all three outcomes, so the indicator shown here is cleared
     * whichever way the request ends. The app_id and device_id values are written to the log
     * before the model call is made.
     */
    @Override
    public void getSDKToken(String app_id, String device_id) {
        showLoading();

        Map<String, String> params = new HashMap<>();
        params.put("app_id", app_id);
        params.put("device_id", device_id);
        LogUtil.i("http_get_mlbx_token", "app_id = " + app_id + ", device_id = " + device_id);
        mModel.getSDKToken(params, new BaseSubscriber<SDKTokenBean>() {
            @Override
            public void onSuccess(SDKTokenBean data) {
                dismissLoading();

                if (isViewAttach()) {
                    getView().getSDKTokenSuccess(data);
                    LogUtil.i("devlog", "success");
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                dismissLoading();
                onFail(ex, code, msg);
                LogUtil.i("devlog", "getSDKToken onFailed");
                getView().getSDKTokenFail(msg);
            }

            @Override
            public void onError() {
                dismissLoading();
                onNetError();
                LogUtil.i("devlog", "getSDKToken onError");
                // onError has no message, so a fixed one is passed to getSDKTokenFail in place of
                // the server text.
                getView().getSDKTokenFail("网络异常");
            }
        });
    }

}
