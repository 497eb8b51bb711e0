/*
 * Hosts an H5 page in a WebView and gives it a JavaScript bridge named "android" through which the
 * page asks native code to act. init reads the title, URL and title-visibility extras, lets
 * initView wire the chrome and page clients, then loads the URL. Bridge calls arrive in
 * JSInterface.native_launchFunc and are dispatched by switchName, which acts only while mPageUrl
 * starts with MyConstants.BASE_SERVER_IP. Most answers go back to the page as a
 * sdk_nativeCallback(name, jsonString) call posted to the WebView's thread. File-chooser requests
 * open a camera-or-gallery chooser whose result returns through onActivityResult, and APK
 * downloads run through FileDownloader and end with an install intent.
 */
package com.cyvalio.sdk.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.cyvalio.sdk.R;
import com.cyvalio.sdk.api.interceptor.HeaderInterceptor;
import com.cyvalio.sdk.base.BaseMvpActivity;
import com.cyvalio.sdk.mvp.presenter.BasePresenter;
import com.cyvalio.sdk.widget.LollipopFixedWebView;
import com.cyvalio.sdk.ysutil.AppUtils;
import com.cyvalio.sdk.ysutil.LogUtil;
import com.cyvalio.sdk.ysutil.MyUtil;
import com.cyvalio.sdk.ysutil.SharedPreferencesUtil;
import com.cyvalio.sdk.ysutil.SystemUtil;
import com.cyvalio.sdk.ysutil.ToastUtil;
import com.cyvalio.sdk.ysutil.YSHelper;
import com.velrilia.cyvalio.constant.MyConstants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity with no presenter whose fields are filled by init and initView; bridge, download and
 * network callbacks reach the WebView only through mWebView.post or mMainHandler so that WebView
 * calls run on the main thread.
 */
public class SDKWebViewActivity extends BaseMvpActivity {

    /**
     * Spinner image rotated by mWebLoadingAnimator from init until a page finishes loading.
     */
    ImageView mLoadingImg;

    LinearLayout mBackLL;
    RelativeLayout mTitleParentRl;
    TextView mTitleTv;
    LollipopFixedWebView mWebView;

    TextView mNetErrorTv;
    TextView mDownloadTv;

    /**
     * Function names the page sends as funcName; switchName matches them, and several also serve
     * as the first argument of sdk_nativeCallback so the page can tell which answer arrived.
     */
    private static final String JS_WATCH_PIC = "watchPic";
    private static final String JS_BACK_APP = "backApp";
    private static final String JS_CLOSE_WEB = "closeWeb";
    private static final String JS_OPEN_WEB = "openWebSite";
    private static final String JS_DOWNLOAD_APP = "downloadApp";
    /**
     * Though not static, a final field set from a string literal is a compile-time constant, which
     * is what lets switchName use it as a case label.
     */
    private final String JS_IS_APP_INSTALL = "getApkIsInstallState";
    private static final String JS_OPEN_APP = "openApp";
    private static final String JS_GET_OAID = "jsGetOaid";
    private static final String JS_GET_MUTI_IMEI = "getMutiImei";
    private static final String JS_COPY_TEXT = "copyText";
    /**
     * Also a constant instance field usable as a case label; its case in switchName takes no
     * action, while backUploadResult uses it as the callback name.
     */
    private final String JS_UPLOAD_PHOTO = "uploadPhoto";
    private static final String JS_SAVE_DATA = "saveData";
    private static final String JS_DELETE_DATA = "deleteData";
    private static final String JS_GET_SAVE_DATA = "getSaveData";
    private static final String JS_APP_ID = "getAppId";
    private static final String JS_APPKEY = "getAppKey";
    private static final String JS_SOURCE_ID = "getSourceId";
    private static final String JS_HTTP = "getHttp";
    private static final String JS_REFRESH_MLBX_TOKEN = "refreshMlbxToken";


    /**
     * 活动入口常量
     */
    public static final String NO_TITLE = "no";
    /**
     * Passing NO_TITLE under this key hides the title bar; any other value, including an absent
     * extra, shows it.
     */
    public static final String KEY_NEED_TITLE = "key_need_title";

    /**
     * 上个页面传来的标题和地址
     */
    public static final String KEY_WEB_TITLE = "key_web_title";
    /**
     * The URL loaded first; mPageUrl starts from this value.
     */
    public static final String KEY_WEB_URL = "key_web_url";
    /**
     * Shown in the title bar only when non-empty; otherwise the layout's own text stays.
     */
    private String mTitle;
    /**
     * Initial page address read from the intent and loaded once in init.
     */
    private String mUrl;
    /**
     * 当前页面地址；只有 SDK 服务器（MyConstants.BASE_SERVER_IP）上的页面能调用 JS 桥
     */
    private volatile String mPageUrl;

    /**
     * Ties the startActivityForResult call in take to the check in onActivityResult.
     */
    private static final int FILECHOOSER_REQUEST_CODE = 1;

    /**
     * Created once on first use and restarted afterwards, so repeated showLoadingAnim calls do not
     * stack animators.
     */
    ObjectAnimator mWebLoadingAnimator;
    /**
     * Where camera apps are told to write the photo; it becomes the chooser result when the
     * returned intent carries no URI.
     */
    private Uri imageUri;
    /**
     * Pending single-file callback from older WebViews; cleared after it is answered so it is
     * never answered twice.
     */
    private ValueCallback<Uri> mUploadCallback;
    /**
     * Pending multi-file callback from onShowFileChooser; onActivityResultAboveL answers it once
     * and clears it.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sdk_webview;
    }

    /*****************************************
     * 功能：初始化数据及变量
     ******************************************/
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void init() {
        // A missing extra gives null here, which initView treats like any non-"no" value and shows
        // the title.
        mNeedTitle = getIntent().getStringExtra(KEY_NEED_TITLE);
        mTitle = getIntent().getStringExtra(KEY_WEB_TITLE);
        mUrl = getIntent().getStringExtra(KEY_WEB_URL);
        // Seeded before loadUrl so a bridge call made before onPageStarted still has an address
        // for switchName's prefix check.
        mPageUrl = mUrl;
        showLoadingAnim();
        // Must run before the lines below because it assigns mWebView, which they dereference.
        initView();
        mWebView.setBackgroundResource(R.color.main_bg);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);//启用支持javascript
        // Exposes JSInterface to page scripts as window.android; only its @JavascriptInterface
        // methods are reachable.
        mWebView.addJavascriptInterface(new JSInterface(), "android");//添加java接口映射
        // Every load goes to the network instead of the HTTP cache, so server-side page changes
        // show at once.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        mWebView.loadUrl(mUrl);
    }

    /**
     * Rotates the loading image from 0 to 360 degrees every 1500 ms and repeats indefinitely until
     * stopLoadingAnim cancels it.
     */
    private void showLoadingAnim() {
        mLoadingImg = findViewById(R.id.loading_img);
        mLoadingImg.setVisibility(View.VISIBLE);
        if (mWebLoadingAnimator == null) {
            mWebLoadingAnimator = ObjectAnimator.ofFloat(mLoadingImg, "rotation", 0f, 360);
            mWebLoadingAnimator.setDuration(1500);
            mWebLoadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mWebLoadingAnimator.start();
        } else {
            mWebLoadingAnimator.start();
        }
    }

    /**
     * Null-guarded on both fields, so it does nothing harmful if called before the spinner was set
     * up.
     */
    private void stopLoadingAnim() {
        if (mWebLoadingAnimator != null) {
            mWebLoadingAnimator.cancel();
        }
        if (mLoadingImg != null) {
            mLoadingImg.setVisibility(View.GONE);
        }
    }
    /*****************************************
     * 功能：初始化View
     ******************************************/

    private void initView() {
        // 点击返回按键
        mTitleParentRl = findViewById(R.id.public_title_rl);
        // Visibility decided once per activity; an openWebSite call starts a new instance with its
        // own need_title value.
        if (NO_TITLE.equals(mNeedTitle)) {
            mTitleParentRl.setVisibility(View.GONE);
        } else {
            mTitleParentRl.setVisibility(View.VISIBLE);
        }
        mBackLL = findViewById(R.id.public_back_ll);
        mBackLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title-bar back button shares onBackPressed, which always finishes rather
                // than stepping back in WebView history.
                onBackPressed();
            }
        });

        // 设置标题
        mTitleTv = findViewById(R.id.public_title_tv);
        // Title text is set once; page navigation does not change it.
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleTv.setText(mTitle);
        }
        mWebView = findViewById(R.id.sdk_webView);
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Injects the six script snippets from string resources once per page load, at the
                // first progress report of at least 10. Trace: progress 10 injects and clears
                // canInject; 60 does nothing; 100 sets canInject again, so the next navigation's
                // first report of at least 10 injects again.
                if (newProgress >= 10) {
                    if (canInject) {
                        mWebView.loadUrl("javascript:" + getString(R.string.js_code_1));
                        mWebView.loadUrl("javascript:" + getString(R.string.js_code_2));
                        mWebView.loadUrl("javascript:" + getString(R.string.js_code_3));
                        mWebView.loadUrl("javascript:" + getString(R.string.js_code_4));
                        mWebView.loadUrl("javascript:" + getString(R.string.js_code_5));
                        mWebView.loadUrl("javascript:" + getString(R.string.js_code_6));
                        canInject = false;
                    }
                }
                // Also runs in the same call as the injection when the first report is already
                // 100, which re-arms canInject immediately.
                if (newProgress == 100) {
                    canInject = true;
                }
            }

            //文件选择回调
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true obliges the activity to answer filePathCallback exactly once;
                // onActivityResultAboveL does so and clears it.
                mUploadCallbackAboveL = filePathCallback;
                take();
                return true;
            }

            //旧版WebView的文件选择回调
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                mUploadCallback = valueCallback;
                take();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                mUploadCallback = valueCallback;
                take();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                mUploadCallback = valueCallback;
                take();
            }

        });

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Tracks the page now loading so switchName's server-prefix check follows
                // navigation; the field is volatile because bridge calls read it from another
                // thread.
                mPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every finished page, so the spinner from init disappears after the
                // first load and later calls are harmless.
                stopLoadingAnim();
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }

            /**
             * 请求指定js资源时，执行assets中同名的本地js
             */
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Runs off the main thread, so the asset script is posted to mMainHandler for
                // execution. Returning super lets the network request still proceed; the local
                // copy is run in addition.
                if (!TextUtils.isEmpty(url)&&url.contains("https://static.sample.example/lib")) {
                    // Takes the text after the last slash as the asset name, so a request ending
                    // in lib/foo.js reads assets js/foo.js. A query suffix stays in the name, so
                    // that asset lookup fails and nothing runs.
                    final String jsName = url.substring(url.lastIndexOf("/")+1);
                    // Restricts matching to files directly under lib/; for lib/sub/foo.js the name
                    // is foo.js but lib/foo.js is not in the URL, so it is skipped.
                    if(url.contains("https://static.sample.example/lib/"+jsName)){
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                exeJsCode(mWebView,readAssetsJsFile("js/"+jsName));
                            }
                        });
                    }
                }
                return super.shouldInterceptRequest(view, url);
            }
        });


        // 点击下载按钮
        mDownloadTv = findViewById(R.id.start_download_tv);
        mDownloadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the address and package stored by the last downloadApp bridge call; before
                // any such call both are empty and only the toast appears.
                if (TextUtils.isEmpty(mDownUrlLocal)) {
                    ToastUtil.show(mContext, "下载连接异常");
                    return;
                }
                boolean isInstall = SystemUtil.isAppInstalled(SDKWebViewActivity.this, mPackagenameLocal);
                // An installed package is launched instead of downloaded, the same decision
                // readyDownloadApp makes.
                if (isInstall) {
                    doStartApplicationWithPackageName(mPackagenameLocal);
                } else {
                    // Builds the file name from the last path segment. A segment already
                    // containing ".apk" is kept; otherwise it keeps at most the last 10 characters
                    // and appends ".apk", so "abcdefghijklmn" becomes "efghijklmn.apk".
                    int last = mDownUrlLocal.lastIndexOf("/") + 1;
                    String apkName = mDownUrlLocal.substring(last);
                    if (!apkName.contains(".apk")) {
                        if (apkName.length() > 10) {
                            apkName = apkName.substring(apkName.length() - 10);
                        }
                        apkName = apkName + ".apk";
                    }
                    // Download target on shared external storage; installAPK later reads from this
                    // same path.
                    String downloadPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "yssdk" + File.separator + apkName;
                    downLoadApp(apkName, downloadPath, mDownUrlLocal, mDownloadTv);
                }
            }
        });
    }



    private void exeJsCode(WebView mWebview,String js) {
        // Empty text, including the result of a failed asset read, runs nothing.
        if (TextUtils.isEmpty(js)) {
            return;
        }
        String exeJsStr = "javascript:" + js;
        // Above API 19 evaluateJavascript runs the code directly and its result is ignored; older
        // versions fall back to loading a javascript: URL.
        if (Build.VERSION.SDK_INT > 19) {
            mWebview.evaluateJavascript(js, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });
        } else {
            mWebview.loadUrl(exeJsStr);
        }
    }

    /**
     * One-shot gate for the script injection in onProgressChanged; true at start so the first page
     * gets it.
     */
    boolean canInject = true;

    /**
     * Reads an asset in 1024-byte chunks and decodes it with the platform default charset. Returns
     * "" when the asset cannot be opened or read, which exeJsCode treats as nothing to run.
     */
    public String readAssetsJsFile(String path){
        String jsStr = "";
        int numRead = 0;
        InputStream in = null;
        try {
            in = getAssets().open(path);
            byte[] buff=new byte[1024];
            ByteArrayOutputStream fromFile = new ByteArrayOutputStream();
            // Stops when read returns -1 at end of stream; a return of 0 also ends the loop.
            while ((numRead=in.read(buff))>0){
                fromFile.write(buff,0,numRead);
            }
            jsStr = fromFile.toString();
            in.close();
            fromFile.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return jsStr;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used by this screen.
        return null;
    }

    /**
     * Constructed with the activity on the main thread, so posted runnables run there.
     */
    Handler mMainHandler = new Handler();

    private void switchName(String funcName, String dataStr) {
        LogUtil.i("sdk_web", "funcName = " + funcName);
        LogUtil.i("sdk_web", "dataStr = " + dataStr);
        // Calls arriving while the current page is off the SDK server, or with no funcName, are
        // dropped silently; unknown names also fall through without effect.
        if (funcName == null || mPageUrl == null || !mPageUrl.startsWith(MyConstants.BASE_SERVER_IP)) {
            return;
        }
        switch (funcName) {
            case JS_BACK_APP:
                onBackPressed();
                break;
            case JS_CLOSE_WEB:
                finish();
                break;
            case JS_OPEN_WEB:
                // getJbStr turns missing keys into "", so an absent need_title shows the title bar
                // in the new instance.
                String title = getJbStr(dataStr, "title");
                String webUrl = getJbStr(dataStr, "web_url");
                String needTitle = getJbStr(dataStr, "need_title");
                Intent mIntent = new Intent(this, SDKWebViewActivity.class);
                mIntent.putExtra(KEY_WEB_URL, webUrl);
                mIntent.putExtra(KEY_WEB_TITLE, title);
                mIntent.putExtra(KEY_NEED_TITLE, needTitle);
                startActivity(mIntent);
                break;
            case JS_DOWNLOAD_APP:
                String downloadUrl = getJbStr(dataStr, "down_url");
                String pkgName = getJbStr(dataStr, "package_name");
                // Permissions are requested first; the actual launch-or-download decision happens
                // in readyDownloadApp once they are granted.
                requestDownloadPermission(downloadUrl, pkgName);
                break;
            case JS_IS_APP_INSTALL:
                String package_name = getJbStr(dataStr, "package_name");
                boolean isInstalled = SystemUtil.isAppInstalled(this, package_name);
                // Sent as the text "true" or "false", not a JSON boolean.
                backIsInstallResult(isInstalled + "");
                break;
            case JS_OPEN_APP:
                String openPkgName = getJbStr(dataStr, "package_name");
                doStartApplicationWithPackageName(openPkgName);
                break;
            case JS_COPY_TEXT:
                copyJSText(dataStr);
                break;
            case JS_GET_MUTI_IMEI:
                String imei = AppUtils.getMutiIMEI(this);
                backImei(imei);
                break;
            case JS_GET_OAID:
                backOaid();
                break;
            // Stored without any callback to the page; missing key or value arrive as "".
            case JS_SAVE_DATA:
                String saveKey = getJbStr(dataStr, "key");
                String saveValue = getJbStr(dataStr, "value");
                SharedPreferencesUtil.getInstance(mContext).saveInfo(saveKey, saveValue);
                break;
            case JS_DELETE_DATA:
                String deleteKey = getJbStr(dataStr, "key");
                SharedPreferencesUtil.getInstance(mContext).remove(deleteKey);
                break;
            case JS_GET_SAVE_DATA:
                // The answer object uses the requested key itself as its property name.
                String getKey = getJbStr(dataStr, "key");
                String saveStr = SharedPreferencesUtil.getInstance(mContext).getInfo(getKey);
                backSave(getKey, saveStr);
                break;
            case JS_APP_ID:
                backAppId();
                break;
            case JS_APPKEY:
                backAppKey();
                break;
            case JS_SOURCE_ID:
                backSourceId();
                break;
            case JS_UPLOAD_PHOTO:
                break;
            case JS_HTTP:
                // Only the exact type "post" sends a POST; any other or missing type sends a GET
                // to url.
                String type = getJbStr(dataStr, "type");
                String url = getJbStr(dataStr, "url");
                String data = getJbStr(dataStr, "data");
                if ("post".equals(type)) {
                    startPostHttp(url, data);
                } else {
                    startGetHttp(url);
                }
                break;
            // An empty token leaves the current YSHelper.mMlbxToken in place; the log records only
            // whether a token came, not its value.
            case JS_REFRESH_MLBX_TOKEN:
                String token = getJbStr(dataStr, "token");
                if (!TextUtils.isEmpty(token)) {
                    YSHelper.mMlbxToken = token;
                }
                LogUtil.i("cyvalioSDK", "YSHelper.mMlbxToken refreshed = " + !TextUtils.isEmpty(token));
                break;
            case JS_WATCH_PIC:
                // getJbStr turns a numeric index such as 3 into "3"; a missing or non-numeric
                // index makes parseInt throw NumberFormatException, which native_launchFunc's
                // JSONException catch does not cover.
                int picPos = Integer.parseInt(getJbStr(dataStr, "index"));
                String imgUrls = getJbStr(dataStr, "imglist");
                Gson gson = new Gson();
                // imglist must hold a JSON array of strings as text; Gson builds an ArrayList for
                // a List type, which this assignment relies on.
                ArrayList<String> imageArr = gson.fromJson(imgUrls, new TypeToken<List<String>>() {
                }.getType());
                Intent intent = new Intent(mContext, SDKImageDetailsActivity.class);
                intent.putExtra(SDKImageDetailsActivity.KEY_POS,picPos);
                intent.putStringArrayListExtra(SDKImageDetailsActivity.KEY_LIST,imageArr);
                mContext.startActivity(intent);
                break;
        }
    }

    /**
     * Never returns null: a null or malformed jsonStr or a missing key yields "", and non-string
     * values come back as their text.
     */
    private String getJbStr(String jsonStr, String key) {
        String jbStr = "";
        try {
            JSONObject jb = new JSONObject(jsonStr);
            jbStr = jb.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jbStr;
    }

    private void callMyJs() {

    }

    /**
     * Reached from the backApp bridge method.
     */
    private void exitWebView() {
        finish();
    }


    @Override
    public void onBackPressed() {
        LogUtil.i("sdk_web", "onBackPressed !!!");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Saved by readyDownloadApp so the on-screen download button can repeat the last requested
     * download; they start empty.
     */
    private String mPackagenameLocal = "", mDownUrlLocal = "";
    /**
     * Placeholder only; init replaces it with the intent extra, which may be null.
     */
    private String mNeedTitle = "yes";

    @Override
    public void onResume() {
        super.onResume();
        // Calls the page's backHome function on every resume, including the first; the call is
        // posted so it queues behind any pending WebView work.
        backHome();
        if (mWebView != null) {
            mWebView.onResume();
            // Resumes JavaScript timers paused in onPause.
            mWebView.resumeTimers();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
            // pauseTimers pauses timers for every WebView in the process, not only this one;
            // onResume undoes it.
            mWebView.pauseTimers();
        }
    }

    /**
     * AndPermission flow: the rationale step continues immediately without a dialog, a grant moves
     * on to readyDownloadApp, and a denial shows a toast and opens app settings when the user
     * chose never to be asked again.
     */
    private void requestDownloadPermission(final String downloadUrl, final String pkgName) {
        AndPermission.with(this)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE)
                .rationale(new Rationale() {
                    @Override
                    public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
                        executor.execute();
                    }
                })
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> data) {
                        readyDownloadApp(downloadUrl, pkgName);
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        ToastUtil.show(mContext, "请开启存储，网络权限");
                        // 用户拒绝并选择了不再提示，引导用户到设置页手动打开
                        if (AndPermission.hasAlwaysDeniedPermission(SDKWebViewActivity.this, permissions)) {
                            AndPermission.permissionSetting(SDKWebViewActivity.this)
                                    .execute();
                        }
                    }
                })
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Ignores results for other request codes, and returns early when no chooser callback is
        // waiting.
        if (requestCode == FILECHOOSER_REQUEST_CODE) {
            if (null == this.mUploadCallback && null == mUploadCallbackAboveL) {
                return;
            }
            Uri result;
            // A cancelled chooser or one with no data yields null, which tells the waiting
            // callback that nothing was picked.
            if (intent != null && resultCode == Activity.RESULT_OK) {
                result = intent.getData();
            } else {
                result = null;
            }

            // The multi-file callback takes precedence and gets its own result handling; result is
            // used only for the single-file callback.
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (mUploadCallback != null) {
                mUploadCallback.onReceiveValue(result);
                // Cleared so a later chooser starts fresh.
                mUploadCallback = null;
            }
        }
    }

    /**
     * Remembers the address and package for the download button before validating them, so an
     * empty address is stored too.
     */
    private void readyDownloadApp(String downUrlLocal, String packagenameLocal) {
        mDownUrlLocal = downUrlLocal;
        mPackagenameLocal = packagenameLocal;
        if (TextUtils.isEmpty(downUrlLocal)) {
            ToastUtil.show(mContext, "下载连接异常");
            return;
        }
        // An already installed package is launched instead of being downloaded again.
        boolean isInstall = SystemUtil.isAppInstalled(this, packagenameLocal);
        if (isInstall) {
            doStartApplicationWithPackageName(packagenameLocal);
        } else {
            // Same name derivation as the download button: keep a name with ".apk", otherwise the
            // last 10 characters plus ".apk".
            int last = downUrlLocal.lastIndexOf("/") + 1;
            String apkName = downUrlLocal.substring(last);
            if (!apkName.contains(".apk")) {
                if (apkName.length() > 10) {
                    apkName = apkName.substring(apkName.length() - 10);
                }
                apkName = apkName + ".apk";
            }
            String downloadPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "yssdk" + File.separator + apkName;
            downLoadApp(apkName, downloadPath, downUrlLocal, mDownloadTv);
        }
    }

    /**
     * 启动安装包名
     */
    private void doStartApplicationWithPackageName(String packagename) {
        // A package that is not installed is logged and skipped without any message.
        PackageInfo packageinfo = null;
        try {
            packageinfo = getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageinfo == null) {
            return;
        }

        // Looks for a launcher activity inside that package; the first match is started.
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageinfo.packageName);

        List<ResolveInfo> resolveinfoList = getPackageManager()
                .queryIntentActivities(resolveIntent, 0);

        // Packages with no launcher activity resolve to nothing and nothing starts.
        ResolveInfo resolveinfo = resolveinfoList.isEmpty() ? null : resolveinfoList.iterator().next();
        if (resolveinfo != null) {
            String packageName = resolveinfo.activityInfo.packageName;
            String className = resolveinfo.activityInfo.name;
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn = new ComponentName(packageName, className);
            intent.setComponent(cn);
            startActivity(intent);
        }
    }


    /**
     * 使用FileDownloader下载安装包
     *
     * @param apkName      保存的安装包名
     * @param path         保存的路径
     * @param url          下载地址
     * @param conStartView 显示的文字
     */
    public void downLoadApp(final String apkName, final String path, String url, final TextView conStartView) {
        // FileDownloader task writing to path, with up to 100 progress callbacks at least 100 ms
        // apart; the page learns the state through backDownload.
        BaseDownloadTask baseDownloadTask = FileDownloader.getImpl().create(url).setPath(path).setCallbackProgressTimes(100).setMinIntervalUpdateSpeed(100).setListener(new FileDownloadSampleListener() {

            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.pending(task, soFarBytes, totalBytes);

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.progress(task, soFarBytes, totalBytes);
                // A totalBytes of -1 means the size is unknown, reported as state 0 with progress
                // 0.
                if (totalBytes == -1) {
                    backDownload(0, 0);
                } else {
                    // Computed in long arithmetic because soFarBytes times 100 overflows int above
                    // 21,474,836 bytes; for 512,000 of 2,048,000 bytes the result is 25.
                    int progress = (int) ((Long.valueOf(soFarBytes) * 100L) / Long.valueOf(totalBytes));
                    backDownload(1, progress);
                }
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                super.completed(task);
                // The install screen is requested before the page hears state 2.
                installAPK(new File(path), apkName);
                backDownload(2, 100);
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.paused(task, soFarBytes, totalBytes);

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                super.error(task, e);
                // Errors are only logged; the page receives no state for a failed download.
                e.printStackTrace();
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                super.warn(task);

            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                super.connected(task, etag, isContinue, soFarBytes, totalBytes);

            }
        });
        baseDownloadTask.start();// 开始下载
    }

    protected void installAPK(File file, String apkName) {
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) { //如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24
            File newPath = new File(getFilesDir().getPath() + "/downloads");
            if (!newPath.exists()) {
                newPath.mkdirs();
            }
            String path = newPath.getPath() + "/" + apkName;
            String oldPath = file.getPath();
            // The copy is what FileProvider shares, so it must finish before the URI is built.
            copyFile(oldPath, path);
            File newfile = new File(path);
            uri = FileProvider.getUriForFile(this, MyUtil.getPackageName(mContext) + ".fileprovider", newfile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            uri = Uri.parse("file://" + file.toString());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * Copies in 1444-byte chunks and prints the running byte count; a missing source copies
     * nothing, and any exception is logged and swallowed.
     */
    public void copyFile(String oldPath, String newPath) {
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) {
                InputStream inStream = new FileInputStream(oldPath);
                FileOutputStream fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1444];
                while ((byteread = inStream.read(buffer)) != -1) {
                    bytesum += byteread;
                    System.out.println(bytesum);
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
                fs.close();
            }
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
        }
    }


    /**
     * JSBridge 用来和前端H5进行交互
     */
    private final class JSInterface {
        /**
         * Reached directly from page script as android.backApp(), without switchName.
         */
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void backApp() {
            exitWebView();
        }

        /**
         * Goes straight to copyJSText, so it does not pass through switchName's page check.
         */
        @JavascriptInterface
        public void copyText(String copyStr) {
            copyJSText(copyStr);
        }

        /**
         * Expects JSON with string fields funcName and data; a nested object under data comes back
         * as its JSON text, which getJbStr parses again. Malformed input is logged and dropped.
         */
        @JavascriptInterface
        public void native_launchFunc(String data) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String funcName = jsonObject.getString("funcName");
                String dataStr = jsonObject.getString("data");
                switchName(funcName, dataStr);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    private void backUploadResult(String imgUrl) {
        // Posted so loadUrl runs on the WebView's thread whatever thread calls this.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                JsonObject jb = new JsonObject();
                jb.addProperty("imgUrl", imgUrl);
                mWebView.loadUrl(getJsCallbackString(JS_UPLOAD_PHOTO, jb));
            }
        });
    }

    /**
     * Reports download state to the page: 0 for unknown size, 1 with a percentage while
     * downloading, 2 with 100 when complete.
     */
    private void backDownload(int state, int progress) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                JsonObject jb = new JsonObject();
                jb.addProperty("state", state);
                jb.addProperty("progress", progress);
                mWebView.loadUrl(getJsCallbackString(JS_DOWNLOAD_APP, jb));
            }
        });
    }

    /**
     * Answer for getApkIsInstallState, carrying "true" or "false" under isInstall.
     */
    private void backIsInstallResult(String isInstall) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                JsonObject jb = new JsonObject();
                jb.addProperty("isInstall", isInstall);
                mWebView.loadUrl(getJsCallbackString(JS_IS_APP_INSTALL, jb));
            }
        });
    }

    /**
     * Sends whatever AppUtils.getMutiIMEI returned under the imei property.
     */
    private void backImei(String imei) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                JsonObject jb = new JsonObject();
                jb.addProperty("imei", imei);
                mWebView.loadUrl(getJsCallbackString(JS_GET_MUTI_IMEI, jb));
            }
        });
    }

    /**
     * Reads YSHelper.mOAID when the runnable runs, not when the page asked.
     */
    private void backOaid() {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                JsonObject jb = new JsonObject();
                jb.addProperty("oaid", YSHelper.mOAID);
                mWebView.loadUrl(getJsCallbackString(JS_GET_OAID, jb));
            }
        });
    }

    /**
     * A null saveStr becomes a JSON null under the requested key.
     */
    private void backSave(final String key, final String saveStr) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                JsonObject jb = new JsonObject();
                jb.addProperty(key, saveStr);
                mWebView.loadUrl(getJsCallbackString(JS_GET_SAVE_DATA, jb));
            }
        });
    }

    /**
     * Answered under the getSaveData name, so the page tells it apart by the appId property.
     */
    private void backAppId() {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                JsonObject jb = new JsonObject();
                jb.addProperty("appId", YSHelper.mAppId);
                mWebView.loadUrl(getJsCallbackString(JS_GET_SAVE_DATA, jb));
            }
        });
    }

    /**
     * Sends the current YSHelper.mMlbxToken under the appKey property, again through the
     * getSaveData name.
     */
    private void backAppKey() {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                JsonObject jb = new JsonObject();
                jb.addProperty("appKey", YSHelper.mMlbxToken);
                mWebView.loadUrl(getJsCallbackString(JS_GET_SAVE_DATA, jb));
            }
        });
    }

    /**
     * Sends YSHelper.mAppSourceId under sourceId, also through the getSaveData name.
     */
    private void backSourceId() {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                JsonObject jb = new JsonObject();
                jb.addProperty("sourceId", YSHelper.mAppSourceId);
                mWebView.loadUrl(getJsCallbackString(JS_GET_SAVE_DATA, jb));
            }
        });
    }

    /**
     * Dereferences mWebView unconditionally, so it relies on init having assigned it before
     * onResume.
     */
    private void backHome() {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("javascript:backHome()");
            }
        });
    }

    /**
     * JSONObject.quote turns the JSON into a quoted, escaped string, so for getHttp with
     * {"http_status":200,"data":"ok"} the page receives the text {"http_status":200,"data":"ok"}
     * as its second argument and must parse it itself.
     */
    private String getJsCallbackString(String jsName, JsonObject jb) {
        // 数据作为转义后的JS字符串字面量传入
        return "javascript:" + "sdk_nativeCallback('" + jsName + "'," + JSONObject.quote(jb.toString()) + ")";
    }

    /**
     * Puts the text on the system clipboard under the label "Label" and confirms with a toast.
     */
    private void copyJSText(String copyStr) {
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里
        ClipData mClipData = ClipData.newPlainText("Label", copyStr);
        cm.setPrimaryClip(mClipData);
        ToastUtil.show(mContext, "已复制到剪切板");
    }

    private void startGetHttp(String url) {
        // A malformed or empty url makes Request.Builder.url throw before anything is sent.
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        // SDK 的请求头只发往 SDK 服务器
        Call call = (url.startsWith(MyConstants.BASE_SERVER_IP) ? getHttpClient() : new OkHttpClient()).newCall(request);
        // Runs asynchronously; failures report status -1, and the body is read on OkHttp's
        // callback thread before backHttp posts it.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("sdk_http_get", "http get 网络异常");
                backHttp(-1, "网络异常");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                backHttp(response.code(), response.body().string());
            }
        });
    }

    private void startPostHttp(String url, String jsonStr) {
        // Always a fresh client without the SDK headers, whatever the host; the body is sent as
        // JSON text.
        OkHttpClient client = new OkHttpClient();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON, jsonStr))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("sdk_http_post", "http post 网络异常");
                backHttp(-1, "网络异常");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                backHttp(response.code(), response.body().string());
            }
        });
    }

    /**
     * Hands any HTTP result or failure back to the page under the getHttp name; status -1 marks a
     * network failure.
     */
    private void backHttp(final int code, final String httpData) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                JsonObject jb = new JsonObject();
                jb.addProperty("http_status", code);
                jb.addProperty("data", httpData);
                mWebView.loadUrl(getJsCallbackString(JS_HTTP, jb));
            }
        });
    }

    /**
     * Builds the shared client on first use: 30-second timeouts, no retry on connection failure,
     * HeaderInterceptor and body-level logging. Later calls build a new logging interceptor but
     * return the cached client.
     */
    private OkHttpClient getHttpClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> LogUtil.i("OkHttp>>>>>>Message:" + message));
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(false)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new HeaderInterceptor())
                    .addInterceptor(logging)
                    .build();
        }
        return okHttpClient;
    }

    /**
     * Cached client for SDK-server requests; filled lazily by getHttpClient.
     */
    OkHttpClient okHttpClient;

    /**
     * Names a target file IMG_<millis>.jpg under the public Pictures folder without creating it,
     * then offers a gallery picker with one capture intent per camera app that writes to imageUri.
     */
    private void take() {
        String IMAGE_DIRECTORY_NAME = "cyvalioSDK";
        File imageStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES),
                IMAGE_DIRECTORY_NAME);
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }
        File file = new File(imageStorageDir + File.separator + "IMG_"
                + String.valueOf(System.currentTimeMillis())
                + ".jpg");
        // 7.0 起 file:// 不能交给相机，用 FileProvider 的地址
        imageUri = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(this, MyUtil.getPackageName(mContext) + ".fileprovider", file) : Uri.fromFile(file);
        final List<Intent> cameraIntents = new ArrayList<>();
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        List<ResolveInfo> listCam = getPackageManager().queryIntentActivities(captureIntent, 0);
        // Each camera app gets its own explicit intent so EXTRA_OUTPUT reaches it directly.
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent cameraIntent = new Intent(captureIntent);
            cameraIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            cameraIntent.setPackage(packageName);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            cameraIntents.add(cameraIntent);
        }
        final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");
        // The gallery is the chooser's main target and the camera intents are extra entries;
        // whichever the user picks returns under FILECHOOSER_REQUEST_CODE.
        final Intent chooserIntent = Intent.createChooser(galleryIntent, "Image Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
        startActivityForResult(chooserIntent, FILECHOOSER_REQUEST_CODE);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        // Answers the pending multi-file callback. A cancelled result gives null, meaning nothing
        // was chosen; otherwise URIs come from clip data, from the single data string, or from
        // imageUri.
        if (requestCode != FILECHOOSER_REQUEST_CODE || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    // Several picked items arrive as clip data, one URI each.
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A single data URI replaces any clip-data array, so a one-image gallery pick
                // gives a one-element array.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
            // 相机拍照不带回数据，照片在 EXTRA_OUTPUT 指定的 imageUri
            if (results == null) {
                results = new Uri[]{imageUri};
            }
        }
        // Answered exactly once and cleared, as onShowFileChooser's true return requires.
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;

    }

}
