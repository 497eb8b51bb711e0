/*
 * Binds the home fragment's view fields to views in the inflated layout and forwards taps on the
 * sort, invite, ad and game containers to its onClick through debouncing listeners. The four
 * clickable views are kept in fields so unbind can detach their listeners. unbind also nulls every
 * bound field and throws if it is called a second time.
 */
package com.velrilia.cyvalio.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.widget.TitleView3;

public class HomeFragment_new_ViewBinding implements Unbinder {
  private HomeFragment_new target;

  private View view2131230991;

  private View view2131231006;

  private View view2131231002;

  private View view2131231009;

  @UiThread
  public HomeFragment_new_ViewBinding(final HomeFragment_new target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.home_title_back_view, "field 'mTitleView'", TitleView3.class);
    // This view is both a field and a click target, so it is looked up once, cast for the field
    // and given a listener; a missing id or a view of another type throws here.
    view = Utils.findRequiredView(source, R.id.frag_home_sort_rl, "field 'mSortRL' and method 'onClick'");
    target.mSortRL = Utils.castView(view, R.id.frag_home_sort_rl, "field 'mSortRL'", RelativeLayout.class);
    view2131231006 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_home_invite_rl, "field 'mInviteRL' and method 'onClick'");
    target.mInviteRL = Utils.castView(view, R.id.frag_home_invite_rl, "field 'mInviteRL'", RelativeLayout.class);
    view2131231002 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.new_home_recycler, "field 'mRecycler'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.public_empty_parent_rl, "field 'mEmptyView'", RelativeLayout.class);
    target.mMlbxTotalMoneyTv = Utils.findRequiredViewAsType(source, R.id.frag_home_mlbx_total_money_tv, "field 'mMlbxTotalMoneyTv'", TextView.class);
    // The ad and game containers have no fields in the fragment, so they are looked up only to
    // attach listeners and are stored only for unbind.
    view = Utils.findRequiredView(source, R.id.frag_home_ad_ll, "method 'onClick'");
    view2131230991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_home_new_game_rl, "method 'onClick'");
    view2131231009 = view;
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
    HomeFragment_new target = this.target;
    // target is cleared before anything else, so a repeated call lands on this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mSortRL = null;
    target.mInviteRL = null;
    target.mSmartRefreshLayout = null;
    target.mRecycler = null;
    target.mEmptyView = null;
    target.mMlbxTotalMoneyTv = null;

    // Detaching each listener drops the reference from the view back to the fragment, so the views
    // cannot keep the cleared fragment reachable.
    view2131231006.setOnClickListener(null);
    view2131231006 = null;
    view2131231002.setOnClickListener(null);
    view2131231002 = null;
    view2131230991.setOnClickListener(null);
    view2131230991 = null;
    view2131231009.setOnClickListener(null);
    view2131231009 = null;
  }
}
