/*
 * Finds the title bar, the web view and the network-error label of a WebViewActivity_2 by id in
 * its view tree, and stores each one in the activity's matching field. Every lookup is required,
 * so the layout must already be set when the constructor runs, and a missing id or a wrong view
 * type throws.
 */
package com.velrilia.cyvalio.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.widget.TitleView;

public class WebViewActivity_2_ViewBinding implements Unbinder {
  private WebViewActivity_2 target;

  @UiThread
  public WebViewActivity_2_ViewBinding(WebViewActivity_2 target) {
    // Without an explicit root, the lookups search the window's decor view, which holds the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_2_ViewBinding(WebViewActivity_2 target, View source) {
    this.target = target;

    target.mBackView = Utils.findRequiredViewAsType(source, R.id.web_title_back_view, "field 'mBackView'", TitleView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView_2, "field 'mWebView'", WebView.class);
    target.mNetErrorTv = Utils.findRequiredViewAsType(source, R.id.web_net_error_tv_2, "field 'mNetErrorTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity_2 target = this.target;
    // Unbind works only once: target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mWebView = null;
    target.mNetErrorTv = null;
  }
}
