/*
 * Exchanges a code for a LoginBean through getToken and fetches a SwitchBean through getSwitch,
 * passing each result to the view while it is attached. getToken shows a loading indicator and
 * reports server failures to the view; getSwitch sends no parameters, shows no indicator and
 * reports failures only to the shared handlers.
 */
package com.velrilia.cyvalio.mvp.presenter;

import com.velrilia.cyvalio.api.rx.BaseSubscriber;
import com.velrilia.cyvalio.bdutil.LogUtil;
import com.velrilia.cyvalio.bean.LoginBean;
import com.velrilia.cyvalio.bean.SwitchBean;
import com.velrilia.cyvalio.mvp.contract.LoginWxContract;
import com.velrilia.cyvalio.mvp.model.LoginWxModel;

import java.util.HashMap;
import java.util.Map;

public class LoginWxPresenter extends BasePresenter<LoginWxContract.View,LoginWxContract.Model>
        implements LoginWxContract.Presenter {


    @Override
    protected LoginWxModel createModule() {
        return new LoginWxModel();
    }


    @Override
    public void getToken(String code) {
        showLoading();
        Map<String,String> params=new HashMap<>();
        params.put("code",code);
        mModel.getToken(params, new BaseSubscriber<LoginBean>() {

            @Override
            public void onSuccess(LoginBean data) {
                dismissLoading();

                if (isViewAttach()){
                    getView().onGetTokenSuccess(data);
                    LogUtil.i("devlog","success");
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                onFail(ex, code, msg);
                LogUtil.i("devlog","onFailed");
                // The int code is turned into a string with String.valueOf before it reaches the
                // view, so onGetTokenFail receives "1002" for a code of 1002.
                getView().onGetTokenFail(ex, String.valueOf(code), msg);
            }

            @Override
            public void onError() {
                onNetError();
                LogUtil.i("devlog","onError");
            }
        });

    }

    /**
     * Server and network failures go only to the shared handlers, so the view is told nothing when
     * this request fails.
     */
    @Override
    public void getSwitch() {
        Map<String,String> params=new HashMap<>();
        mModel.getSwitch(params, new BaseSubscriber<SwitchBean>() {
            @Override
            public void onSuccess(SwitchBean data) {
                dismissLoading();

                if (isViewAttach()){
                    getView().getSwitchSuccess(data);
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
