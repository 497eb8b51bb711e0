/*
 * Connects TryPlayJxwFragment's title bar, web view, swipe-refresh container and start-download
 * text to views in its layout, and releases them on unbind.
 */
package com.velrilia.cyvalio.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.widget.TitleView;

public class TryPlayJxwFragment_ViewBinding implements Unbinder {
  private TryPlayJxwFragment target;

  @UiThread
  public TryPlayJxwFragment_ViewBinding(TryPlayJxwFragment target, View source) {
    this.target = target;

    // All four views are required: if an id is absent or the view has another type, construction
    // fails with an exception naming that field.
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.frag_try_title_back_view, "field 'mBackView'", TitleView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.frag_webview, "field 'webView'", WebView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.tv_start_download = Utils.findRequiredViewAsType(source, R.id.tv_start_download, "field 'tv_start_download'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TryPlayJxwFragment target = this.target;
    // Checking and then clearing target makes a second unbind throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field goes back to null, so the fragment holds no views after unbinding.
    target.mBackView = null;
    target.webView = null;
    target.swipeLayout = null;
    target.tv_start_download = null;
  }
}
