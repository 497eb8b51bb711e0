/*
 * Home tab screen: shows a paged, pull-to-refresh task list and an accumulated amount, and opens
 * the ranking, invite, ad-sign, publish, task and mini-game screens, sending users who are not
 * logged in to the login screen instead. The presenter reports results through the View callbacks.
 * getSDKTokenSuccess reads the shared fields bFirstGetSdkToken and mSDKType to decide whether a
 * token only loads the total, opens a task page, or starts the game SDK. Tokens are cached on the
 * application so later taps skip the request. Pull-to-refresh also checks the version, which can
 * lead to a permission-gated download.
 */
package com.velrilia.cyvalio.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.velrilia.cyvalio.MyApplication;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.activity.AdSignActivity;
import com.velrilia.cyvalio.activity.InviteFriendActivity;
import com.velrilia.cyvalio.activity.LoginWxActivity;
import com.velrilia.cyvalio.activity.PublishCenterActivity;
import com.velrilia.cyvalio.activity.WebViewActivity_2;
import com.velrilia.cyvalio.activity.WebViewActivity_h5;
import com.velrilia.cyvalio.adapter.HomeTaskListAdapter;
import com.velrilia.cyvalio.base.BaseFragment;
import com.velrilia.cyvalio.bdutil.AppUtils;
import com.velrilia.cyvalio.bdutil.DialogHelper;
import com.velrilia.cyvalio.bdutil.DownloadHelper;
import com.velrilia.cyvalio.bdutil.LogUtil;
import com.velrilia.cyvalio.bdutil.MyUtil;
import com.velrilia.cyvalio.bdutil.ToastUtil;
import com.velrilia.cyvalio.bean.CheckVersionBean;
import com.velrilia.cyvalio.bean.MlbxTotalMoneyBean;
import com.velrilia.cyvalio.bean.SDKTokenBean;
import com.velrilia.cyvalio.bean.TaskListBean;
import com.velrilia.cyvalio.constant.MyConstants;
import com.velrilia.cyvalio.mvp.contract.HomeContract;
import com.velrilia.cyvalio.mvp.presenter.HomePresenter;
import com.velrilia.cyvalio.widget.SpaceItemDecoration;
import com.velrilia.cyvalio.widget.TitleView3;
import com.yanzhenjie.permission.AndPermission;
import com.cyvalio.sdk.ysutil.YSHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HomeFragment_new extends BaseFragment<HomePresenter> implements HomeContract.View, View.OnClickListener {

    @BindView(R.id.home_title_back_view)
    TitleView3 mTitleView;
    @BindView(R.id.frag_home_sort_rl)
    RelativeLayout mSortRL;
    @BindView(R.id.frag_home_invite_rl)
    RelativeLayout mInviteRL;
    @BindView(R.id.home_smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.new_home_recycler)
    RecyclerView mRecycler;
    @BindView(R.id.public_empty_parent_rl)
    RelativeLayout mEmptyView;
    @BindView(R.id.frag_home_mlbx_total_money_tv)
    TextView mMlbxTotalMoneyTv;

    /**
     * Guards against overlapping game-token requests: it is cleared when a request starts and set
     * again by either token callback.
     */
    private boolean bActCanClick = true;
    /**
     * getSDKTokenSuccess reads this to choose the screen a fetched token opens; item taps set it
     * to 102 and the game tap sets it back to 101, so it always holds the type of the last tap.
     */
    private String mSDKType = "101";        //101 小游戏  102 小任务
    /**
     * Page index starting at 1; load-more advances it before requesting, and a failed load-more
     * steps it back.
     */
    private int mPage = 1;
    /**
     * Page size; a page that returns fewer items than this ends load-more.
     */
    private int MAX_NUM = 10;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, never replaced,
     * so notifyDataSetChanged shows the new rows.
     */
    List<TaskListBean.TaskBean> mTaskListArr = new ArrayList<>();
    private HomeTaskListAdapter mAdapter;
    /**
     * Set from the tapped item before any token request, so openTaskPage can build its URL even
     * when the token arrives later.
     */
    private String mTaskId = "";

    /**
     * Download parameters held between the update dialog's button and the permission callback that
     * starts the download.
     */
    private String mApkName;
    private String mDownloadPath;
    private String mApkUrl;
    private ProgressBar mProgressBar;
    private TextView mProgressTv;
    private TextView mRefreshTv;

    /**
     * True only until the first token response, which then just caches the token and loads the
     * total. init clears it when no user is logged in, because no such request is sent.
     */
    private boolean bFirstGetSdkToken = true;

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_home_new;
    }

    @Override
    public void init() {

        mTitleView.setMoreListener(view -> {
            MobclickAgent.onEvent(mContext, "tab_home", getMyString(R.string.umeng_home_title_publish));
            if (MyUtil.isLogin(mContext)) {
                startActivity(new Intent(mContext, PublishCenterActivity.class));
            } else {
                startActivity(new Intent(mContext, LoginWxActivity.class));
            }
        });

        // For a logged-in user, a game-type token request with an empty device id primes the
        // cached token and, through getSDKTokenSuccess, loads the total amount.
        if (MyUtil.isLogin(mContext)) {
            mPresenter.getSDKToken(mSDKType, "");
        } else {
            bFirstGetSdkToken = false;
        }

        mPresenter.getTaskList(mPage, MAX_NUM);

        initRecycle();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("main-首页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("main-首页");
    }

    @SuppressLint("WrongConstant")
    private void initRecycle() {

        mSmartRefreshLayout.setEnableAutoLoadMore(true);
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request; getTaskListFail steps it back if the request fails.
                mPage++;
                mPresenter.getTaskList(mPage, MAX_NUM);
            }
        });
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                MobclickAgent.onEvent(mContext, "tab_home", getMyString(R.string.umeng_home_load_refresh));
                // The version check runs only on pull-to-refresh, not on the first load.
                mPresenter.checkVersion();
                // Going back to page 1 makes getTaskListSuccess replace the list instead of
                // appending to it.
                mPage = 1;
                mPresenter.getTaskList(mPage, MAX_NUM);
            }
        });
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecycler.addItemDecoration(new SpaceItemDecoration(1));

        mAdapter = new HomeTaskListAdapter(R.layout.item_task_list,
                mTaskListArr
        );
        mRecycler.setAdapter(mAdapter);

        // A cached task token opens the page at once; otherwise a 102 token request is sent, and
        // getSDKTokenSuccess opens the page when the token arrives.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            mTaskId = mTaskListArr.get(position).getId();
            mSDKType = "102";
            if (MyUtil.isLogin(mContext)) {
                if (TextUtils.isEmpty(MyApplication.getInstance().getMlbxTaskToken())) {
                    mPresenter.getSDKToken(mSDKType, "");
                } else {
                    openTaskPage(MyApplication.getInstance().getMlbxTaskToken());
                }
            } else {
                startActivity(new Intent(mContext, LoginWxActivity.class));
            }
        });

    }

    @OnClick({R.id.frag_home_sort_rl, R.id.frag_home_invite_rl, R.id.frag_home_ad_ll, R.id.frag_home_new_game_rl})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.frag_home_sort_rl:  //排行榜
                MobclickAgent.onEvent(mContext, "tab_home", getMyString(R.string.umeng_home_sort));
                if (MyUtil.isLogin(mContext)) {
                    Intent intent = new Intent(mContext, WebViewActivity_2.class);
                    intent.putExtra("key_web_url", MyConstants.LIST_MONEY);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(mContext, LoginWxActivity.class));
                }
                break;
            case R.id.frag_home_invite_rl:    //邀请好友
                MobclickAgent.onEvent(mContext, "tab_home", getMyString(R.string.umeng_home_invite));
                if (MyUtil.isLogin(mContext)) {
                    startActivity(new Intent(mContext, InviteFriendActivity.class));
                } else {
                    startActivity(new Intent(mContext, LoginWxActivity.class));
                }
                break;
            case R.id.frag_home_new_game_rl:  //小游戏
                // Game flow: permissions first, then either the cached token or a new token
                // request that carries the device id.
                mSDKType = "101";
                if (MyUtil.isLogin(mContext)) {
                    requestCyvaLioSDKPermission();
                } else {
                    startActivity(new Intent(mContext, LoginWxActivity.class));
                }
                break;
            case R.id.frag_home_ad_ll:    //广告签到
                if (MyUtil.isLogin(mContext)) {
                    startActivity(new Intent(mContext, AdSignActivity.class));
                } else {
                    startActivity(new Intent(mContext, LoginWxActivity.class));
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void checkVersionSuccess(CheckVersionBean data) {
        if (data != null) {
            // The update dialog is shown only when compareVersion returns 1 for the server version
            // against the installed version code.
            int genStatus = MyUtil.compareVersion(data.getVersion_number(), MyUtil.getVersionCode(mContext));
            if (genStatus == 1) {
                updateApp(data);
            }
        }
    }

    @Override
    public void checkVersionFail(Throwable ex, int code, String msg) {

    }

    @Override
    public void getSDKTokenSuccess(SDKTokenBean data) {
        // Reset on every response, even one with no auth data, so the game tap works again.
        bActCanClick = true;
        if (data != null && data.getAuth() != null) {
            if (bFirstGetSdkToken) { //初次请求，仅仅请求token并缓存数据，以获得总金额
                bFirstGetSdkToken = false;
                MyApplication.getInstance().setMlbxGameToken(data.getAuth().getToken());
                YSHelper.mMlbxToken = data.getAuth().getToken();
                mPresenter.getTotalMoney();
            } else { //此时由用户触发，根据类型分别走入任务模块和游戏模块

                if (mSDKType.equals("102")) { //小任务
                    MyApplication.getInstance().setMlbxTaskToken(data.getAuth().getToken());
                    openTaskPage(data.getAuth().getToken());
                } else if (mSDKType.equals("101")) { //小游戏
                    MyApplication.getInstance().setMlbxGameToken(data.getAuth().getToken());
                    gotoSDKPage(data.getAuth().getToken());
                }
            }
        }
    }

    /**
     * 打开任务页面
     *
     * @param mlbxTaskToken token信息
     */
    private void openTaskPage(String mlbxTaskToken) {
        // Example: token abc and task id 7 give BASE_SERVER_IP_MLBX_TASK +
        // taskSinglePage?molibx_api_token=abc&task_id=7; both values are appended as they are.
        String url = MyConstants.BASE_SERVER_IP_MLBX_TASK + "taskSinglePage?molibx_api_token=" + mlbxTaskToken + "&task_id=" + mTaskId;
        Intent intent = new Intent(mContext, WebViewActivity_h5.class);
        intent.putExtra("key_web_url", url);
        startActivity(intent);
    }

    @Override
    public void getSDKTokenFail(String errMsg) {
        ToastUtil.show(mContext, errMsg);
        bActCanClick = true;
        // After a failure, any later token is treated as user-triggered, so this screen does not
        // load the total amount again.
        bFirstGetSdkToken = false;
    }

    @Override
    public void getTaskListSuccess(TaskListBean data) {
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        if (data != null && data.getTask() != null) {
            // With MAX_NUM 10, a page of 7 items ends load-more with no more data. A full page of
            // 10 turns the no-more-data state off, so load-more works again after a refresh.
            if (data.getTask().size() < MAX_NUM) {
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mSmartRefreshLayout.setNoMoreData(false);
            }
            // Page 1 replaces the list; later pages append to it.
            if (mPage == 1) {
                mTaskListArr.clear();
            }
            mTaskListArr.addAll(data.getTask());
            mAdapter.notifyDataSetChanged();
        }

        // The empty view depends on the accumulated list, so a null page keeps earlier rows
        // visible and only an empty list shows the placeholder.
        if (mTaskListArr != null && mTaskListArr.size() > 0) {
            showMyEmptyView(false);
        } else {
            showMyEmptyView(true);
        }

    }

    private void showMyEmptyView(boolean bShowEmptyView) {
        MyUtil.showEmptyView(mEmptyView, bShowEmptyView, R.mipmap.zhanghumingxi_wu, getMyString(R.string.account_detail_6));
    }

    @Override
    public void getTaskListFail(String msg) {
        if (mPage > 1) mPage--;   //加载更多失败，下次仍请求这一页
        // Both finish calls run whichever action was in progress, so the spinner stops either way;
        // the empty view stays as it was.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
    }

    @Override
    public void getTotalMoneySuccess(MlbxTotalMoneyBean data) {
        if (data != null) {
            mMlbxTotalMoneyTv.setText(data.getTotal_sum());
        }
    }

    /**
     * 打开游戏页面
     *
     * @param mlbxToken mlbx的token信息
     */
    private void gotoSDKPage(String mlbxToken) {
        String user_id = MyUtil.getUserId(mContext);
        // On Android Q and above, the OAID SDK initialises first. The game SDK is initialised and
        // started only inside its callback, after the OAID is passed on when one is supplied.
        // Older versions start at once. mSDKType is read when the callback runs, not when this
        // method is called.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MdidSdkHelper.InitSdk(mContext, true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
                    YSHelper.initSDK(mContext, mSDKType, user_id);
                    if (idSupplier != null) {
                        String oaid = idSupplier.getOAID();
                        YSHelper.setOAID(oaid);
                        LogUtil.i("velrilia", "oaid = " + oaid);
                    }
                    YSHelper.startSDK(mContext, mlbxToken);
                }
            });
        } else {
            YSHelper.initSDK(mContext, mSDKType, user_id);
            YSHelper.startSDK(mContext, mlbxToken);
        }
    }

    private void updateApp(CheckVersionBean data) {
        DialogHelper.showUpdateDialog(mContext, data.getVersion_name(), data.getUpdate_content(), new DialogHelper.OnRefreshListener() {
            @Override
            public void onRefreshClick(ProgressBar progressBar, TextView progressTv, TextView refreshTv) {
                // Example: version name 2.3 gives velriLia2.3.app in a velriLia folder under
                // external storage. An existing file at that path is deleted so the download
                // starts fresh.
                String apkName = "velriLia" + data.getVersion_name() + ".app";
                String apkAbsolutePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "velriLia" + File.separator + apkName;
                File file = new File(apkAbsolutePath);
                if (file.exists()) {
                    file.delete();
                }

                String apkUrl = data.getApk_url();

                // Stored in fields because the download starts only from the permission callback
                // in requestPermission.
                mApkName = apkName;
                mDownloadPath = apkAbsolutePath;
                mApkUrl = apkUrl;
                mProgressBar = progressBar;
                mProgressTv = progressTv;
                mRefreshTv = refreshTv;

                requestPermission();
            }
        });
    }

    private void requestPermission() {
        // The rationale callback continues the request at once, without showing an explanation.
        AndPermission.with(this)
                .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .rationale((context, permissions, executor) -> executor.execute())
                .onGranted(permissions -> DownloadHelper.downLoadApp(mContext, mApkName, mDownloadPath, mApkUrl, mProgressBar, mProgressTv, mRefreshTv))
                .onDenied(permissions -> {
                    ToastUtil.show(mContext, "请开启存储权限");
                    // When a permission was permanently denied, the system settings page opens so
                    // the user can grant it there.
                    if (AndPermission.hasAlwaysDeniedPermission(getActivity(), permissions)) {
                        AndPermission.permissionSetting(getActivity()).execute();
                    }
                })
                .start();
    }

    private void requestCyvaLioSDKPermission() {

        AndPermission.with(this)
                .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_PHONE_STATE", "android.permission.CAMERA")
                .rationale((context, permissions, executor) -> executor.execute())
                .onGranted(permissions -> {
                    // The device id is read only after the phone-state permission is granted, and
                    // it is sent only with a new token request.
                    String device_id = AppUtils.getMutiIMEI(mContext);
                    // Taps are dropped while a token request is in flight; the flag comes back
                    // through the token callbacks, or right here when the cached token is used.
                    if (bActCanClick) {
                        bActCanClick = false;
                        if (TextUtils.isEmpty(MyApplication.getInstance().getMlbxGameToken())) {
                            mPresenter.getSDKToken(mSDKType, device_id);
                        } else {
                            bActCanClick = true;
                            gotoSDKPage(YSHelper.mMlbxToken);
                        }
                    }
                })
                .onDenied(permissions -> {
                    ToastUtil.show(mContext, "请开启存储，相机，电话，短信权限");
                    if (AndPermission.hasAlwaysDeniedPermission(getActivity(), permissions)) {
                        AndPermission.permissionSetting(getActivity()).execute();
                    }
                })
                .start();
    }
}
