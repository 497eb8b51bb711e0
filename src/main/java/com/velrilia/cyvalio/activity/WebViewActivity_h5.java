/*
 * The same web page screen inside a pull-to-refresh layout: pulling reloads the page, and the
 * onPageDone hook stops the refresh animation when the load ends, whether it succeeded or failed.
 */
package com.velrilia.cyvalio.activity;

import android.view.View;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velrilia.cyvalio.R;

/**
 * 任务 H5 页面（首页任务列表打开），下拉刷新重新加载网页；其余同 WebViewActivity_2
 */
public class WebViewActivity_h5 extends WebViewActivity_2 {

    @BindView(R.id.webView_h5_smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview_h5;
    }

    @Override
    protected void init() {
        // Runs the base setup first, which starts loading the URL; mSmartRefreshLayout was already
        // set by ButterKnife.bind in BaseMvpActivity.onCreate.
        super.init();
        // 下拉刷新：重新加载当前网页
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mNetErrorTv.setVisibility(View.GONE);
            mWebView.reload();
        });
    }

    @Override
    protected void onPageDone() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
        }
    }
}
