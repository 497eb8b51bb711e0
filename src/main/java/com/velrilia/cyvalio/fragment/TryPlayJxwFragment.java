/*
 * Shows a web page in a WebView under a title bar, with pull-to-refresh and a download button. The
 * page address comes from the fragment arguments; the back button steps back through web history
 * before closing the activity. When the page starts a download, the URL is remembered and the
 * button appears; tapping it hands the URL to whatever app handles ACTION_VIEW. The page's
 * finished-load callback is what ends the refresh spinner, so reload and refresh stay paired.
 */
package com.velrilia.cyvalio.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.base.BaseFragment;
import com.velrilia.cyvalio.mvp.presenter.BasePresenter;
import com.velrilia.cyvalio.widget.TitleView;

/**
 * 试玩（聚享玩）网页：下拉重新加载；网页发起下载时显示下载按钮，点击交给系统下载
 * 参数：key_web_url 网页地址
 */
public class TryPlayJxwFragment extends BaseFragment {

    /**
     * Arguments key for the page address; without it, or with an empty value, nothing is loaded
     * and the WebView stays blank.
     */
    public static final String KEY_WEB_URL = "key_web_url";

    @BindView(R.id.frag_try_title_back_view)
    TitleView mBackView;
    @BindView(R.id.frag_webview)
    WebView webView;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.tv_start_download)
    TextView tv_start_download;

    /**
     * Null until the page triggers a download; each later download replaces it, so the button
     * always opens the most recent one.
     */
    private String mDownUrl;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is needed, since everything here is driven by the WebView itself.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_try_play_jxw;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void init() {
        // Back first walks the WebView's history; only when there is none left does it finish the
        // hosting activity.
        mBackView.setBackListener(v -> {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                mContext.finish();
            }
        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Every load, including one started by pull-to-refresh, ends here, so this is what stops
        // the spinner; the null check covers a callback that lands after the views are unbound.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
            }
        });
        // 网页里点下载时记下地址，显示下载按钮
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            // The download is not started here; the URL is only kept until the user taps the
            // button.
            mDownUrl = url;
            tv_start_download.setVisibility(View.VISIBLE);
        });

        // Hidden at start so the button shows only once a download has been offered.
        tv_start_download.setVisibility(View.GONE);
        tv_start_download.setOnClickListener(v -> {
            // Guards against a tap before any download URL has been seen.
            if (!TextUtils.isEmpty(mDownUrl)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mDownUrl)));
            }
        });

        //下拉重新加载
        swipeLayout.setOnRefreshListener(() -> webView.reload());

        // Loading happens last, after the client and download listener are set, so the first page
        // already reports to them.
        Bundle args = getArguments();
        if (args != null && !TextUtils.isEmpty(args.getString(KEY_WEB_URL))) {
            webView.loadUrl(args.getString(KEY_WEB_URL));
        }
    }

    @Override
    public void onDestroy() {
        // super.onDestroy 会解绑控件，所以先销毁网页
        if (webView != null) {
            // Destroying while the field is still set avoids the WebView outliving the fragment;
            // after super runs the field may already be null.
            webView.destroy();
        }
        super.onDestroy();
    }
}
