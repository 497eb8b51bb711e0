/*
 * Finds the pager, the counter, the hint and the save button under a root view, assigns them to
 * the activity's fields and hooks the save click; unbind undoes both. The one-argument constructor
 * searches from the window's decor view, so it must run after the layout has been set.
 */
package com.velrilia.cyvalio.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.widget.ImagePager;

/**
 * Binds the pager, the counter, the hint and the save button of ImageDetailsActivity; a click on
 * save goes to target.onViewClicked.
 */
public class ImageDetailsActivity_ViewBinding implements Unbinder {
  private ImageDetailsActivity target;

  private View tvSaveView;

  @UiThread
  public ImageDetailsActivity_ViewBinding(ImageDetailsActivity target) {
    // Searching from the decor view covers all the content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageDetailsActivity_ViewBinding(final ImageDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not an ImagePager; the quoted text names the
    // field in that error.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ImagePager.class);
    target.mPageText = Utils.findRequiredViewAsType(source, R.id.page_text, "field 'mPageText'", TextView.class);
    target.mTvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'mTvRemind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
    // Kept so that unbind can detach the listener later.
    tvSaveView = view;
    // The debouncing listener drops repeat clicks that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageDetailsActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mPageText = null;
    target.mTvRemind = null;
    target.mTvSave = null;

    // Removes the listener, so the button no longer references the activity.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
