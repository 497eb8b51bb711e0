/*
 * Fills PublishCenterActivity's three view fields from a view tree and sends clicks on the
 * download row and the go text to its onClick; unbind reverses all of this. Every lookup is a
 * required one, so a missing id or a view of the wrong type fails at bind time rather than later
 * as a null. Clicks pass through ButterKnife's DebouncingOnClickListener, which suppresses rapid
 * repeat clicks.
 */
package com.velrilia.cyvalio.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.widget.TitleView;

public class PublishCenterActivity_ViewBinding implements Unbinder {
  private PublishCenterActivity target;

  /**
   * Kept only so unbind can detach its listener; the activity holds no field for this view.
   */
  private View downloadAppView;

  private View goView;

  @UiThread
  public PublishCenterActivity_ViewBinding(PublishCenterActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishCenterActivity_ViewBinding(final PublishCenterActivity target, View source) {
    this.target = target;

    target.mBackView = Utils.findRequiredViewAsType(source, R.id.publish_center_title_back_view, "field 'mBackView'", TitleView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.publish_center_progress, "field 'mProgressBar'", ProgressBar.class);
    target.mProgressTv = Utils.findRequiredViewAsType(source, R.id.publish_center_progress_tv, "field 'mProgressTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.publish_center_download_app_rl, "method 'onClick'");
    downloadAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_center_go_tv, "method 'onClick'");
    goView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishCenterActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mProgressBar = null;
    target.mProgressTv = null;

    // Clearing the listeners drops the views' references to the activity held through the
    // anonymous listeners.
    downloadAppView.setOnClickListener(null);
    downloadAppView = null;
    goView.setOnClickListener(null);
    goView = null;
  }
}
