/*
 * Asks the model for version information with an empty parameter map and reports the outcome to
 * the view, without a loading indicator. Success and server failure reach the view only while
 * isViewAttach is true. A network error goes only to onNetError and a log line.
 */
package com.velrilia.cyvalio.mvp.presenter;

import com.velrilia.cyvalio.api.rx.BaseSubscriber;
import com.velrilia.cyvalio.bdutil.LogUtil;
import com.velrilia.cyvalio.bean.CheckVersionBean;
import com.velrilia.cyvalio.mvp.contract.StartContract;
import com.velrilia.cyvalio.mvp.model.StartModel;

import java.util.HashMap;
import java.util.Map;

public class StartPresenter extends BasePresenter<StartContract.View, StartContract.Model> implements StartContract.Presenter {
    @Override
    protected StartModel createModule() {
        return new StartModel();
    }

    @Override
    public void checkVersion() {
        Map<String, String> params = new HashMap<>();
        mModel.checkVersion(params, new BaseSubscriber<CheckVersionBean>() {
            @Override
            public void onSuccess(CheckVersionBean data) {
                if (isViewAttach()) {
                    getView().checkVersionSuccess(data);
                    LogUtil.i("devtag", "success");
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                onFail(ex, code, msg);
                LogUtil.i("devtag", "onFailed");
                // onFail runs before the view is told of the failure, and the view receives the
                // same exception, code and message.
                if (isViewAttach())
                    getView().checkVersionFail(ex, code, msg);
            }

            @Override
            public void onError() {
                onNetError();
                LogUtil.i("devtag", "onError");
            }
        });
    }
}
