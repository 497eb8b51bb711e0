/*
 * Runs the WeChat sign-in screen. init registers the screen on the EventBus, asks the presenter
 * for a switch that decides whether the account-login link is shown, and registers the app with
 * the WeChat SDK. Tapping the WeChat row sends an authorization request. The authorization code
 * comes back as a WxAuthorEvent and the presenter exchanges it for a token. The outcome either
 * logs the user in, sends them to LoginMobileActivity to bind a phone, or shows an error. Other
 * taps open the agreement and privacy pages or switch to account login.
 */
package com.velrilia.cyvalio.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.base.BaseMvpActivity;
import com.velrilia.cyvalio.bdutil.LogUtil;
import com.velrilia.cyvalio.bdutil.SharedPreferencesUtil;
import com.velrilia.cyvalio.bdutil.ToastUtil;
import com.velrilia.cyvalio.bean.LoginBean;
import com.velrilia.cyvalio.bean.SwitchBean;
import com.velrilia.cyvalio.constant.MyConstants;
import com.velrilia.cyvalio.event.LoginSuccessEvent;
import com.velrilia.cyvalio.event.WxAuthorEvent;
import com.velrilia.cyvalio.mvp.contract.LoginWxContract;
import com.velrilia.cyvalio.mvp.presenter.LoginWxPresenter;
import com.velrilia.cyvalio.widget.TitleView2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginWxActivity extends BaseMvpActivity<LoginWxPresenter> implements LoginWxContract.View, View.OnClickListener {

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    @BindView(R.id.login_wx_title_back_view)
    TitleView2 mBackView;

    @BindView(R.id.login_account_tv)
    TextView mAccountTv;

    /**
     * Created in regToWx during init; loginWx relies on it already being set.
     */
    private IWXAPI api;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_wx;
    }

    @Override
    public void init() {
        mBackView.setBackListener(view -> finish());
        // WXEntryActivity posts the reply while this screen is registered; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        mPresenter.getSwitch();
        regToWx();
    }

    private void regToWx() {
        // The third argument turns on signature checking of the WeChat app.
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        // 将应用的appId注册到微信
        api.registerApp(WX_APP_ID);
    }

    private void loginWx() {
        SendAuth.Req req = new SendAuth.Req();
        //授权读取用户信息
        req.scope = "snsapi_userinfo";
        //自定义信息
        req.state = "wechat_sdk_demo_test";
        //向微信发送请求
        api.sendReq(req);
    }

    /**
     * As a sticky subscriber, the screen also receives the most recent sticky WxAuthorEvent at the
     * moment it registers, delivered on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onWxLoginSuccess(WxAuthorEvent event) {
        LogUtil.i("wxlogin", "code received");
        mPresenter.getToken(event.getCode());
    }

    @Override
    protected LoginWxPresenter createPresenter() {
        return new LoginWxPresenter();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onGetTokenSuccess(LoginBean data) {
        // An empty or null wx_bind means the account is ready: credentials are saved,
        // LoginSuccessEvent is posted and MainActivity replaces this screen. A non-empty value
        // opens LoginMobileActivity with it, and this screen stays on the back stack.
        if (TextUtils.isEmpty(data.getWx_bind())) {
            SharedPreferencesUtil.getInstance(mContext).saveInfo("account_info",data.getUserinfo());
            SharedPreferencesUtil.getInstance(mContext).saveInfo("token_key",data.getToken_key());
            EventBus.getDefault().post(new LoginSuccessEvent());
            startActivity(new Intent(mContext, MainActivity.class));
            finish();
        } else {
            startActivity(new Intent(this, LoginMobileActivity.class).putExtra(LoginMobileActivity.KEY_WX_BIND, data.getWx_bind()));
        }
    }

    @Override
    public void onGetTokenFail(Throwable ex, String code, String msg) {
        // Error code 10016 opens the phone screen with an empty bind value, so LoginMobileActivity
        // sends an empty string rather than null. Any other code just shows the server message.
        if ("10016".equals(code)) {
            startActivity(new Intent(this, LoginMobileActivity.class).putExtra(LoginMobileActivity.KEY_WX_BIND, ""));
        } else {
            ToastUtil.show(mContext, msg);
        }
    }

    @Override
    public void getSwitchSuccess(SwitchBean data) {
        // Only state 1 shows the account-login link; null data or any other state, such as 0 or 2,
        // hides it.
        if (data == null || data.getState() != 1) {
            mAccountTv.setVisibility(View.GONE);
        } else {
            mAccountTv.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.login_wx_rl, R.id.login_wx_agreement_tv, R.id.login_wx_service_tv, R.id.login_account_tv})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_wx_rl:
                loginWx();
                break;
            case R.id.login_wx_agreement_tv:
                // Both legal pages share WebViewActivity_2 and differ only in their title and URL
                // extras.
                Intent intent = new Intent(mContext,WebViewActivity_2.class);
                intent.putExtra("key_web_title","用户协议");
                intent.putExtra("key_web_url", MyConstants.USER_AGREEMENT);
                startActivity(intent);
                break;
            case R.id.login_wx_service_tv:
                Intent intent1 = new Intent(mContext,WebViewActivity_2.class);
                intent1.putExtra("key_web_title","隐私服务");
                intent1.putExtra("key_web_url",MyConstants.SECRET_SERVICE);
                startActivity(intent1);
                break;
            // Unlike the web pages, account login replaces this screen by finishing it.
            case R.id.login_account_tv:
                startActivity(new Intent(mContext,LoginAccountActivity.class));
                finish();
                break;
        }
    }
}
