/*
 * Base callback for requests: a subclass implements onSuccess, onFailed and onError, and this
 * class maps Rx events onto them. An ApiException first updates the login state from its code and
 * then reaches onFailed. Any other error is logged and reaches the no-argument onError.
 */
package com.velrilia.cyvalio.api.rx;

import android.content.Context;
import android.content.Intent;

import com.velrilia.cyvalio.MyApplication;
import com.velrilia.cyvalio.activity.LoginWxActivity;
import com.velrilia.cyvalio.api.HttpStateCode;
import com.velrilia.cyvalio.bdutil.LogUtil;
import com.velrilia.cyvalio.bdutil.SharedPreferencesUtil;
import com.velrilia.cyvalio.event.LogoutEvent;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

/**
 * 请求回调：成功 → onSuccess；服务器返回错误码 → onFailed(ex, code, msg)；
 * 网络或解析出错 → onError()
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {

    /**
     * Empty because the result has already been delivered through onNext.
     */
    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(T t) {
        // data may be null when the envelope carried none, since handleResult passes it through.
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) {
            ApiException ex = (ApiException) e;
            // Login handling runs before onFailed, so the logout or the login page happens
            // whatever the subclass does with the error.
            checkLoginState(ex.getCode());
            onFailed(ex, ex.getCode(), ex.getMsg());
        } else {
            LogUtil.e("http", "onError: " + e);
            onError();
        }
    }

    /**
     * 按 HttpStateCode 的说明处理登录状态：
     * 9894 别处登录，强制退出（同 ModifyInfoActivity 的退出登录）；109 未登录、9896 token过期，跳转登录
     */
    private void checkLoginState(int code) {
        // Uses the application context, so this still works when the screen that sent the request
        // is gone.
        Context context = MyApplication.getInstance();
        if (code == HttpStateCode.CODE_FORCE_LOGOUT) {
            SharedPreferencesUtil.getInstance(context).remove("account_info");
            SharedPreferencesUtil.getInstance(context).remove("token_key");
            MyApplication.getInstance().setMlbxGameToken("");
            MyApplication.getInstance().setMlbxTaskToken("");
            EventBus.getDefault().post(new LogoutEvent());
        } else if (code == HttpStateCode.CODE_PLEASE_LOGIN || code == HttpStateCode.CODE_TOKEN_INVALID) {
            // 不是从 Activity 启动，需要 NEW_TASK；几个请求同时失败时只留一个登录页
            context.startActivity(new Intent(context, LoginWxActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
    }

    public abstract void onSuccess(T data);

    public abstract void onFailed(Throwable ex, int code, String msg);

    public abstract void onError();
}
