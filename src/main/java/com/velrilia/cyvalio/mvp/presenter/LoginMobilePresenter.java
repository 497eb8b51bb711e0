/*
 * Drives phone login in two steps: getCode sends a phone number and hands a GetCodeBean to the
 * view, and loginMobile sends the phone with a code, plus an optional wx_bind value, and hands
 * back a LoginBean. Each call shows a loading indicator, builds a string map and waits on a
 * BaseSubscriber. Success reaches the view only while it is attached.
 */
package com.velrilia.cyvalio.mvp.presenter;

import android.text.TextUtils;

import com.velrilia.cyvalio.api.rx.BaseSubscriber;
import com.velrilia.cyvalio.bdutil.LogUtil;
import com.velrilia.cyvalio.bean.GetCodeBean;
import com.velrilia.cyvalio.bean.LoginBean;
import com.velrilia.cyvalio.mvp.contract.LoginMobileContract;
import com.velrilia.cyvalio.mvp.model.LoginMobileModel;

import java.util.HashMap;
import java.util.Map;

public class LoginMobilePresenter extends BasePresenter<LoginMobileContract.View,LoginMobileContract.Model>
        implements LoginMobileContract.Presenter {

    @Override
    protected LoginMobileModel createModule() {
        return new LoginMobileModel();
    }

    /**
     * Only success reaches the view; a failed getCode request is handled by the shared handlers
     * and logged, with no view callback.
     */
    @Override
    public void getCode(String phone) {
        showLoading();
        Map<String,String> params=new HashMap<>();
        params.put("phone",phone);
        mModel.getCode(params,new BaseSubscriber<GetCodeBean>(){

            @Override
            public void onSuccess(GetCodeBean data) {
                dismissLoading();

                if (isViewAttach()){
                    getView().onGetCodeSuccess(data);
                    LogUtil.i("devlog","success");
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                onFail(ex, code, msg);
                LogUtil.i("devlog","onFailed");
            }

            @Override
            public void onError() {
                onNetError();
                LogUtil.i("devlog","onError");
            }
        });
    }

    /**
     * wx_bind is added only when mWxBind is neither null nor empty, since TextUtils.isEmpty covers
     * both: a null mWxBind sends two keys, a non-empty one sends three.
     */
    @Override
    public void loginMobile(String phone, String code,String mWxBind) {
        showLoading();
        Map<String,String> params=new HashMap<>();
        params.put("phone",phone);
        params.put("code",code);
        if (!TextUtils.isEmpty(mWxBind)){
            params.put("wx_bind",mWxBind);
        }
        mModel.loginMobile(params, new BaseSubscriber<LoginBean>() {

            @Override
            public void onSuccess(LoginBean data) {
                dismissLoading();

                if (isViewAttach()){
                    getView().onLoginSuccess(data);
                    LogUtil.i("devlog","success");
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                onFail(ex, code, msg);
                LogUtil.i("devlog","onFailed");
                // The view gets the throwable, code and message together, so it can branch on the
                // server code rather than only the text; onError below makes no view call.
                getView().onLoginFail(ex, code, msg);
            }

            @Override
            public void onError() {
                onNetError();
                LogUtil.i("devlog","onError");
            }
        });
    }
}
