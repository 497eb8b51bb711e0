/*
 * Shows the invite-friend screen: the invite rules and reward text, a progress panel toward an
 * upgrade, and a paged, pull-to-refresh list of the user's invited friends. init() decides from
 * the stored user info whether to show the upgraded state right away or to ask the presenter for
 * progress, then sets up the list and requests page 1. The presenter reports back through the
 * contract callbacks below, which switch between the progress, upgrade and invite views and add
 * friend pages to mMyFriendArr. Paging state lives in mPage, which the load-more and refresh
 * listeners and the failure callback all change, so each request must be answered by exactly one
 * success or failure callback.
 */
package com.velrilia.cyvalio.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.adapter.InviteFriendMyFriendAdapter;
import com.velrilia.cyvalio.base.BaseMvpActivity;
import com.velrilia.cyvalio.bdutil.DialogHelper;
import com.velrilia.cyvalio.bdutil.MyUtil;
import com.velrilia.cyvalio.bdutil.ToastUtil;
import com.velrilia.cyvalio.bean.BaseBean;
import com.velrilia.cyvalio.bean.DaNiuBean;
import com.velrilia.cyvalio.bean.InviteFriendBean;
import com.velrilia.cyvalio.bean.InviteFriendMyFriendBean;
import com.velrilia.cyvalio.bean.LoginBean;
import com.velrilia.cyvalio.mvp.contract.InviteFriendVipContract;
import com.velrilia.cyvalio.mvp.presenter.InviteFriendVipPresenter;
import com.velrilia.cyvalio.widget.SpaceItemDecoration;
import com.velrilia.cyvalio.widget.TitleView;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

public class InviteFriendActivity extends BaseMvpActivity<InviteFriendVipPresenter> implements InviteFriendVipContract.View,
        View.OnClickListener {
    @BindView(R.id.invite_friend_title_back_view)
    TitleView mBackView;
    @BindView(R.id.invite_friend_my_friend_parent_ll)
    LinearLayout mMyFriendLL;
    @BindView(R.id.invite_role_tv)
    TextView mRoleTv;
    @BindView(R.id.invite_example_tv)
    TextView mExampleTv;

    @BindView(R.id.invite_reward_1_tv)
    TextView mRewardTv_1;
    @BindView(R.id.invite_reward_2_tv)
    TextView mRewardTv_2;

    @BindView(R.id.invite_less_num_tv)
    TextView mLessNumTv;
    @BindView(R.id.invite_get_niu_tv)
    TextView mNiuGetTv;
    @BindView(R.id.invite_is_niu_img)
    ImageView mNiuIsImg;
    @BindView(R.id.invite_progress_niu_ll)
    LinearLayout mNiuProgressLL;
    @BindView(R.id.invite_progress_pb)
    ProgressBar mNiuProgressPb;
    @BindView(R.id.invite_num_progress_tv)
    TextView mNiuProgressNumTv;

    @BindView(R.id.invite_friend_invite_tv)
    TextView mNowInviteTv;

    @BindView(R.id.public_empty_parent_rl)
    RelativeLayout mEmptyView;

    @BindView(R.id.invite_friend_smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.invite_friend_recycler)
    RecyclerView mRecycler;

    /**
     * Page size sent with every friend request, and the threshold for the end of the list: a page
     * with fewer items than this means no more pages.
     */
    private int MAX_NUM = 10;
    /**
     * 1-based page index. Refresh resets it to 1, and load-more increments it before requesting;
     * a failed load-more steps it back.
     */
    private int mPage = 1;
    private InviteFriendMyFriendAdapter mAdapter;
    private List<InviteFriendMyFriendBean> mMyFriendArr = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_friend;
    }

    @Override
    protected InviteFriendVipPresenter createPresenter() {
        return new InviteFriendVipPresenter();
    }

    @Override
    public void init() {
        mBackView.setBackListener(v -> finish());

        // The rule and reward texts are parsed as HTML only when MyUtil.isLollipop() is true;
        // otherwise these four views keep whatever text the layout gives them.
        if(MyUtil.isLollipop()) {
            mRoleTv.setText(Html.fromHtml(getMyString(R.string.invite_friend_41)));
            mExampleTv.setText(Html.fromHtml(getMyString(R.string.invite_friend_42)));

            mRewardTv_1.setText(Html.fromHtml(getMyString(R.string.invite_friend_45)));
            mRewardTv_2.setText(Html.fromHtml(getMyString(R.string.invite_friend_46)));
        }

        // Setting even a null listener makes the panel clickable, so taps on the open friend panel
        // are consumed instead of reaching the views beneath it.
        mMyFriendLL.setOnClickListener(null);

        // A getDaniel() of 1 shows the finished state straight away (no progress panel, no upgrade
        // button) and skips the progress request; for any other value, or no stored user,
        // getDaNiuProgressSuccess sets these views once the presenter answers.
        LoginBean.UserinfoBean user = MyUtil.getUserInfo(mContext);
        if(user != null && user.getDaniel() == 1) {
            mNiuProgressLL.setVisibility(View.GONE);
            mNiuGetTv.setVisibility(View.GONE);
            mNiuIsImg.setVisibility(View.VISIBLE);
            mNowInviteTv.setVisibility(View.VISIBLE);
        } else {
            mPresenter.getDaNiuProgress();
        }

        initRecycle();
        mPresenter.getMyFriend(mPage, MAX_NUM);
    }

    @SuppressLint("WrongConstant")
    private void initRecycle() {
        // Auto load-more fires onLoadMore as the list reaches its end, so the next page is
        // requested without the user pulling up.
        mSmartRefreshLayout.setEnableAutoLoadMore(true);
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPage++;
                mPresenter.getMyFriend(mPage, MAX_NUM);
            }
        });
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 1;
                mPresenter.getMyFriend(mPage, MAX_NUM);
            }
        });

        // With nested scrolling off, the RecyclerView does not pass its scroll events up to its
        // parents.
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecycler.addItemDecoration(new SpaceItemDecoration(1));
        mAdapter = new InviteFriendMyFriendAdapter(R.layout.item_invite_my_friend,
                mMyFriendArr);

        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @OnClick({R.id.invite_friend_my_friend_tv, R.id.invite_friend_close_img, R.id.invite_progress_niu_invite_tv,
            R.id.invite_friend_invite_tv, R.id.invite_get_niu_tv})
    @Override
    public void onClick(View view) {
        // Every branch except the upgrade button first logs a MobclickAgent event under the id
        // "invite_friend", with a label taken from a string resource.
        switch (view.getId()) {
            // 我的好友展示控制
            case R.id.invite_friend_my_friend_tv:
                MobclickAgent.onEvent(mContext, "invite_friend", getMyString(R.string.umeng_invite_my_friend));
                mMyFriendLL.setVisibility(View.VISIBLE);
                break;
            // 关闭我的好友展示
            case R.id.invite_friend_close_img:
                MobclickAgent.onEvent(mContext, "invite_friend", getMyString(R.string.umeng_invite_my_friend_close));
                mMyFriendLL.setVisibility(View.GONE);
                break;
            // 邀请好友
            case R.id.invite_progress_niu_invite_tv:
            // Both invite buttons, the one in the progress panel and the one shown after the
            // upgrade, share the same permission-then-share path.
            case R.id.invite_friend_invite_tv:
                // 邀请
                MobclickAgent.onEvent(mContext, "invite_friend", getMyString(R.string.umeng_invite_share));
                requestPermission();
                break;
            // 升级大牛
            case R.id.invite_get_niu_tv:
                mPresenter.upToDaNiu();
                break;
        }
    }

    // 请求权限
    private void requestPermission() {
        // A rationale callback that calls execute() at once carries on with the request without
        // showing the user any explanation. Once granted, the share popup opens with mNowInviteTv
        // passed to it. On denial a toast is shown, and if AndPermission reports a permission as
        // always denied, the app's permission settings page is opened, because the system will no
        // longer prompt.
        AndPermission.with(this).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE).rationale((context, permissions, executor) -> executor.execute()).
                onGranted(permissions -> DialogHelper.showSharePop(InviteFriendActivity.this, mNowInviteTv))
                .onDenied(permissions -> {
                    ToastUtil.show(mContext, "请开启存储，电话权限");

                    if (AndPermission.hasAlwaysDeniedPermission(InviteFriendActivity.this, permissions)) {
                        AndPermission.permissionSetting(InviteFriendActivity.this).execute();
                    }
                }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are also handed to UMShareAPI so the share flows started from the share popup
        // receive their results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void getVipFirstSuccess(InviteFriendBean data) {

    }

    @Override
    public void getVipSecondSuccess(InviteFriendBean data) {

    }

    @Override
    public void upGradeToSubordinateSuccess(BaseBean data) {

    }

    @Override
    public void getMyFriendSuccess(List<InviteFriendMyFriendBean> data) {
        // The refresh state is closed on every reply, even one for load-more, because this
        // callback cannot tell which gesture started the request.
        mSmartRefreshLayout.finishRefresh();
        // 本页不足一页时没有更多数据
        if(data.size() < MAX_NUM) {
            // Example: with MAX_NUM at 10, a reply of 7 items ends paging, while a reply of 10
            // keeps load-more enabled.
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mSmartRefreshLayout.finishLoadMore();
            // Clears an earlier no-more-data state, so load-more works again after a refresh
            // brings back a full page.
            mSmartRefreshLayout.setNoMoreData(false);
        }

        // Page 1 (first load or refresh) replaces the list; later pages are appended to it.
        if(mPage == 1) {
            mMyFriendArr.clear();
        }
        mMyFriendArr.addAll(data);
        mAdapter.setSize(mMyFriendArr == null ? 0 : mMyFriendArr.size());

        mAdapter.notifyDataSetChanged();

        if(mMyFriendArr != null && mMyFriendArr.size() > 0) {
            showMyEmptyView(false);
        } else {
            showMyEmptyView(true);
        }
    }

    @Override
    public void getMyFriendFailed(String errMsg) {
        // Both states are closed because the failure may come from either gesture. A failed
        // load-more steps the page back, so the next one asks for the same page again.
        if (mPage > 1) {
            mPage--;
        }
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
    }

    @Override
    public void getDaNiuProgressSuccess(DaNiuBean data) {
        if(data != null) {
            // Example: a count of 3 shows the progress panel with "7" remaining, bar progress 3
            // and the label "3/10". A count of 10 or more hides the panel and shows the upgrade
            // button and the invite button instead. A null bean leaves the views unchanged.
            if(data.getCount() < 10) {
                mNiuProgressLL.setVisibility(View.VISIBLE);
                mNiuGetTv.setVisibility(View.GONE);
                mNiuIsImg.setVisibility(View.GONE);
                mNowInviteTv.setVisibility(View.GONE);

                mLessNumTv.setText(String.valueOf(10 - data.getCount()));
                mNiuProgressPb.setProgress(data.getCount());
                mNiuProgressNumTv.setText(data.getCount() + "/10");
            } else {
                mNiuProgressLL.setVisibility(View.GONE);
                mNiuGetTv.setVisibility(View.VISIBLE);
                mNiuIsImg.setVisibility(View.GONE);
                mNowInviteTv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void upToDaNiuSuccess(BaseBean data) {
        // Gives the same view state that init() sets up for a user whose getDaniel() is already 1.
        mNiuProgressLL.setVisibility(View.GONE);
        mNiuGetTv.setVisibility(View.GONE);
        mNiuIsImg.setVisibility(View.VISIBLE);
        mNowInviteTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void upToDaNiuFailed(String errMsg) {
        ToastUtil.show(mContext, errMsg);
    }

    private void showMyEmptyView(boolean bShowEmptyView) {
        MyUtil.showEmptyView(mEmptyView, bShowEmptyView, R.mipmap.bangshang, getMyString(R.string.invite_friend_33));
    }
}
