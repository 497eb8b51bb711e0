/*
 * Fills SpinnerInfoActivity's seven view fields from a view tree and sends clicks on the like row
 * to the activity's onClick; unbind reverses this. All lookups are required ones, so a missing id
 * or a view of another type fails here at bind time instead of surfacing later as a null field.
 * The like row is kept only in this class, not in the activity, so that unbind can detach its
 * listener.
 */
package com.velrilia.cyvalio.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.widget.TitleView;

public class SpinnerInfoActivity_ViewBinding implements Unbinder {
  private SpinnerInfoActivity target;

  private View likeView;

  @UiThread
  public SpinnerInfoActivity_ViewBinding(SpinnerInfoActivity target) {
    // Searches the activity's decor view, which needs the content view to be in place already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpinnerInfoActivity_ViewBinding(final SpinnerInfoActivity target, View source) {
    this.target = target;

    target.mBackView = Utils.findRequiredViewAsType(source, R.id.spinner_info_title_back_view, "field 'mBackView'", TitleView.class);
    target.mSubTitleTv = Utils.findRequiredViewAsType(source, R.id.home_spinner_sub_title_tv, "field 'mSubTitleTv'", TextView.class);
    target.mIconImg = Utils.findRequiredViewAsType(source, R.id.spinner_info_icon_img, "field 'mIconImg'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.spinner_info_name_tv, "field 'mNameTv'", TextView.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.spinner_info_date_tv, "field 'mDateTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.spinner_info_content_tv, "field 'mContentTv'", TextView.class);
    target.mLikeTv = Utils.findRequiredViewAsType(source, R.id.spinner_info_like_tv, "field 'mLikeTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.spinner_info_like_ll, "method 'onClick'");
    likeView = view;
    // The debounced listener makes rapid repeat taps on the like row reach onClick once.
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
    SpinnerInfoActivity target = this.target;
    // Guards against unbinding twice: after the first call the target is null, and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mSubTitleTv = null;
    target.mIconImg = null;
    target.mNameTv = null;
    target.mDateTv = null;
    target.mContentTv = null;
    target.mLikeTv = null;

    // Detaching the listener drops the like row's reference to the activity.
    likeView.setOnClickListener(null);
    likeView = null;
  }
}
