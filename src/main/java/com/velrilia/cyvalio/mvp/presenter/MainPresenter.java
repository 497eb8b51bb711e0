/*
 * Runs two requests for MainContract's view, neither showing a loading indicator: getConnectAddr
 * fetches a ConnectAddrBean and getUnReadList a list of UnReadListBean. Both send empty parameter
 * maps, deliver success to the view only while it is attached, and pass failures to the shared
 * onFail and onNetError handlers, each writing a log line.
 */
package com.velrilia.cyvalio.mvp.presenter;

import com.velrilia.cyvalio.api.rx.BaseSubscriber;
import com.velrilia.cyvalio.bdutil.LogUtil;
import com.velrilia.cyvalio.bean.ConnectAddrBean;
import com.velrilia.cyvalio.bean.UnReadListBean;
import com.velrilia.cyvalio.mvp.contract.MainContract;
import com.velrilia.cyvalio.mvp.model.MainModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainPresenter extends BasePresenter<MainContract.View, MainContract.Model>
        implements MainContract.Presenter {

    @Override
    protected MainModel createModule() {
        return new MainModel();
    }

    /**
     * Of the two failure kinds, only a server failure is passed to the view, with the server's
     * message; on onError the view receives no call, so anything waiting on getConnectAddrFail
     * stays as it was.
     */
    @Override
    public void getConnectAddr() {
        Map<String, String> params = new HashMap<>();
        mModel.getConnectAddr(params, new BaseSubscriber<ConnectAddrBean>() {

            @Override
            public void onSuccess(ConnectAddrBean data) {
                if (isViewAttach()) {
                    getView().getConnectAddrSuccess(data);
                    LogUtil.i("http>>>>>>", "getConnectAddr success");
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                onFail(ex, code, msg);
                getView().getConnectAddrFail(msg);
                LogUtil.i("http>>>>>>", "getConnectAddr onFailed");
            }

            @Override
            public void onError() {
                onNetError();
                LogUtil.i("http>>>>>>", "getConnectAddr onError");
            }
        });
    }

    /**
     * The list is handed to the view as the subscriber received it; nothing here checks it for
     * null or emptiness, so that is left to getUnReadListSuccess.
     */
    @Override
    public void getUnReadList() {
        Map<String, String> params = new HashMap<>();
        mModel.getUnReadList(params, new BaseSubscriber<List<UnReadListBean>>() {
            @Override
            public void onSuccess(List<UnReadListBean> data) {
                if (isViewAttach()) {
                    getView().getUnReadListSuccess(data);
                    LogUtil.i("http>>>>>>>>>", "getUnReadList success");
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                onFail(ex, code, msg);
                LogUtil.i("http>>>>>>>>>", "getUnReadList onFailed");
            }

            @Override
            public void onError() {
                onNetError();
                LogUtil.i("http>>>>>>>>>", "getUnReadList onError");
            }
        });
    }

}
