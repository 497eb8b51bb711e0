/*
 * Binds AdCoinLeftActivity's view fields by id under a root view and routes clicks on the confirm
 * button to the activity's onClick, then undoes both in unbind. The confirm view is kept in
 * view7f080053 so that unbind can remove its listener later.
 */
package com.velrilia.cyvalio.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.widget.TitleView;

public class AdCoinLeftActivity_ViewBinding implements Unbinder {
  private AdCoinLeftActivity target;

  private View view7f080053;

  @UiThread
  public AdCoinLeftActivity_ViewBinding(AdCoinLeftActivity target) {
    // With no root given, the window's decor view is used, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdCoinLeftActivity_ViewBinding(final AdCoinLeftActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type, and the
    // quoted text names the field in the error.
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.ad_coin_title_back_view, "field 'mBackView'", TitleView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.ad_coin_scroll, "field 'mScrollView'", ScrollView.class);
    target.mConfirmLL = Utils.findRequiredViewAsType(source, R.id.ad_coin_confirm_ll, "field 'mConfirmLL'", LinearLayout.class);
    target.mMoneyTv = Utils.findRequiredViewAsType(source, R.id.ad_coin_money_tv, "field 'mMoneyTv'", TextView.class);
    target.mUseCoinTv = Utils.findRequiredViewAsType(source, R.id.ad_coin_use_tv, "field 'mUseCoinTv'", TextView.class);
    target.mMyCoinLeftNumTv = Utils.findRequiredViewAsType(source, R.id.ad_coin_left_num_tv, "field 'mMyCoinLeftNumTv'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.ad_coin_recycler, "field 'mRecycler'", RecyclerView.class);
    view7f080053 = Utils.findRequiredView(source, R.id.ad_coin_confirm_tv, "method 'onClick'");
    // DebouncingOnClickListener ignores a repeat click that arrives close behind the one before
    // it, so a quick double tap sends onClick only once.
    view7f080053.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdCoinLeftActivity target = this.target;
    // target is cleared first, so a second unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mScrollView = null;
    target.mConfirmLL = null;
    target.mMoneyTv = null;
    target.mUseCoinTv = null;
    target.mMyCoinLeftNumTv = null;
    target.mRecycler = null;

    // Removing the listener drops the button's reference back to the activity through the
    // anonymous listener.
    view7f080053.setOnClickListener(null);
    view7f080053 = null;
  }
}
