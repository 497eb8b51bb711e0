/*
 * Withdrawal screen: it shows the stored balance and nickname, fills the Alipay account and name
 * from saved user info, and lets the user pick Alipay or Weixin as the payout method. The choice
 * is kept in mType and decides which inputs are shown and which presenter call the confirm button
 * makes. Input is checked on the client for emptiness only, and the presenter's results come back
 * through the four contract callbacks as toasts. The views are injected by the matching binding
 * class before init runs.
 */
package com.velrilia.cyvalio.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.base.BaseMvpActivity;
import com.velrilia.cyvalio.bdutil.MyUtil;
import com.velrilia.cyvalio.bdutil.ToastUtil;
import com.velrilia.cyvalio.bean.BaseBean;
import com.velrilia.cyvalio.bean.LoginBean;
import com.velrilia.cyvalio.mvp.contract.WithdrawContract;
import com.velrilia.cyvalio.mvp.presenter.WithdrawPresenter;
import com.velrilia.cyvalio.widget.TitleView;

public class WithdrawActivity extends BaseMvpActivity<WithdrawPresenter> implements WithdrawContract.View, View.OnClickListener {
    @BindView(R.id.withdraw_title_back_view)
    TitleView mBackView;
    @BindView(R.id.withdraw_total_money_tv)
    TextView mTotalMoneyTv;

    @BindView(R.id.withdraw_alipay_title_ll)
    LinearLayout mAlipayLL;
    @BindView(R.id.withdraw_alipay_tv)
    TextView mAlipayTv;
    @BindView(R.id.withdraw_weixin_title_ll)
    LinearLayout mWeixinLL;
    @BindView(R.id.withdraw_weixin_tv)
    TextView mWeixinTv;

    @BindView(R.id.withdraw_weixin_name_tv)
    TextView mWeixinNameTv;//用户昵称
    @BindView(R.id.withdraw_weixin_name_parent_ll)
    LinearLayout mWeixinNameParentLL;

    @BindView(R.id.withdraw_alipay_account_et)
    EditText mAlipayAccountEt;//支付宝账号
    @BindView(R.id.withdraw_name_et)
    EditText mAlipayNameEt;//支付宝姓名
    @BindView(R.id.withdraw_money_et)
    EditText mMoneyEt;//提现金额

    LoginBean.UserinfoBean mUserInfo;//用户信息

    /**
     * Starts at 1, so confirm checks the Alipay fields until the Weixin tab has been tapped.
     */
    int mType = 1;//支付方式 1 支付宝 2 微信

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    public void init() {
        mBackView.setBackListener(v -> finish());

        // The title bar's extra button records an analytics event and then opens the withdrawal
        // history.
        mBackView.setMoreListener(v ->{
            MobclickAgent.onEvent(mContext, "WithdrawActivity", getMyString(R.string.umeng_withdraw_record));
            startActivity(new Intent(mContext, WithdrawRecordActivity.class));
        });

        //余额
        mUserInfo = MyUtil.getUserInfo(mContext);
        // The balance text is shown exactly as stored; the "all" button later copies this same
        // text into the amount field.
        mTotalMoneyTv.setText(mUserInfo.getBalance());

        //用户昵称
        mWeixinNameTv.setText(mUserInfo.getNickname());

        //获取支付宝数据保存
        LoginBean.UserinfoBean info = MyUtil.getUserInfo(mContext);
        // Only non-empty saved values are written, so empty fields keep whatever the layout gives
        // them.
        if (info != null) {
            //支付宝姓名账号保存
            if (!TextUtils.isEmpty(info.getAlipay())) {
                mAlipayAccountEt.setText(info.getAlipay());
            }
            if (!TextUtils.isEmpty(info.getPayname())) {
                mAlipayNameEt.setText(info.getPayname());
            }
        }
    }

    @Override
    protected WithdrawPresenter createPresenter() {
        return new WithdrawPresenter();
    }

    @Override
    @OnClick({R.id.withdraw_alipay_title_ll, R.id.withdraw_weixin_title_ll, R.id.withdraw_confirm_tv, R.id.withdraw_all_tv})
    public void onClick(View v) {
        // The four ids handled here are the ones the binding class wires to this method; any other
        // view id falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id.withdraw_alipay_title_ll:
                MobclickAgent.onEvent(mContext, "WithdrawActivity", getMyString(R.string.umeng_withdraw_alipay));

                // Selecting Alipay gives its tab the gray background and dark text, dims the
                // Weixin tab, hides the nickname row and shows the account and name inputs.
                mType = 1;
                mAlipayLL.setBackgroundResource(R.drawable.corner_gray_bg);
                mAlipayTv.setTextColor(getMyColor(R.color.c_333333));
                mWeixinLL.setBackgroundResource(R.drawable.corner_white_bg);
                mWeixinTv.setTextColor(getMyColor(R.color.c_909090));

                mWeixinNameParentLL.setVisibility(View.GONE);
                mAlipayAccountEt.setVisibility(View.VISIBLE);
                mAlipayNameEt.setVisibility(View.VISIBLE);
                break;
            case R.id.withdraw_weixin_title_ll:
                MobclickAgent.onEvent(mContext, "WithdrawActivity", getMyString(R.string.umeng_withdraw_wx));

                // The Weixin selection mirrors the Alipay one: its tab becomes the highlighted
                // one, and only the nickname row stays visible.
                mType = 2;
                mWeixinLL.setBackgroundResource(R.drawable.corner_gray_bg);
                mWeixinTv.setTextColor(getMyColor(R.color.c_333333));
                mAlipayLL.setBackgroundResource(R.drawable.corner_white_bg);
                mAlipayTv.setTextColor(getMyColor(R.color.c_909090));

                mWeixinNameParentLL.setVisibility(View.VISIBLE);
                mAlipayAccountEt.setVisibility(View.GONE);
                mAlipayNameEt.setVisibility(View.GONE);
                break;
            case R.id.withdraw_all_tv:
                MobclickAgent.onEvent(mContext, "WithdrawActivity", getMyString(R.string.umeng_withdraw_all));
                // The amount becomes the balance string unchanged, for example "12.50" shown as
                // balance is entered as "12.50".
                mMoneyEt.setText(mTotalMoneyTv.getText().toString());
                break;
            case R.id.withdraw_confirm_tv:
                MobclickAgent.onEvent(mContext, "WithdrawActivity", getMyString(R.string.umeng_withdraw_confirm));

                if (mType == 1) {
                    //填写真实的支付宝账号
                    //请填写账号对应的认证姓名
                    //请填写提现金额
                    if (mAlipayAccountEt.getText() == null || TextUtils.isEmpty(mAlipayAccountEt.getText().toString())) {
                        ToastUtil.show(mContext, "请填写真实的支付宝账号");
                        return;
                    }

                    if (mAlipayNameEt.getText() == null || TextUtils.isEmpty(mAlipayNameEt.getText().toString())) {
                        ToastUtil.show(mContext, "请填写账号对应的认证姓名");
                        return;
                    }

                    if (mMoneyEt.getText() == null || TextUtils.isEmpty(mMoneyEt.getText().toString())) {
                        ToastUtil.show(mContext, "请填写提现金额");
                        return;
                    }

                    // Arguments go in the order amount, name, account, which is not the order the
                    // fields were checked in.
                    mPresenter.getAlipayWithdraw(mMoneyEt.getText().toString(), mAlipayNameEt.getText().toString(), mAlipayAccountEt.getText().toString());
                } else {
                    //请填写提现金额
                    if (TextUtils.isEmpty(mMoneyEt.getText().toString())) {
                        ToastUtil.show(mContext, "请填写提现金额");
                        return;
                    }

                    // The amount text is passed as typed, with no numeric parsing here.
                    mPresenter.getWxWithdraw(mMoneyEt.getText().toString());
                }

                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void getAlipayWithdrawSuccess(BaseBean data) {
        // Success only shows a toast: the screen stays open and the shown balance is not
        // refreshed.
        ToastUtil.show(mContext, "提现申请已提交");
    }

    @Override
    public void getAlipayWithdrawFail(Throwable ex, int code, String msg) {
        // The failure message from the presenter is shown as it is; ex and code are not used.
        ToastUtil.show(mContext, msg);
    }

    @Override
    public void getWxWithdrawSuccess(BaseBean data) {
        ToastUtil.show(mContext, "提现申请已提交");
    }

    @Override
    public void getWxWithdrawFail(Throwable ex, int code, String msg) {
        ToastUtil.show(mContext, msg);
    }
}
