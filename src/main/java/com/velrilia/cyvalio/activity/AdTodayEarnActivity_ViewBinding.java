/*
 * Assigns the six annotated view fields of AdTodayEarnActivity from its layout and clears them
 * again on unbind. Each field is found by id through a required-view lookup that fails if the view
 * is missing or of another type. No click handlers are wired here, so unbind only nulls the
 * fields.
 */
package com.velrilia.cyvalio.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.widget.TitleView;

public class AdTodayEarnActivity_ViewBinding implements Unbinder {
  private AdTodayEarnActivity target;

  @UiThread
  public AdTodayEarnActivity_ViewBinding(AdTodayEarnActivity target) {
    // Searches from the window's decor view, covering the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdTodayEarnActivity_ViewBinding(AdTodayEarnActivity target, View source) {
    this.target = target;

    target.mBackView = Utils.findRequiredViewAsType(source, R.id.ad_today_earn_title_back_view, "field 'mBackView'", TitleView.class);
    target.mTodayTv = Utils.findRequiredViewAsType(source, R.id.ad_today_earn_money_tv, "field 'mTodayTv'", TextView.class);
    target.mYesterdayTv = Utils.findRequiredViewAsType(source, R.id.ad_yesterday_earn_money_tv, "field 'mYesterdayTv'", TextView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.public_empty_parent_rl, "field 'mEmptyView'", RelativeLayout.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ad_today_earn_smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.ad_today_earn_recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdTodayEarnActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once the binding is
    // released.
    target.mBackView = null;
    target.mTodayTv = null;
    target.mYesterdayTv = null;
    target.mEmptyView = null;
    target.mSmartRefreshLayout = null;
    target.mRecycler = null;
  }
}
