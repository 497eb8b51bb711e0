/*
 * Binds the fragment's view fields to views found in the inflated source layout and routes taps on
 * two containers to the fragment's onClick. The constructor runs on the UI thread once the layout
 * exists. The two clickable views are kept in fields so unbind can detach their listeners; unbind
 * clears every bound field and throws if it is called a second time.
 */
package com.velrilia.cyvalio.fragment;

import android.view.View;
import android.widget.ImageView;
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

public class GaoFuYeFragment_ViewBinding implements Unbinder {
  private GaoFuYeFragment target;

  /**
   * Kept only so unbind can remove the click listener that the constructor sets on this view.
   */
  private View view2131231003;

  private View view2131231008;

  @UiThread
  public GaoFuYeFragment_ViewBinding(final GaoFuYeFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent from source or the view has another type,
    // so a layout change fails at bind time instead of leaving a null field to crash later.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.gaofuye_title_back_view, "field 'mTitleView'", TitleView3.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.public_empty_parent_rl, "field 'mEmptyView'", RelativeLayout.class);
    target.mNewTv = Utils.findRequiredViewAsType(source, R.id.frag_gaofuye_new_tv, "field 'mNewTv'", TextView.class);
    target.mNewImg = Utils.findRequiredViewAsType(source, R.id.frag_gaofuye_new_img, "field 'mNewImg'", ImageView.class);
    target.mHotTv = Utils.findRequiredViewAsType(source, R.id.frag_gaofuye_hot_tv, "field 'mHotTv'", TextView.class);
    target.mHotImg = Utils.findRequiredViewAsType(source, R.id.frag_gaofuye_hot_img, "field 'mHotImg'", ImageView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.frag_article_smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mTopRecycler = Utils.findRequiredViewAsType(source, R.id.frag_top_recycler, "field 'mTopRecycler'", RecyclerView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.frag_article_recycler, "field 'mRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.frag_gaofuye_new_ll, "method 'onClick'");
    view2131231003 = view;
    // The debouncing listener ignores further taps until the main thread has handled the current
    // one, so a quick double tap gives one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_gaofuye_hot_ll, "method 'onClick'");
    view2131231008 = view;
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
    GaoFuYeFragment target = this.target;
    // Clearing target right after this check marks the binding as spent, so a repeated unbind
    // reaches this throw instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mEmptyView = null;
    target.mNewTv = null;
    target.mNewImg = null;
    target.mHotTv = null;
    target.mHotImg = null;
    target.mSmartRefreshLayout = null;
    target.mTopRecycler = null;
    target.mRecycler = null;

    // Detaching the listeners drops the references the anonymous listeners hold to the fragment,
    // so the views cannot keep a cleared fragment reachable.
    view2131231003.setOnClickListener(null);
    view2131231003 = null;
    view2131231008.setOnClickListener(null);
    view2131231008 = null;
  }
}
