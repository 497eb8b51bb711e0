/*
 * Serves the home screen with four independent requests through HomeModel: a version check, an SDK
 * token fetch, a task list and a total-money query. Each builds a string map and passes a
 * BaseSubscriber, delivering success to HomeContract.View only while the view is attached. Failure
 * handling differs per request. A checkVersion failure gives the view the exception, code and
 * message, while getSDKToken and getTaskList report a message. getTotalMoney leaves all failures
 * to the base class.
 */
package com.velrilia.cyvalio.mvp.presenter;

import com.velrilia.cyvalio.api.rx.BaseSubscriber;
import com.velrilia.cyvalio.bdutil.LogUtil;
import com.velrilia.cyvalio.bean.CheckVersionBean;
import com.velrilia.cyvalio.bean.MlbxTotalMoneyBean;
import com.velrilia.cyvalio.bean.SDKTokenBean;
import com.velrilia.cyvalio.bean.TaskListBean;
import com.velrilia.cyvalio.mvp.contract.HomeContract;
import com.velrilia.cyvalio.mvp.model.HomeModel;

import java.util.HashMap;
import java.util.Map;

public class HomePresenter extends BasePresenter<HomeContract.View,HomeContract.Model> implements HomeContract.Presenter {
    @Override
    protected HomeModel createModule() {
        return new HomeModel();
    }

    @Override
    public void checkVersion() {
        Map<String, String> params = new HashMap<String, String>();
        mModel.checkVersion(params, new BaseSubscriber<CheckVersionBean>() {
            @Override
            public void onSuccess(CheckVersionBean data) {
                if (isViewAttach()){
                    getView().checkVersionSuccess(data);
                    LogUtil.i("devlog","success");
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                onFail(ex,code,msg);
                LogUtil.i("devlog","onFailed");
                // Unlike the other fail callbacks here, the view receives the exception and code
                // as well as the message.
                getView().checkVersionFail(ex,code,msg);
            }

            @Override
            public void onError() {
                onNetError();
                LogUtil.i("devlog","onError");
            }
        });
    }

    /**
     * Fetches the SDK token for app_id and device_id, logging both values first under their own
     * tag.
     */
    @Override
    public void getSDKToken(String app_id, String device_id) {
        showLoading();
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_id", app_id);
        params.put("device_id", device_id);
        LogUtil.i("http_get_mlbx_token","app_id = " + app_id + ", device_id = " + device_id);
        mModel.getSDKToken(params, new BaseSubscriber<SDKTokenBean>() {
            @Override
            public void onSuccess(SDKTokenBean data) {
                dismissLoading();
                if (isViewAttach()){
                    getView().getSDKTokenSuccess(data);
                    LogUtil.i("devlog","success");
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                // The indicator started above is dismissed on success, failure and error alike.
                dismissLoading();
                onFail(ex,code,msg);
                LogUtil.i("devlog","getSDKToken onFailed");
                getView().getSDKTokenFail(msg);
            }

            @Override
            public void onError() {
                dismissLoading();
                onNetError();
                LogUtil.i("devlog","getSDKToken onError");
                getView().getSDKTokenFail("网络异常");
            }
        });
    }

    /**
     * Only page and page_size come from the caller; scene, type, last_id and app_id are fixed
     * strings. For example, page 1 and page_size 10 send "1" and "10" alongside those constants.
     */
    @Override
    public void getTaskList(int page, int page_size) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(page_size));
        params.put("scene", "1");
        params.put("type", "0");
        params.put("last_id", "0");
        params.put("app_id", "102");
        mModel.getTaskList(params, new BaseSubscriber<TaskListBean>() {
            @Override
            public void onSuccess(TaskListBean data) {
                if (isViewAttach()){
                    getView().getTaskListSuccess(data);
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                onFail(ex,code,msg);
                getView().getTaskListFail(msg);
            }

            @Override
            public void onError() {
                onNetError();
                getView().getTaskListFail("网络异常");
            }
        });
    }

    /**
     * Queries the total with no parameters; the view hears only of success.
     */
    @Override
    public void getTotalMoney() {
        Map<String,String> params = new HashMap<String, String>();
        mModel.getTotalMoney(params, new BaseSubscriber<MlbxTotalMoneyBean>() {
            @Override
            public void onSuccess(MlbxTotalMoneyBean data) {
                if (isViewAttach()){
                    getView().getTotalMoneySuccess(data);
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                onFail(ex,code,msg);
            }

            @Override
            public void onError() {
                onNetError();
            }
        });
    }
}
