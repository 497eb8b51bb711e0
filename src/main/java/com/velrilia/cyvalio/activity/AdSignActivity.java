/*
 * Shows a three-by-three grid of ad slots where the user watches rewarded videos to earn coins,
 * with today's earnings and the coin balance above it. The presenter supplies how many slots are
 * already earned and the latest totals. A tap must pass cooldown and order checks before it opens
 * a confirm dialog, whose listener loads a rewarded video through the ad SDK. When the video
 * closes, the close time is stored application-wide as the cooldown start. A verified reward is
 * then claimed for the tapped slot, and both totals and the slot state are fetched again.
 */
package com.velrilia.cyvalio.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.velrilia.cyvalio.MyApplication;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.adapter.AdSignGridAdapter;
import com.velrilia.cyvalio.base.BaseMvpActivity;
import com.velrilia.cyvalio.bdutil.DialogHelper;
import com.velrilia.cyvalio.bdutil.MyUtil;
import com.velrilia.cyvalio.bdutil.ScreenUtils;
import com.velrilia.cyvalio.bdutil.SharedPreferencesUtil;
import com.velrilia.cyvalio.bdutil.ToastUtil;
import com.velrilia.cyvalio.bean.AdRewardBean;
import com.velrilia.cyvalio.bean.AdSignState;
import com.velrilia.cyvalio.bean.AdTodayIncomeBean;
import com.velrilia.cyvalio.bean.BaseBean;
import com.velrilia.cyvalio.bean.LoginBean;
import com.velrilia.cyvalio.config.TTAdManagerHolder;
import com.velrilia.cyvalio.interf.PopCommonListener;
import com.velrilia.cyvalio.mvp.contract.AdSignContract;
import com.velrilia.cyvalio.mvp.presenter.AdSignPresenter;
import com.velrilia.cyvalio.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

public class AdSignActivity extends BaseMvpActivity<AdSignPresenter> implements AdSignContract.View, View.OnClickListener {
    @BindView(R.id.sign_title_back_view)
    TitleView mBackView;
    @BindView(R.id.sign_today_earn_tv)
    TextView mTodayTv;
    @BindView(R.id.sign_account_money_tv)
    TextView mAccountTv;
    @BindView(R.id.sign_recycler)
    RecyclerView mRecycler;

    private TTAdNative mTTAdNative;
    private TTRewardVideoAd mTTRewardVideoAd;
    private boolean mIsLoaded;
    /**
     * Set by the SDK's reward verification callback and read when the video closes; it is reset
     * for each newly loaded ad and before a claim, so one verification leads to one reward
     * request.
     */
    private boolean mRewardVerified;
    private AdSlot mAdSlot;
    /**
     * Holds the nine empty placeholders added by addAdData, one per grid cell.
     */
    List<BaseBean> mAdEarnArr = new ArrayList<>();
    private AdSignGridAdapter mAdapter;
    /**
     * Number of slots already earned today as reported by the server, so slots 0 to mEarnPos-1 are
     * done; it is -1 until the first state reply arrives, which still blocks the last slot and
     * lets any other slot be tapped.
     */
    private int mEarnPos = -1;
    /**
     * One-based number of the tapped slot (position + 1), sent with the reward claim after the
     * video closes.
     */
    private int mClickPos = -1;
    /**
     * Two minutes in milliseconds (2 × 60 × 1000 = 120000) that must pass after the last ad closed
     * before another slot can be tapped.
     */
    private final long GAP_TIME = 2 * 60 * 1000;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ad_sign;
    }

    @Override
    protected AdSignPresenter createPresenter() {
        return new AdSignPresenter();
    }

    @Override
    public void init() {
        mBackView.setBackListener(v -> {
            finish();
        });
        // Shows the locally stored balance at once; onResume then replaces it with the server
        // value.
        mAccountTv.setText(MyUtil.getUserInfo(mContext).getGold_coin());
        // The adapter is built before today's state is requested, since getTodayStateSuccess
        // writes the earned count into mAdapter.
        initRecycle();
        mPresenter.getTodayState();
        initAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes both totals each time the screen comes back to the front, not only on first
        // open.
        mPresenter.getAdTodayIncome();
    }

    @SuppressLint("WrongConstant")
    private void initRecycle() {
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
        mAdapter = new AdSignGridAdapter(R.layout.item_ad_sign, mAdEarnArr);
        mAdapter.setEarnPos(mEarnPos);
        mRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            long nowTime = System.currentTimeMillis();
            // Compares against the time stored in the application object by onAdClose, so the
            // cooldown also spans leaving and reopening this screen; for example, a close at T and
            // a tap at T+90000 gives 90000, which is not above 120000, so the cooldown toast
            // shows.
            if (nowTime - MyApplication.getInstance().getLastAdTime() > GAP_TIME) {
                // Earlier slots are already earned; with mEarnPos 3, taps on positions 0 to 2 are
                // refused here.
                if (position < mEarnPos) {
                    ToastUtil.show(mContext, "当前已经赚过~");
                } else if (position == 8 && mEarnPos < 8) {
                    ToastUtil.show(mContext, "请先赚完前面的~");
                } else {
                    mClickPos = position + 1;
                    // Reaching this branch with mEarnPos 8 means position is 8, so the larger pair
                    // of figures is offered only for the final slot and every other slot gets the
                    // smaller pair.
                    if (mEarnPos == 8) {
                        DialogHelper.showAdPop(this, "100", "1000", mOkListener);
                    } else {
                        DialogHelper.showAdPop(this, "50", "500", mOkListener);
                    }
                }
            } else {
                ToastUtil.show(mContext, "冷却中，冷却时间2分钟，请稍后再来~");
            }
        });
        // Must follow setAdapter, because it notifies mAdapter after adding the nine cells.
        addAdData();
    }

    private void addAdData() {
        for (int i = 0; i < 9; i++) {
            BaseBean bean = new BaseBean();
            mAdEarnArr.add(bean);
        }
        mAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.sign_today_earn_ll, R.id.sign_account_money_ll})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_today_earn_ll://今日广告赚钱记录
                startActivity(new Intent(mContext, AdTodayEarnActivity.class)
                        .putExtra(AdTodayEarnActivity.KEY_TODAY_INCOME, mTodayTv.getText().toString()));
                break;
            case R.id.sign_account_money_ll://金币
                startActivity(new Intent(mContext, AdCoinLeftActivity.class)
                        .putExtra("key_total_coin", mAccountTv.getText().toString()));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void getAdTodayIncomeSuccess(AdTodayIncomeBean data) {
        // A null reply leaves the views and the stored user info unchanged.
        if (data != null) {
            mTodayTv.setText(data.getCount());
            mAccountTv.setText(data.getGold_coin());
            // Copies the new balance into the stored user info under "account_info", so the value
            // init reads on the next visit matches the server.
            LoginBean.UserinfoBean userInfo = MyUtil.getUserInfo(mContext);
            userInfo.setGold_coin(data.getGold_coin());
            SharedPreferencesUtil.getInstance(mContext).saveInfo("account_info", userInfo);
        }
    }

    @Override
    public void getTodayStateSuccess(List<AdSignState> data) {
        // A null or empty list keeps the previous earned count; only the first element's today_num
        // is used.
        if (data != null && data.size() > 0) {
            mEarnPos = data.get(0).getToday_num();
            mAdapter.setEarnPos(mEarnPos);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getAdRewardSuccess(AdRewardBean data) {
        if (data != null) {
            String msg = "恭喜你，获得" + data.getAmount() + "金币~";
            ToastUtil.show(mContext,msg);
        }
        // Both refreshes run even when data is null, so the slot state still catches up with the
        // claim.
        mPresenter.getAdTodayIncome();
        mPresenter.getTodayState();
    }

    /**
     * Runs when the dialog's confirm action fires; the ad is requested only then, not on the slot
     * tap itself.
     */
    private PopCommonListener mOkListener = () -> showAd();

    private void initAd() {
        // The screen size in pixels becomes the accepted image size of the ad request.
        int w = ScreenUtils.getScreenWidth(mContext);
        int h = ScreenUtils.getScreenHeight(mContext);
        ////step3:创建TTAdNative对象，用于调用广告请求接口
        //激励视频广告位id
        String codeId = "YOUR_REWARD_VIDEO_CODE_ID";
        // Built once in init and reused for every load, tied to the current user's id.
        mAdSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(10)
                .setExpressViewAcceptedSize(500, 500)
                .setImageAcceptedSize(w, h)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(60)  //奖励的数量
                //userID为用户id
                .setUserID(MyUtil.getMyUid())
                .setOrientation(2)
                //用户透传参数
                .setMediaExtra("media_extra")
                .build();
        TTAdManager mTTAdManager = TTAdManagerHolder.get();
        mTTAdNative = mTTAdManager.createAdNative(this.getApplicationContext());
    }

    private void showAd() {
        // Rebuilds the request objects if either is missing, so the load below always has a slot
        // and a native loader.
        if (mTTAdNative == null || mAdSlot == null) {
            initAd();
        }
        //step4:请求广告，调用激励视频广告异步请求接口
        mTTAdNative.loadRewardVideoAd(mAdSlot, mLoadRewardVideoAdListener);
    }

    //step5:请求广告，对请求回调的广告作渲染处理
    private TTAdNative.RewardVideoAdListener mLoadRewardVideoAdListener = new TTAdNative.RewardVideoAdListener() {
        @Override
        public void onError(int code, String message) {
            // A load failure only shows the raw SDK code and message; nothing is retried and no
            // cooldown starts, since only onAdClose records the time.
            ToastUtil.show(mContext, "code = " + code + ", onError = " + message);
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            // A fresh ad resets the flags, so a verification left over from an earlier ad cannot
            // trigger a claim for this one.
            mIsLoaded = false;
            mRewardVerified = false;
            mTTRewardVideoAd = ad;
            mTTRewardVideoAd.setRewardAdInteractionListener(mRewardAdInteractionListener);
            mTTRewardVideoAd.setDownloadListener(mTTAppDownloadListener);
        }

        @Override
        public void onRewardVideoCached() {
            mIsLoaded = true;
            // The video is shown only once its cache is ready, not as soon as it loads.
            mTTRewardVideoAd.showRewardVideoAd(AdSignActivity.this);
        }
    };

    private TTRewardVideoAd.RewardAdInteractionListener mRewardAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {

        @Override
        public void onAdShow() {

        }

        @Override
        public void onAdVideoBarClick() {

        }

        @Override
        public void onAdClose() {
            // Stamping the close time here starts the two-minute cooldown whether or not a reward
            // was verified.
            MyApplication.getInstance().setLastAdTime(System.currentTimeMillis());
            if (mRewardVerified) {
                // Clearing the flag before the claim keeps a repeated close event from claiming
                // the same slot again.
                mRewardVerified = false;
                mPresenter.getAdReward(mClickPos);
            } else {
                // Without a reward both are refreshed at once; after one, getAdRewardSuccess
                // refreshes them, so the counters and earned slots include the new slot.
                mPresenter.getAdTodayIncome();
                mPresenter.getTodayState();
            }
        }

        @Override
        public void onVideoComplete() {

        }

        @Override
        public void onVideoError() {
            ToastUtil.show(mContext, "没有合适的广告");
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
            // Only records the result; the claim itself waits for onAdClose.
            mRewardVerified = rewardVerify;
        }

        @Override
        public void onSkippedVideo() {

        }
    };

    /**
     * Limits the downloading toast to once per download; onIdle clears it so a later download
     * shows it again.
     */
    private boolean mHasShowDownloadActive = false;

    TTAppDownloadListener mTTAppDownloadListener = new TTAppDownloadListener() {
        @Override
        public void onIdle() {
            mHasShowDownloadActive = false;
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            if (!mHasShowDownloadActive) {
                mHasShowDownloadActive = true;
                ToastUtil.show(mContext, "下载中，点击下载区域暂停");
            }
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            // Pause, failure, finish and install each show their toast every time they fire.
            ToastUtil.show(mContext, "下载暂停，点击下载区域继续");
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            ToastUtil.show(mContext, "下载失败，点击下载区域重新下载");
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            ToastUtil.show(mContext, "下载完成，点击下载区域重新下载");
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            ToastUtil.show(mContext, "安装完成，点击下载区域打开");
        }
    };

}
