/*
 * Injects the five views WithdrawRecordActivity uses: the title bar, the shared empty-state
 * container, the total label, the refresh layout and the record list. Each view is looked up by id
 * in the activity's decor view and must exist with the declared type, or building the binding
 * throws. No click handlers are bound here; the activity sets its listeners itself in init.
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

public class WithdrawRecordActivity_ViewBinding implements Unbinder {
  private WithdrawRecordActivity target;

  @UiThread
  public WithdrawRecordActivity_ViewBinding(WithdrawRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawRecordActivity_ViewBinding(WithdrawRecordActivity target, View source) {
    // target is kept so unbind knows which activity's fields to clear.
    this.target = target;

    target.mBackView = Utils.findRequiredViewAsType(source, R.id.withdraw_record_title_back_view, "field 'mBackView'", TitleView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.public_empty_parent_rl, "field 'mEmptyView'", RelativeLayout.class);
    target.mTotalTv = Utils.findRequiredViewAsType(source, R.id.withdraw_record_total_tv, "field 'mTotalTv'", TextView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.withdraw_record_smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.withdraw_record_recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawRecordActivity target = this.target;
    // A second unbind finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the activity's fields are nulled; since no listeners were attached here, there are none
    // to remove.
    target.mBackView = null;
    target.mEmptyView = null;
    target.mTotalTv = null;
    target.mSmartRefreshLayout = null;
    target.mRecycler = null;
  }
}
