/*
 * Finds the title bar, the pull-to-refresh container, the web view and the network-error label of
 * a WebViewActivity_h5 by id, and stores each one in the activity's fields. The title bar uses the
 * same id as in the other web view screen, and the three other ids are specific to this layout.
 * Every lookup is required, so a missing id or a wrong view type throws while the screen is being
 * built.
 */
package com.velrilia.cyvalio.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.WebView;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.widget.TitleView;

public class WebViewActivity_h5_ViewBinding implements Unbinder {
  private WebViewActivity_h5 target;

  @UiThread
  public WebViewActivity_h5_ViewBinding(WebViewActivity_h5 target) {
    // The decor view is the window's root, so it holds every id set through the activity's content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_h5_ViewBinding(WebViewActivity_h5 target, View source) {
    this.target = target;

    target.mBackView = Utils.findRequiredViewAsType(source, R.id.web_title_back_view, "field 'mBackView'", TitleView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.webView_h5_smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView_h5, "field 'mWebView'", WebView.class);
    target.mNetErrorTv = Utils.findRequiredViewAsType(source, R.id.web_net_error_tv_h5, "field 'mNetErrorTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity_h5 target = this.target;
    // Clearing target before the fields makes a repeated unbind fail fast instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mSmartRefreshLayout = null;
    target.mWebView = null;
    target.mNetErrorTv = null;
  }
}
