/*
 * Shows the profile tab: avatar, nickname, role label, today's earnings, balance and a set of
 * entry rows to other screens. Each onResume and each LogoutEvent reruns setLoginState, which
 * checks the stored token key. Without a key it resets the views to placeholders and turns
 * pull-to-refresh off. With a key it fills the views from cached user info and asks MinePresenter
 * for fresh user info and today's income. The presenter callbacks end the refresh spinner and
 * rewrite the views, and new user info is also saved to shared preferences. Most entry rows check
 * login first, and the task-record row fetches an SDK token once, guarding against repeated taps.
 */
package com.velrilia.cyvalio.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.velrilia.cyvalio.MyApplication;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.activity.AccountDetailActivity;
import com.velrilia.cyvalio.activity.ChatCommonActivity;
import com.velrilia.cyvalio.activity.InviteFriendActivity;
import com.velrilia.cyvalio.activity.LoginMobileActivity;
import com.velrilia.cyvalio.activity.LoginWxActivity;
import com.velrilia.cyvalio.activity.MessageActivity;
import com.velrilia.cyvalio.activity.ModifyInfoActivity;
import com.velrilia.cyvalio.activity.MyStoreActivity;
import com.velrilia.cyvalio.activity.MyTeamActivity;
import com.velrilia.cyvalio.activity.PublishCenterActivity;
import com.velrilia.cyvalio.activity.TaskRecordMlbxActivity;
import com.velrilia.cyvalio.activity.WithdrawActivity;
import com.velrilia.cyvalio.base.BaseFragment;
import com.velrilia.cyvalio.bdutil.AppUtils;
import com.velrilia.cyvalio.bdutil.GlideHelper;
import com.velrilia.cyvalio.bdutil.MyUtil;
import com.velrilia.cyvalio.bdutil.SharedPreferencesUtil;
import com.velrilia.cyvalio.bdutil.ToastUtil;
import com.velrilia.cyvalio.bean.CustomerInfoBean;
import com.velrilia.cyvalio.bean.LoginBean;
import com.velrilia.cyvalio.bean.SDKTokenBean;
import com.velrilia.cyvalio.bean.TodayIncomeBean;
import com.velrilia.cyvalio.constant.MyConstants;
import com.velrilia.cyvalio.event.LogoutEvent;
import com.velrilia.cyvalio.mvp.contract.MineContract;
import com.velrilia.cyvalio.mvp.presenter.MinePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as MineContract.View for MinePresenter; ButterKnife fills the view fields below from
 * R.layout.frag_mine before they are used.
 */
public class MineFragment extends BaseFragment<MinePresenter> implements MineContract.View, View.OnClickListener {
    @BindView(R.id.frag_mine_head_img)
    ImageView mHeadImg;
    @BindView(R.id.frag_mine_login_tv)
    TextView mLoginTv;
    @BindView(R.id.frag_mine_go_img)
    ImageView mGoImg;
    @BindView(R.id.frag_mine_smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.frag_mine_name_tv)
    TextView mNameTv;
    @BindView(R.id.frag_mine_code_tv)
    TextView mInviteCodeTv;
    @BindView(R.id.frag_mine_role_tv)
    TextView mRoleTv;
    @BindView(R.id.frag_mine_today_earn_tv)
    TextView mTodayEarnTv;
    @BindView(R.id.frag_mine_account_money_tv)
    TextView mAccountMoneyTv;

    /**
     * Holds the tg_code from the last user info passed to fillUserInfo.
     */
    private String mInviteCode;
    /**
     * Counts taps on the customer-service row while logged out in non-debug builds. For example,
     * taps one to five raise it from 0 to 5, and the sixth tap sees 5, resets it to 0 and opens
     * the mobile login screen.
     */
    private int mLoginCount = 0;

    /**
     * False while a token request started from the task-record row is pending. Either token
     * callback sets it back to true, and so does a tap that finds a cached token.
     */
    private boolean bActCanClick = true;

    @Override
    protected MinePresenter createPresenter() {
        return new MinePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_mine;
    }

    @Override
    public void init() {
        // Paired with the unregister in onDestroy. Events are posted plainly, so only those posted
        // while registered arrive; onResume sets the login state.
        EventBus.getDefault().register(this);
    }

    /**
     * 设置登录状态
     */
    private void setLoginState() {
        // A null or empty token key counts as logged out. Earnings and balance then show a dash in
        // grey, and refresh is switched off so no presenter request can start.
        if (TextUtils.isEmpty(MyUtil.getToken_key())) {
            mNameTv.setText(getMyString(R.string.frag_mine_14));
            mInviteCodeTv.setText(getMyString(R.string.frag_mine_15));

            mLoginTv.setVisibility(View.VISIBLE);
            mGoImg.setVisibility(View.GONE);
            mRoleTv.setVisibility(View.GONE);
            // Loads an empty URL in place of the previous user's avatar.
            GlideHelper.loadCircleImage(mContext, "", mHeadImg);
            mTodayEarnTv.setText("--");
            mTodayEarnTv.setTextColor(getResources().getColor(R.color.c_333333));
            mAccountMoneyTv.setText("--");
            mAccountMoneyTv.setTextColor(getResources().getColor(R.color.c_333333));
            mSmartRefreshLayout.setEnableRefresh(false);
        } else {
            mLoginTv.setVisibility(View.GONE);
            mGoImg.setVisibility(View.VISIBLE);
            mRoleTv.setVisibility(View.VISIBLE);
            mTodayEarnTv.setTextColor(getResources().getColor(R.color.c_ff6e43));
            mAccountMoneyTv.setTextColor(getResources().getColor(R.color.c_ff6e43));

            // Cached user info is shown first so the views are not blank while the two requests
            // below are out; their success callbacks overwrite it.
            fillUserInfo(MyUtil.getUserInfo(mContext));
            //获取用户信息
            mPresenter.getUserInfo();
            //获取今日收益
            mPresenter.getTodayIncome();

            //下拉刷新
            mSmartRefreshLayout.setEnableRefresh(true);
            // Each pull repeats both requests, and whichever callback arrives first ends the
            // refresh animation.
            mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    //获取用户信息
                    mPresenter.getUserInfo();
                    //获取今日收益
                    mPresenter.getTodayIncome();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // 更新登录状态
        setLoginState();
        // Page name for Umeng tracking; it must match the name passed to onPageEnd in onPause so
        // the two calls pair up.
        MobclickAgent.onPageStart("main-我的");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("main-我的");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops LogoutEvent delivery to this fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取用户信息成功
     * @param data
     */
    @Override
    public void getUserInfoSuccess(LoginBean.UserinfoBean data) {
        // The refresh is finished on both success and failure, because either of the two requests
        // can be the one that ends a pull.
        mSmartRefreshLayout.finishRefresh();
        // A null payload leaves both the stored account_info and the views unchanged.
        if (data != null) {
            //更新本地用户信息
            SharedPreferencesUtil.getInstance(mContext).saveInfo("account_info", data);
            //填充用户信息
            fillUserInfo(data);
        }
    }

    /**
     * 获取用户信息失败
     * @param ex
     * @param code
     * @param msg
     */
    @Override
    public void getUserInfoFail(Throwable ex, int code, String msg) {
        mSmartRefreshLayout.finishRefresh();
    }

    /**
     * 获取用户今日收益信息成功
     * @param data
     */
    @Override
    public void getTodayIncomeSuccess(TodayIncomeBean data) {
        mSmartRefreshLayout.finishRefresh();
        // Only the earnings text changes here; its color was already set by setLoginState.
        mTodayEarnTv.setText(String.valueOf(data.getNum()));
    }

    @Override
    public void getCustomerInfoSuccess(CustomerInfoBean mCustomerInfoBean) {
        mSmartRefreshLayout.finishRefresh();
        // Defaults used when the payload is null, so the chat screen still opens: a fixed
        // nickname, the logo under IMG_HOST and id 1.
        String nameStr = "小美";
        String headUrl = MyConstants.IMG_HOST + "img/logo_100.png";
        String to_uid = "1";
        if (mCustomerInfoBean != null) {
            nameStr = mCustomerInfoBean.getNickname();
            headUrl = mCustomerInfoBean.getAvatar();
            to_uid = mCustomerInfoBean.getId();
        }
        // Opens the chat screen in customer-service mode (key_is_kefu true), passing the target's
        // id, name and avatar as extras.
        startActivity(new Intent(mContext, ChatCommonActivity.class).putExtra("key_nickname", nameStr).
                putExtra("key_to_uid", to_uid).putExtra("key_is_kefu", true).putExtra("key_head_url", headUrl));
    }

    @Override
    public void getCustomerInfoFail() {
        mSmartRefreshLayout.finishRefresh();
        // Ends the refresh and shows a busy toast; no chat screen opens.
        ToastUtil.show(mContext, "客服繁忙中...");
    }


    /**
     * 填充用户信息
     */
    private void fillUserInfo(LoginBean.UserinfoBean data) {
        // data must be non-null, since each getter below is called on it directly.
        GlideHelper.loadCircleImage(mContext, data.getAvatar(), mHeadImg);
        mNameTv.setText(data.getNickname());
        mInviteCodeTv.setText(getMyString(R.string.frag_mine_20));
        // A daniel value of 1 picks the frag_mine_22 role label; any other value, 0 included,
        // picks frag_mine_21.
        if (data.getDaniel() == 1) {
            mRoleTv.setText(getMyString(R.string.frag_mine_22));
        } else {
            mRoleTv.setText(getMyString(R.string.frag_mine_21));
        }
        mInviteCode = data.getTg_code();

        mAccountMoneyTv.setText(data.getBalance());
    }


    /**
     * ButterKnife routes clicks on these eleven views here, and each one has its own case below.
     */
    @OnClick({R.id.frag_mine_user_info_rl, R.id.frag_mine_today_earn_detail_ll, R.id.frag_mine_invite_rl,
            R.id.frag_mine_income_ll, R.id.frag_mine_withdraw_ll, R.id.frag_mine_team_ll, R.id.frag_mine_publish_rl,
            R.id.frag_mine_store_rl, R.id.frag_mine_message_rl, R.id.frag_mine_mlbx_task_record_ll, R.id.frag_mine_kefu_rl})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 打开个人信息
            case R.id.frag_mine_user_info_rl:
                // While logged out, this row opens LoginWxActivity. The other login-gated rows
                // only show a need-login toast.
                if (MyUtil.isLogin(mContext)) {
                    MobclickAgent.onEvent(mContext, "tab_mine", getMyString(R.string.umeng_mine_userInfo));
                    startActivity(new Intent(mContext, ModifyInfoActivity.class));
                } else {
                    MobclickAgent.onEvent(mContext, "tab_mine", getMyString(R.string.umeng_mine_login));
                    startActivity(new Intent(mContext, LoginWxActivity.class));
                }
                break;
            // 打开收益明细界面
            case R.id.frag_mine_today_earn_detail_ll:
                // The analytics event is logged before the login check, so taps made while logged
                // out are counted too.
                MobclickAgent.onEvent(mContext, "tab_mine", getMyString(R.string.umeng_mine_detail));
                if (MyUtil.isLogin(mContext)) {
                    startActivity(new Intent(mContext, AccountDetailActivity.class));
                } else {
                    ToastUtil.show(mContext, getMyString(R.string.need_login));
                }
                break;
            // 邀请好友
            case R.id.frag_mine_invite_rl:
                MobclickAgent.onEvent(mContext, "tab_mine", getMyString(R.string.umeng_mine_invite));
                if (MyUtil.isLogin(mContext)) {
                    startActivity(new Intent(mContext, InviteFriendActivity.class));
                } else {
                    ToastUtil.show(mContext, getMyString(R.string.need_login));
                }
                break;
            // 收益规划
            case R.id.frag_mine_income_ll:
                MobclickAgent.onEvent(mContext, "tab_mine", getMyString(R.string.umeng_mine_income));
                ToastUtil.show(mContext, "规划中");
                break;
            // 提现
            case R.id.frag_mine_withdraw_ll:
                MobclickAgent.onEvent(mContext, "tab_mine", getMyString(R.string.umeng_mine_withdraw));
                if (MyUtil.isLogin(mContext)) {
                    startActivity(new Intent(mContext, WithdrawActivity.class));
                } else {
                    ToastUtil.show(mContext, getMyString(R.string.need_login));
                }
                break;
            // 我的团队
            case R.id.frag_mine_team_ll:
                MobclickAgent.onEvent(mContext, "tab_mine", getMyString(R.string.umeng_mine_my_team));
                if (MyUtil.isLogin(mContext)) {
                    startActivity(new Intent(mContext, MyTeamActivity.class));
                } else {
                    ToastUtil.show(mContext, getMyString(R.string.need_login));
                }
                break;
            // 发布中心
            case R.id.frag_mine_publish_rl:
                MobclickAgent.onEvent(mContext, "tab_mine", getMyString(R.string.umeng_mine_publish));
                if (MyUtil.isLogin(mContext)) {
                    startActivity(new Intent(mContext, PublishCenterActivity.class));
                } else {
                    ToastUtil.show(mContext, getMyString(R.string.need_login));
                }
                break;
            // 我的小店
            case R.id.frag_mine_store_rl:
                // Unlike the rows above, the store and message rows log no analytics event.
                if (MyUtil.isLogin(mContext)) {
                    startActivity(new Intent(mContext, MyStoreActivity.class));
                } else {
                    ToastUtil.show(mContext, getMyString(R.string.need_login));
                }
                break;

            // 消息通知界面
            case R.id.frag_mine_message_rl:
                if (MyUtil.isLogin(mContext)) {
                    startActivity(new Intent(mContext, MessageActivity.class));
                } else {
                    ToastUtil.show(mContext, getMyString(R.string.need_login));
                }
                break;

            // 摸鲤宝箱任务记录入口
            case R.id.frag_mine_mlbx_task_record_ll:
                MobclickAgent.onEvent(mContext, "tab_mine", getMyString(R.string.umeng_mine_task_record));
                if (MyUtil.isLogin(mContext)) {
                    if (!bActCanClick) break;   // the token request of an earlier tap is still out
                    // Cleared before the request is made, so a second tap while it is pending
                    // returns at the check above.
                    bActCanClick = false;
                    String device_id = AppUtils.getMutiIMEI(mContext);
                    // Once a token is cached in MyApplication, later taps skip the request and
                    // open the record screen directly.
                    if (TextUtils.isEmpty(MyApplication.getInstance().getMlbxTaskToken())) {
                        // 获取token
                        mPresenter.getSDKToken("102", device_id);
                    } else {
                        // No request goes out on this path, so the guard is released at once.
                        bActCanClick = true;
                        // 打开摸鲤任务记录界面
                        startActivity(new Intent(mContext, TaskRecordMlbxActivity.class));
                    }
                } else {
                    ToastUtil.show(mContext, getMyString(R.string.need_login));
                }
                break;

            case R.id.frag_mine_kefu_rl:
                MobclickAgent.onEvent(mContext, "tab_mine", getMyString(R.string.umeng_mine_kefu));
                if (MyUtil.isLogin(mContext)) {
                    // 获取客服信息
                    mPresenter.getCustomerInfo();
                } else {
                    ToastUtil.show(mContext, getMyString(R.string.need_login));

                    // debug方式打开电话登录入口
                    if (MyConstants.isDebug) {
                        // Debug builds open the mobile login screen on every logged-out tap, right
                        // after the toast.
                        startActivity(new Intent(mContext, LoginMobileActivity.class));
                    } else {
                        if (mLoginCount >= 5) {
                            mLoginCount = 0;
                            startActivity(new Intent(mContext, LoginMobileActivity.class));
                        } else {
                            mLoginCount++;
                        }
                    }

                }
                break;
        }
    }


    /**
     * 获取第三方SDK的token返回结果
     *
     */
    @Override
    public void getSDKTokenSuccess(SDKTokenBean data) {
        // The guard is released first, so the row can be tapped again even if the payload carries
        // no token.
        bActCanClick = true;
        // A null payload or a null auth leaves the cached token unset, so nothing opens and the
        // next tap requests a token again.
        if (data == null || data.getAuth() == null) return;

        // 保存Token
        MyApplication.getInstance().setMlbxTaskToken(data.getAuth().getToken());

        // 打开摸鲤任务记录界面
        startActivity(new Intent(mContext, TaskRecordMlbxActivity.class));
    }


    /**
     * 获取第三方SDK的token失败
     */
    @Override
    public void getSDKTokenFail(String errMsg) {
        // Shows the server's message and releases the guard so the user can tap to retry.
        ToastUtil.show(mContext, errMsg);
        bActCanClick = true;
    }


    /**
     * 接收退出登录通知
     */
    @Subscribe(sticky = true, threadMode =  ThreadMode.MAIN)
    public void logoutEvent(LogoutEvent event){
        //更新登录状态
        setLoginState();
    }

}
