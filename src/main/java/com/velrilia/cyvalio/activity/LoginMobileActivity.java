/*
 * Signs a user in with a phone number and a six-character SMS code, optionally carrying a WeChat
 * binding value into the request. Tapping the code view checks the number, asks the presenter for
 * a code and starts a 60-second countdown whose end restores the label. Tapping the login view
 * checks both fields and hands them to the presenter. The presenter reports back through the
 * contract callbacks, and a successful login saves the account data, broadcasts a
 * LoginSuccessEvent, opens MainActivity and closes this screen.
 */
package com.velrilia.cyvalio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.geetest.onelogin.OneLoginHelper;
import com.geetest.onelogin.config.OneLoginThemeConfig;
import com.geetest.onelogin.listener.AbstractOneLoginListener;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.base.BaseMvpActivity;
import com.velrilia.cyvalio.bdutil.SharedPreferencesUtil;
import com.velrilia.cyvalio.bdutil.ToastUtil;
import com.velrilia.cyvalio.bean.GetCodeBean;
import com.velrilia.cyvalio.bean.LoginBean;
import com.velrilia.cyvalio.event.LoginSuccessEvent;
import com.velrilia.cyvalio.mvp.contract.LoginMobileContract;
import com.velrilia.cyvalio.mvp.presenter.LoginMobilePresenter;
import com.velrilia.cyvalio.widget.MyCountDownView;
import com.velrilia.cyvalio.widget.TitleView2;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginMobileActivity extends BaseMvpActivity<LoginMobilePresenter> implements LoginMobileContract.View, View.OnClickListener {

    /**
     * Intent extra for the WeChat binding value; LoginWxActivity puts either the server's wx_bind
     * string or an empty string under this key.
     */
    public static final String KEY_WX_BIND = "key_wx_bind";

    @BindView(R.id.login_mobile_title_back_view)
    TitleView2 mBackView;

    @BindView(R.id.login_mobile_input_mobile_et)
    EditText mMobileEt;

    @BindView(R.id.login_mobile_get_code_tv)
    MyCountDownView mGetCodeTv;

    @BindView(R.id.login_mobile_input_code_et)
    EditText mCodeEt;

    @BindView(R.id.login_mobile_invite_code_parent_ll)
    LinearLayout mInviteCodeLL;

    /**
     * Null when the screen is opened without KEY_WX_BIND, empty when LoginWxActivity received
     * error code 10016, and otherwise the server's bind value; it is passed to loginMobile
     * unchanged.
     */
    private String mWxBind;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_mobile;
    }

    @Override
    protected LoginMobilePresenter createPresenter() {
        return new LoginMobilePresenter();
    }

    @Override
    public void init() {
        mWxBind = getIntent().getStringExtra(KEY_WX_BIND);
        mBackView.setBackListener(view -> finish());
        initCountDownView();
    }

    private void initCountDownView() {
        mGetCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the length is checked, so any 11 characters pass, while a 10-character
                // entry such as 1380013800 is rejected with a toast before any request is made.
                if (mMobileEt.getText() == null || mMobileEt.getText().toString().length() != 11) {
                    ToastUtil.show(mContext, "请填写正确的手机号");
                    return;
                }
                mPresenter.getCode(mMobileEt.getText().toString());
                // The countdown starts as soon as the request is issued, not when onGetCodeSuccess
                // arrives, so the 60 seconds run whatever the outcome of sending the code.
                mGetCodeTv
                        .setTime(60)
                        .setTimeColorHex("#009eff")
                        .setTimePrefixText("还剩")
                        .setTimeSuffixText("s")
                        .startCountDown();
            }
        });
        mGetCodeTv.setMyCountDownEndListener(new MyCountDownView.MyCountDownEndListener() {
            @Override
            public void onSingleCountDownEnd() {
                // Restores the original label and blue colour once the countdown finishes; the
                // null check skips this when the view field has been cleared.
                if (mGetCodeTv != null) {
                    mGetCodeTv.setText("获取验证码");
                    mGetCodeTv.setTextColor(getMyColor(R.color.c_009eff));
                }
            }
        });
    }

    /**
     * Requests a one-tap login token from OneLogin with a default theme configuration; the result
     * arrives asynchronously in onResult.
     */
    private void startJiYanCode(){
        OneLoginThemeConfig.Builder builder = new OneLoginThemeConfig.Builder();
        OneLoginThemeConfig config = builder.build();
        OneLoginHelper.with().requestToken(config, new AbstractOneLoginListener() {
                    @Override
                    public void onResult(final JSONObject jsonObject) {
                        try {
                            // Any status other than 200 shows the raw response JSON as a toast and
                            // stops there.
                            if (jsonObject.getInt("status") != 200) {
                                ToastUtil.show(mContext, jsonObject.toString());
                                return;
                            }

                            // 组装取号结果参数，未提交到服务端
                            new Thread(() -> {
                                JSONObject json = new JSONObject();
                                try {
                                    json.put("process_id",jsonObject.getString("process_id"));
                                    json.put("token", jsonObject.getString("token"));
                                    json.put("authcode", jsonObject.optString("authcode"));

                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                            }).start();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onGetCodeSuccess(GetCodeBean data) {

    }

    @Override
    public void onGetCodeFail(Throwable ex, int code, String msg) {

    }

    /**
     * Credentials are saved under account_info and token_key before the event is posted and
     * MainActivity is started, and only then does this screen finish.
     */
    @Override
    public void onLoginSuccess(LoginBean data) {
        SharedPreferencesUtil.getInstance(mContext).saveInfo("account_info",data.getUserinfo());
        SharedPreferencesUtil.getInstance(mContext).saveInfo("token_key",data.getToken_key());
        EventBus.getDefault().post(new LoginSuccessEvent());
        startActivity(new Intent(mContext,MainActivity.class));
        finish();
    }

    @Override
    public void onLoginFail(Throwable ex, int code, String msg) {
        ToastUtil.show(mContext, msg);
    }

    /**
     * Both views reach this method through the binding class's debouncing listeners.
     */
    @OnClick({R.id.login_mobile_login_tv, R.id.login_mobile_close_img})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_mobile_close_img:
                // GONE also removes the invite-code row from the layout, so the views below it
                // move up.
                mInviteCodeLL.setVisibility(View.GONE);
                break;
            case R.id.login_mobile_login_tv:
                if (mMobileEt.getText() == null || mMobileEt.getText().toString().length() != 11) {
                    ToastUtil.show(mContext, "请填写正确的手机号");
                    return;
                }
                // Checked only after the phone number passes, so a single tap shows at most one
                // toast; the code must be exactly six characters.
                if (mCodeEt.getText() == null || mCodeEt.getText().toString().length() != 6) {
                    ToastUtil.show(mContext, "请填写正确的验证码");
                    return;
                }
                mPresenter.loginMobile(mMobileEt.getText().toString(), mCodeEt.getText().toString(), mWxBind);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pauses the countdown so it stops ticking once the screen is destroyed; the null check
        // covers a cleared view field.
        if (mGetCodeTv != null) {
            mGetCodeTv.pauseCountDown();
        }
    }
}
