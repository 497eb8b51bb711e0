/*
 * Connects AdSignActivity's annotated fields and click handler to the views in its layout, and
 * undoes that connection on unbind. The constructor looks up each view by id and fails if a
 * required one is absent. Taps on the two header rows are sent to the activity's onClick, which
 * tells them apart by view id.
 */
package com.velrilia.cyvalio.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.widget.TitleView;

public class AdSignActivity_ViewBinding implements Unbinder {
  private AdSignActivity target;

  private View view2131231556;

  private View view2131231552;

  @UiThread
  public AdSignActivity_ViewBinding(AdSignActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdSignActivity_ViewBinding(final AdSignActivity target, View source) {
    this.target = target;

    View view;
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.sign_title_back_view, "field 'mBackView'", TitleView.class);
    target.mTodayTv = Utils.findRequiredViewAsType(source, R.id.sign_today_earn_tv, "field 'mTodayTv'", TextView.class);
    target.mAccountTv = Utils.findRequiredViewAsType(source, R.id.sign_account_money_tv, "field 'mAccountTv'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.sign_recycler, "field 'mRecycler'", RecyclerView.class);
    // Each clicked view is kept in a field so unbind can detach its listener; the debouncing
    // listener drops a tap that follows another too closely.
    view = Utils.findRequiredView(source, R.id.sign_today_earn_ll, "method 'onClick'");
    view2131231556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_account_money_ll, "method 'onClick'");
    view2131231552 = view;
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
    AdSignActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mTodayTv = null;
    target.mAccountTv = null;
    target.mRecycler = null;

    // Detaching the listeners and nulling the view fields stops the views and the activity from
    // keeping each other alive after unbind.
    view2131231556.setOnClickListener(null);
    view2131231556 = null;
    view2131231552.setOnClickListener(null);
    view2131231552 = null;
  }
}
