/*
 * Serves a web view screen with two token requests, each sent through WebviewModel with a
 * subscriber that reports back to the view. getQiNiuToken sends an empty map and reports both
 * success and failure responses to the view. getSDKToken sends an app id and a device id, logs
 * them, and shows the loading state, dismissing it in each of its three callbacks.
 */
package com.velrilia.cyvalio.mvp.presenter;

import com.velrilia.cyvalio.api.rx.BaseSubscriber;
import com.velrilia.cyvalio.bdutil.LogUtil;
import com.velrilia.cyvalio.bean.QiNiuTokenBean;
import com.velrilia.cyvalio.bean.SDKTokenBean;
import com.velrilia.cyvalio.mvp.contract.WebviewContract;
import com.velrilia.cyvalio.mvp.model.WebviewModel;

import java.util.HashMap;
import java.util.Map;

public class WebviewPresenter extends BasePresenter<WebviewContract.View,
        WebviewContract.Model> implements WebviewContract.Presenter {

    @Override
    protected WebviewModel createModule() {
        return new WebviewModel();
    }

    @Override
    public void getQiNiuToken() {

        // The model call takes a map even though no parameters are needed, so an empty one is
        // passed.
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

                // Unlike the other failure callbacks in this file, this one skips the shared
                // onFail and goes only to the log and getQiNiuTokenFail.
                LogUtil.i("devlog", "onFailed");
                getView().getQiNiuTokenFail(ex, code, msg);
            }

            @Override
            public void onError() {

                onNetError();
                LogUtil.i("devlog", "onError");
            }
        });
    }

    @Override
    public void getSDKToken(String app_id, String device_id) {

        showLoading();

        Map<String, String> params = new HashMap<>();
        params.put("app_id", app_id);
        params.put("device_id", device_id);

        // String concatenation logs a null id as "null", so null arguments show up here as that
        // text.
        LogUtil.i("http_get_mlbx_token", "app_id = " + app_id +
        ", device_id = " + device_id);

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

                // Each non-success path dismisses first, so the loading state begun at the top of
                // getSDKToken is ended on every callback; the view gets no SDK-specific fail call.
                dismissLoading();
                onFail(ex, code, msg);
            }

            @Override
            public void onError() {

                dismissLoading();
                onNetError();
            }
        });
    }
}
