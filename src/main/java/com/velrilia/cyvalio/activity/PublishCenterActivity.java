/*
 * Screen offering two actions, each gated on login: one downloads a companion app, the other opens
 * a web page in WebViewActivity_2. For the download, a click first checks that the package is not
 * already installed, then asks for storage and internet permissions; only after they are granted
 * does getApkInfo post to MyConstants.NEW_APP, parse the reply on the UI thread, build a target
 * path under external storage and hand it to DownloadHelper together with the progress bar and
 * text. When the user is not logged in, both actions open LoginWxActivity instead.
 */
package com.velrilia.cyvalio.activity;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.base.BaseMvpActivity;
import com.velrilia.cyvalio.bdutil.DownloadHelper;
import com.velrilia.cyvalio.bdutil.MyUtil;
import com.velrilia.cyvalio.bdutil.SystemUtil;
import com.velrilia.cyvalio.bdutil.ToastUtil;
import com.velrilia.cyvalio.bean.MagicPushInfoBean;
import com.velrilia.cyvalio.constant.MyConstants;
import com.velrilia.cyvalio.mvp.presenter.AccountDetailPresenter;
import com.velrilia.cyvalio.widget.TitleView;
import com.yanzhenjie.permission.AndPermission;
import com.cyvalio.sdk.ysutil.LogUtil;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Implements View.OnClickListener so one onClick serves both click-bound views; the binding class
 * routes both clicks here.
 */
public class PublishCenterActivity extends BaseMvpActivity implements View.OnClickListener{

    @BindView(R.id.publish_center_title_back_view)
    TitleView mBackView;
    @BindView(R.id.publish_center_progress)
    ProgressBar mProgressBar;
    @BindView(R.id.publish_center_progress_tv)
    TextView mProgressTv;

    /**
     * Absolute path of the file the download writes to; set in getApkInfo just before
     * DownloadHelper is called.
     */
    private String mDownloadPath;
    /**
     * Download URL taken from the server reply; always set together with mDownloadPath.
     */
    private String mApkUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_center;
    }

    @Override
    public void init() {

        // The title bar's back arrow closes the screen, the same as the hardware back key.
        mBackView.setBackListener(v->{
            finish();
        });
    }

    @Override
    protected AccountDetailPresenter createPresenter() {
        return new AccountDetailPresenter();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Both view ids are bound to this one handler, and the switch picks the branch by the clicked
     * view's id.
     */
    @OnClick({R.id.publish_center_download_app_rl,R.id.publish_center_go_tv})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.publish_center_download_app_rl:
                if(MyUtil.isLogin(mContext)){
                    // If the package is already present, only a toast is shown and no request or
                    // download happens.
                    boolean isInstalled = SystemUtil.isAppInstalled(this, "com.magicpush.cyvalio");
                    if(isInstalled){
                        ToastUtil.show(mContext,"当前已经安装！");
                    }else {
                        // The network request starts only from the permission grant callback, so
                        // nothing is fetched if the user refuses.
                        requestPermission();
                    }
                }else {
                    startActivity(new Intent(mContext, LoginWxActivity.class));
                }
                break;
            case R.id.publish_center_go_tv:
                if(MyUtil.isLogin(mContext)){
                    Intent intent = new Intent(mContext, WebViewActivity_2.class);
                    intent.putExtra("key_web_url", MyConstants.LOCAL_WEB_URL);
                    startActivity(intent);
                }else {
                    startActivity(new Intent(mContext, LoginWxActivity.class));
                }
                break;
        }
    }

    /**
     * Sends an empty JSON body on OkHttp's background thread; onResponse reads the body there,
     * then switches to the UI thread, because the progress views and toasts may only be touched
     * from it.
     */
    private void getApkInfo() {
        String jsonStr = "";
        OkHttpClient client = new OkHttpClient();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, jsonStr);
        Request request = new Request.Builder()
                .url(MyConstants.NEW_APP)
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure only a log line is written: the user gets no toast, and the
                // progress views stay hidden.
                LogUtil.e("get_apk_info","http post 网络异常");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body stream is read here, off the UI thread
                String backJsonStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception during parsing or path handling, such as malformed JSON,
                        // ends in a printed stack trace and a network-error toast rather than a
                        // crash.
                        try {
                            LogUtil.e("get_apk_info",backJsonStr);

                            Gson gson = new Gson();
                            MagicPushInfoBean appInfoBean = gson.fromJson(backJsonStr, new TypeToken<MagicPushInfoBean>() {
                            }.getType());
                            // Both the bean and its data block must be present; otherwise the
                            // server's message is shown if there is one, followed by the generic
                            // network-error toast.
                            if (appInfoBean != null&&appInfoBean.getData()!=null) {
                                // The name is the fixed prefix plus the server's version name plus
                                // ".app", so version name 2.1 gives prefix + "2.1.app".
                                String apkName= "magicPush"+appInfoBean.getData().getVersion_name()+".app";
                                String downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "magicPush";
                                String downloadPath = downloadDir + File.separator + apkName;
                                File file = new File(downloadPath);
                                // Rejects a version name that would resolve outside the download
                                // directory, such as one containing "../"; nothing is downloaded
                                // then, and a network-error toast appears.
                                if (!isInsideDir(new File(downloadDir), file)) {
                                    ToastUtil.show(mContext,"网络异常");
                                    return;
                                }
                                // A file left at the same target path from an earlier attempt is
                                // removed before the download begins.
                                if (file.exists()) {
                                    file.delete();
                                }
                                String url=appInfoBean.getData().getApk_url();
                                mDownloadPath = downloadPath;
                                mApkUrl = url;
                                // The progress views stay hidden until a download is actually
                                // handed to DownloadHelper.
                                mProgressBar.setVisibility(View.VISIBLE);
                                mProgressTv.setVisibility(View.VISIBLE);
                                // 下载app
                                DownloadHelper.downLoadApp(mContext, apkName, mDownloadPath, mApkUrl, mProgressBar, mProgressTv,null);
                            }else {
                                if (appInfoBean != null) {
                                    ToastUtil.show(mContext,appInfoBean.getMessage());
                                }
                                ToastUtil.show(mContext,"网络异常");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show(mContext,"网络异常");
                        }
                    }
                });
            }
        });
    }

    /**
     * Compares canonical paths, so "../" segments and symbolic links are resolved first. The
     * separator appended to the directory stops a sibling such as /sdcard/dirX/a from matching
     * /sdcard/dir. An IOException while resolving either path counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Asks for storage and internet permissions through AndPermission; the rationale step
     * continues at once without showing the user anything.
     */
    private void requestPermission() {
        AndPermission.with(this)
                .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.INTERNET")
                .rationale((context, permissions, executor) -> {
                    executor.execute();
                })
                .onGranted(permissions -> {
                    getApkInfo();
                })
                .onDenied(permissions -> {
                    ToastUtil.show(mContext,"请开启存储，网络权限");
                    // If the user chose never to be asked again, the system settings page for the
                    // app is opened so the permissions can be granted there.
                    if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
                        AndPermission.permissionSetting(this).execute();
                    }
                })
                .start();
    }
}
