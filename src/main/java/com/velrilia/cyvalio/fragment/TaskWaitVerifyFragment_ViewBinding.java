/*
 * Connects TaskWaitVerifyFragment's empty view, refresh layout and list to its layout, and clears
 * them on unbind.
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

public class TaskWaitVerifyFragment_ViewBinding implements Unbinder {
  private TaskWaitVerifyFragment target;

  @UiThread
  public TaskWaitVerifyFragment_ViewBinding(TaskWaitVerifyFragment target, View source) {
    this.target = target;

    // Each field is required: a missing id or a view of another type throws immediately, and the
    // message names the field.
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.public_empty_parent_rl, "field 'mEmptyView'", RelativeLayout.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.frag_wait_submit_smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.frag_wait_submit_recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskWaitVerifyFragment target = this.target;
    // Taking and clearing target first makes unbind a one-time call; a repeat throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are set back to null so the fragment keeps no view references after unbinding.
    target.mEmptyView = null;
    target.mSmartRefreshLayout = null;
    target.mRecycler = null;
  }
}
