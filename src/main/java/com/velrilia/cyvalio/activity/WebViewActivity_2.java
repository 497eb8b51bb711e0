/*
 * Shows one web page from an intent URL in an in-app WebView, with JavaScript and DOM storage on,
 * history-aware back navigation and a tappable error tip. The WebViewClient callbacks share
 * bLoadError: onPageStarted clears it, an error sets it and shows the tip, and onPageFinished
 * shows or hides the tip from it. Both the error path and the finish path call onPageDone, the
 * hook that subclasses override to react to the end of a load.
 */
package com.velrilia.cyvalio.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.base.BaseMvpActivity;
import com.velrilia.cyvalio.mvp.presenter.BasePresenter;
import com.velrilia.cyvalio.widget.TitleView;

/**
 * 内置网页（协议、隐私、文章、排行榜、任务页等）
 * 入参：key_web_url 网页地址，key_web_title 标题（可不传，不传时显示网页自己的标题）
 */
public class WebViewActivity_2 extends BaseMvpActivity {

    /**
     * Intent extra keys read in init: callers put the URL under KEY_WEB_URL and an optional title
     * under KEY_WEB_TITLE.
     */
    public static final String KEY_WEB_TITLE = "key_web_title";
    public static final String KEY_WEB_URL = "key_web_url";

    @BindView(R.id.web_title_back_view)
    TitleView mBackView;
    @BindView(R.id.webView_2)
    WebView mWebView;
    @BindView(R.id.web_net_error_tv_2)
    TextView mNetErrorTv;

    private String mTitle;
    private String mUrl;
    /**
     * 本次加载是否出错，onPageStarted 时复位
     */
    private boolean bLoadError = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview_2;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void init() {
        // Either extra can be absent; a null or empty title leaves the title for onReceivedTitle
        // to fill.
        mTitle = getIntent().getStringExtra(KEY_WEB_TITLE);
        mUrl = getIntent().getStringExtra(KEY_WEB_URL);

        mBackView.setBackListener(v -> onBackPressed());
        if (!TextUtils.isEmpty(mTitle)) {
            mBackView.setTitleStr(mTitle);
        }

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // mBackView is checked for null inside the callback because the title can arrive after
        // onDestroy has unbound the views.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // 没有传标题时用网页标题
                if (TextUtils.isEmpty(mTitle) && mBackView != null) {
                    mBackView.setTitleStr(title);
                }
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                bLoadError = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Decides the tip from the flag rather than hiding it outright, so a load that
                // failed stays marked as failed when it finishes.
                if (mNetErrorTv != null) {
                    mNetErrorTv.setVisibility(bLoadError ? View.VISIBLE : View.GONE);
                }
                onPageDone();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                showNetError();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // 只有主页面出错才显示网络异常，图片等子资源出错不管
                if (request != null && request.isForMainFrame()) {
                    showNetError();
                }
            }
        });

        // 点击网络异常提示，重新加载
        mNetErrorTv.setOnClickListener(v -> {
            mNetErrorTv.setVisibility(View.GONE);
            mWebView.reload();
        });

        mWebView.loadUrl(mUrl);
    }

    /**
     * Sets the flag before onPageDone so the hook and a later onPageFinished both see the failure;
     * for one failed load onPageDone can therefore run twice.
     */
    private void showNetError() {
        bLoadError = true;
        if (mNetErrorTv != null) {
            mNetErrorTv.setVisibility(View.VISIBLE);
        }
        onPageDone();
    }

    /**
     * 网页加载结束（成功或出错）
     */
    protected void onPageDone() {
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // 网页能后退时先后退，否则关闭页面
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy 会解绑控件，所以先销毁网页
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
