/*
 * Binds and clears MlbxTaskRecordFragment's three view fields for ButterKnife. The constructor
 * looks each one up by id in the source view, and unbind nulls them and drops the target.
 */
package com.velrilia.cyvalio.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velrilia.cyvalio.R;

public class MlbxTaskRecordFragment_ViewBinding implements Unbinder {
  private MlbxTaskRecordFragment target;

  @UiThread
  public MlbxTaskRecordFragment_ViewBinding(MlbxTaskRecordFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in the message.
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.public_empty_parent_rl, "field 'mEmptyView'", RelativeLayout.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.frag_mlbx_smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.frag_mlbx_recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MlbxTaskRecordFragment target = this.target;
    // A second unbind throws, since the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyView = null;
    target.mSmartRefreshLayout = null;
    target.mRecycler = null;
  }
}
