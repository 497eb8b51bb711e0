/*
 * Handles the login screen for an account and password. A tap on the login button sends both texts
 * to the presenter, which answers through onLoginAccountSuccess or onLoginAccountFail. On success
 * the user info and token are saved under fixed SharedPreferences keys, a LoginSuccessEvent is
 * posted on the default EventBus, MainActivity is started and this screen closes; on failure the
 * error message is shown as a toast.
 */
package com.velrilia.cyvalio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.base.BaseMvpActivity;
import com.velrilia.cyvalio.bdutil.SharedPreferencesUtil;
import com.velrilia.cyvalio.bdutil.ToastUtil;
import com.velrilia.cyvalio.bean.LoginBean;
import com.velrilia.cyvalio.event.LoginSuccessEvent;
import com.velrilia.cyvalio.mvp.contract.LoginAccountContract;
import com.velrilia.cyvalio.mvp.presenter.LoginAccountPresenter;
import com.velrilia.cyvalio.widget.TitleView2;

import org.greenrobot.eventbus.EventBus;

public class LoginAccountActivity extends BaseMvpActivity<LoginAccountPresenter> implements LoginAccountContract.View,
        View.OnClickListener {
    @BindView(R.id.login_account_title_back_view)
    TitleView2 mBackView;

    @BindView(R.id.login_account_account_et)
    EditText mAccountEt;
    @BindView(R.id.login_account_pwd_et)
    EditText mPwdEt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_account;
    }

    @Override
    protected LoginAccountPresenter createPresenter() {
        return new LoginAccountPresenter();
    }

    @Override
    public void init() {
        mBackView.setBackListener(v -> finish());
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onLoginAccountSuccess(LoginBean data) {
        // The stored values use the keys "account_info" and "token_key", and they are saved before
        // the event is posted and MainActivity is started.
        SharedPreferencesUtil.getInstance(mContext).saveInfo("account_info", data.getUserinfo());
        SharedPreferencesUtil.getInstance(mContext).saveInfo("token_key", data.getToken_key());

        EventBus.getDefault().post(new LoginSuccessEvent());
        startActivity(new Intent(mContext, MainActivity.class));
        // Finishing takes the login screen off the back stack, so Back from MainActivity does not
        // return to it.
        finish();
    }

    @Override
    public void onLoginAccountFail(String errMsg) {
        ToastUtil.show(mContext, errMsg);
    }

    @Override
    @OnClick(R.id.login_account_login_tv)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_account_login_tv:
                if(mAccountEt.getText() == null) {
                    ToastUtil.show(mContext, "请填写正确的账号");
                    return;
                }

                if(mPwdEt.getText() == null) {
                    ToastUtil.show(mContext, "请填写正确的密码");
                    return;
                }

                // Both texts are sent as typed, with no trimming or length check here; any
                // validation is left to the presenter or the server.
                mPresenter.loginAccount(mAccountEt.getText().toString(), mPwdEt.getText().toString());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
