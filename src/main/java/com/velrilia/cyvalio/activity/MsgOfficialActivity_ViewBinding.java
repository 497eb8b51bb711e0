/*
 * Binds MsgOfficialActivity's title bar, refresh layout and RecyclerView to their views by id when
 * constructed, and nulls all three fields when unbind is called. It follows ButterKnife's Unbinder
 * contract, so a binding can be cleared only once.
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

public class MsgOfficialActivity_ViewBinding implements Unbinder {
  private MsgOfficialActivity target;

  @UiThread
  public MsgOfficialActivity_ViewBinding(MsgOfficialActivity target) {
    // This constructor searches the activity window's decor view for the three views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgOfficialActivity_ViewBinding(MsgOfficialActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or the view has another
    // type.
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.official_msg_title_back_view, "field 'mBackView'", TitleView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.official_msg_smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.official_msg_recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgOfficialActivity target = this.target;
    // target is nulled just after this check, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mSmartRefreshLayout = null;
    target.mRecycler = null;
  }
}
