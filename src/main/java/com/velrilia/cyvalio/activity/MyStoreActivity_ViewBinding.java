/*
 * Connects the four @BindView fields of MyStoreActivity to views found by ID under a root view,
 * and clears them again on unbind. The one-argument constructor uses the activity window's decor
 * view as that root. Utils.findRequiredViewAsType throws, naming the field, if a view is missing
 * or has the wrong type.
 */
package com.velrilia.cyvalio.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.widget.TitleView;

public class MyStoreActivity_ViewBinding implements Unbinder {
  private MyStoreActivity target;

  @UiThread
  public MyStoreActivity_ViewBinding(MyStoreActivity target) {
    // Both constructors share one lookup path. The window must already hold the activity's layout,
    // or the IDs can't be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyStoreActivity_ViewBinding(MyStoreActivity target, View source) {
    this.target = target;

    target.mBackView = Utils.findRequiredViewAsType(source, R.id.my_store_title_back_view, "field 'mBackView'", TitleView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.public_empty_parent_rl, "field 'mEmptyView'", RelativeLayout.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.my_store_smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.my_store_recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyStoreActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so no code may touch them once unbind has
    // run.
    target.mBackView = null;
    target.mEmptyView = null;
    target.mSmartRefreshLayout = null;
    target.mRecycler = null;
  }
}
