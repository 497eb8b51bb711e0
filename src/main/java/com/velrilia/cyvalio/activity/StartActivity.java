/*
 * Launch screen that checks for a newer version, offers an update download, and otherwise shows
 * the user agreement once before moving on to MainActivity. init starts an 8-second fallback timer
 * and asks the presenter for version info; whichever answers first wins, because both version
 * callbacks cancel the timer before they act. When the server version is newer, the update dialog
 * supplies its own progress and refresh views, which are stored in fields along with the file
 * name, path and URL so the permission callback can start DownloadHelper with them. Acceptance of
 * the agreement is kept in shared preferences, so later launches go straight to MainActivity.
 */
package com.velrilia.cyvalio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.base.BaseMvpActivity;
import com.velrilia.cyvalio.bdutil.DialogHelper;
import com.velrilia.cyvalio.bdutil.DownloadHelper;
import com.velrilia.cyvalio.bdutil.MyUtil;
import com.velrilia.cyvalio.bdutil.SharedPreferencesUtil;
import com.velrilia.cyvalio.bdutil.ToastUtil;
import com.velrilia.cyvalio.bean.CheckVersionBean;
import com.velrilia.cyvalio.constant.MyConstants;
import com.velrilia.cyvalio.interf.PopAgreementListener;
import com.velrilia.cyvalio.mvp.contract.StartContract;
import com.velrilia.cyvalio.mvp.presenter.StartPresenter;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.IOException;

/**
 * 启动页
 */
public class StartActivity extends BaseMvpActivity<StartPresenter> implements StartContract.View{

    /**
     * Created in init; it is null before then, which removeRunnable checks for.
     */
    private Handler mHandler;
    /**
     * In milliseconds: if the version check has not answered within 8 s, the agreement step runs
     * anyway.
     */
    private static final int DELAY_CHECK_TIME = 8000;
    private Runnable mDelayRunnable = new Runnable() {
        public void run() {
            showAgreementPop();
        }
    };

    /**
     * These three views belong to the update dialog, not to this screen's layout; they stay null
     * until the user taps refresh in that dialog.
     */
    private ProgressBar mProgressBar;
    private TextView mProgressTv;
    private TextView mRefreshTv;

    /**
     * Download details captured in updateApp and read later by the permission grant callback.
     */
    private String mApkName;
    private String mDownloadPath;
    private String mApkUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 已有任务栈时，从桌面图标再次启动则直接关闭本页
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            // Only a plain launcher start (MAIN action plus LAUNCHER category) is closed; any
            // other intent that lands here in a non-root task carries on.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void init() {
        // Returning here keeps the timer and the version request from starting for a screen that
        // is already closing.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null && intentAction.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        mHandler = new Handler();
        mHandler.postDelayed(mDelayRunnable, DELAY_CHECK_TIME);

        mPresenter.checkVersion();

    }

    private void showAgreementPop() {

        // Defaults to false, so a first launch, or a launch after app data is cleared, shows the
        // agreement dialog.
        boolean isAgree = SharedPreferencesUtil.getInstance(this).getInfo("agreement",false);
        if (isAgree) {
            startActivity(new Intent(mContext, MainActivity.class));
            finish();
            return;
        }

        DialogHelper.showAgreementPop(this,new PopAgreementListener() {
            @Override
            public void onAgreementClick() {
                Intent intent = new Intent(mContext, WebViewActivity_2.class);
                intent.putExtra("key_web_title","用户协议");
                intent.putExtra("key_web_url", MyConstants.USER_AGREEMENT);
                startActivity(intent);
            }

            @Override
            public void onServiceClick() {
                Intent intent = new Intent(mContext, WebViewActivity_2.class);
                intent.putExtra("key_web_title","隐私服务");
                intent.putExtra("key_web_url", MyConstants.SECRET_SERVICE);
                startActivity(intent);
            }

            @Override
            public void onCancelClick() {
                // Declining closes the screen without saving anything, so the dialog appears again
                // on the next launch.
                finish();
            }

            @Override
            public void onOkClick() {
                // Saved before navigating, so the next launch skips the dialog.
                SharedPreferencesUtil.getInstance(StartActivity.this).saveInfo("agreement",true);

                startActivity(new Intent(mContext, MainActivity.class));
                finish();
            }
        });
    }

    @Override
    protected StartPresenter createPresenter() {
        return new StartPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callback keeps the delayed runnable from opening MainActivity after this
        // screen is gone.
        removeRunnable();
    }

    private void removeRunnable(){
        if (mHandler != null && mDelayRunnable != null) {
            mHandler.removeCallbacks(mDelayRunnable);
        }
    }

    @Override
    public void checkVersionSuccess(CheckVersionBean data) {
        // Cancels the fallback first, so the timer cannot run the agreement step a second time.
        removeRunnable();

        if(data!=null){
            // Only a result of exactly 1 opens the update dialog; any other result, or null data,
            // falls through to the agreement step.
            int newVersion = MyUtil.compareVersion(data.getVersion_number(),MyUtil.getVersionCode(mContext));
            if(newVersion==1){
                // 更新app
                updateApp(data);
                // Returning skips the agreement step, so MainActivity is not opened on this path.
                return;
            }
        }

        showAgreementPop();
    }

    @Override
    public void checkVersionFail(Throwable ex, int code, String msg) {
        // A failed check is handled like an up-to-date one: the timer is cancelled and the
        // agreement step runs.
        removeRunnable();

        showAgreementPop();
    }


    // ==========================下载的app方法==========================

    private void requestPermission() {
        // Unlike the publish screen, only storage permissions are requested here; the rationale
        // step continues at once.
        AndPermission.with(this)
                .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .rationale((context, permissions, executor) -> {
                    executor.execute();
                })
                .onGranted(permissions -> {
                    // Uses the values stored by the dialog's refresh callback, so it must run
                    // after updateApp has set them.
                    DownloadHelper.downLoadApp(mContext, mApkName,mDownloadPath, mApkUrl, mProgressBar,mProgressTv,mRefreshTv);
                })
                .onDenied(permissions -> {
                    ToastUtil.show(mContext,"请开启存储权限");
                    if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
                        AndPermission.permissionSetting(this).execute();
                    }
                })
                .start();
    }

    /**
     * Canonical-path containment test: with dir /a/b, /a/b/x.app passes, while /a/bc/x.app and
     * /a/b/../x.app do not; an IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

    private void updateApp(CheckVersionBean data) {
        // The dialog calls back with its own progress bar and texts when the user taps refresh;
        // nothing is downloaded before that.
        DialogHelper.showUpdateDialog(mContext, data.getVersion_name(),data.getUpdate_content(), new DialogHelper.OnRefreshListener() {
            @Override
            public void onRefreshClick(ProgressBar progressBar, TextView progressTv, TextView refreshTv) {
                // The fixed prefix plus the server version name plus ".app".
                String apkName="velriLia"+data.getVersion_name()+".app";
                String downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "velriLia";
                String downloadPath = downloadDir + File.separator + apkName;
                File file = new File(downloadPath);
                // A version name that resolves outside the download directory stops the download
                // and shows a network-error toast.
                if (!isInsideDir(new File(downloadDir), file)) {
                    ToastUtil.show(mContext,"网络异常");
                    return;
                }
                // Removes any file already at the target path before the download starts.
                if (file.exists()) {
                    file.delete();
                }
                String url=data.getApk_url();

                // Stored in fields because the permission grant callback runs later and reads them
                // from there.
                mApkName = apkName;
                mDownloadPath = downloadPath;
                mApkUrl = url;
                mProgressBar = progressBar;
                mProgressTv = progressTv;
                mRefreshTv=refreshTv;
                // 检查权限
                requestPermission();
            }
        });
    }
}
