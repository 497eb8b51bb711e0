/*
 * Butter Knife binding for MsgSystemNoticeActivity. The constructor finds the title bar, refresh
 * layout and RecyclerView under a root view and stores them in the activity's fields, and unbind
 * clears those fields again.
 */
package com.velrilia.cyvalio.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.widget.TitleView;

public class MsgSystemNoticeActivity_ViewBinding implements Unbinder {
  private MsgSystemNoticeActivity target;

  @UiThread
  public MsgSystemNoticeActivity_ViewBinding(MsgSystemNoticeActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgSystemNoticeActivity_ViewBinding(MsgSystemNoticeActivity target, View source) {
    this.target = target;

    target.mBackView = Utils.findRequiredViewAsType(source, R.id.sys_msg_title_back_view, "field 'mBackView'", TitleView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sys_notice_msg_smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.sys_notice_msg_recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgSystemNoticeActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mSmartRefreshLayout = null;
    target.mRecycler = null;
  }
}
