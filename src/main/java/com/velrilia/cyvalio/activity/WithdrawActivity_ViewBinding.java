/*
 * Injects the eleven view fields of WithdrawActivity and routes clicks on four views (both payout
 * tabs, the "all" button and confirm) to its single onClick method. The four click views are kept
 * in fields of this class so that unbind can detach their listeners after it nulls the activity's
 * fields. Lookups are required, so a missing id or a wrong view type throws while the binding is
 * built.
 */
package com.velrilia.cyvalio.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.widget.TitleView;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  /**
   * These references exist only so unbind can remove the listeners later; nothing else reads them.
   */
  private View alipayLLView;
  private View weixinLLView;
  private View allView;
  private View confirmView;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target, View source) {
    this.target = target;

    View view;
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.withdraw_title_back_view, "field 'mBackView'", TitleView.class);
    target.mTotalMoneyTv = Utils.findRequiredViewAsType(source, R.id.withdraw_total_money_tv, "field 'mTotalMoneyTv'", TextView.class);
    // One lookup serves both the field and the click handler, and the description names both so a
    // failure message tells which binding broke.
    view = Utils.findRequiredView(source, R.id.withdraw_alipay_title_ll, "field 'mAlipayLL' and method 'onClick'");
    target.mAlipayLL = Utils.castView(view, R.id.withdraw_alipay_title_ll, "field 'mAlipayLL'", LinearLayout.class);
    alipayLLView = view;
    // ButterKnife's debouncing listener drops further clicks on debounced views until the current
    // one has been posted back to the main thread, so a fast double tap on confirm sends one
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mAlipayTv = Utils.findRequiredViewAsType(source, R.id.withdraw_alipay_tv, "field 'mAlipayTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.withdraw_weixin_title_ll, "field 'mWeixinLL' and method 'onClick'");
    target.mWeixinLL = Utils.castView(view, R.id.withdraw_weixin_title_ll, "field 'mWeixinLL'", LinearLayout.class);
    weixinLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mWeixinTv = Utils.findRequiredViewAsType(source, R.id.withdraw_weixin_tv, "field 'mWeixinTv'", TextView.class);
    target.mWeixinNameTv = Utils.findRequiredViewAsType(source, R.id.withdraw_weixin_name_tv, "field 'mWeixinNameTv'", TextView.class);
    target.mWeixinNameParentLL = Utils.findRequiredViewAsType(source, R.id.withdraw_weixin_name_parent_ll, "field 'mWeixinNameParentLL'", LinearLayout.class);
    target.mAlipayAccountEt = Utils.findRequiredViewAsType(source, R.id.withdraw_alipay_account_et, "field 'mAlipayAccountEt'", EditText.class);
    target.mAlipayNameEt = Utils.findRequiredViewAsType(source, R.id.withdraw_name_et, "field 'mAlipayNameEt'", EditText.class);
    target.mMoneyEt = Utils.findRequiredViewAsType(source, R.id.withdraw_money_et, "field 'mMoneyEt'", EditText.class);
    // The "all" and confirm views have no field in the activity; they are looked up here only to
    // attach the click handler.
    view = Utils.findRequiredView(source, R.id.withdraw_all_tv, "method 'onClick'");
    allView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdraw_confirm_tv, "method 'onClick'");
    confirmView = view;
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
    WithdrawActivity target = this.target;
    // target is read into a local and then nulled, so a second unbind throws instead of clearing
    // things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mTotalMoneyTv = null;
    target.mAlipayLL = null;
    target.mAlipayTv = null;
    target.mWeixinLL = null;
    target.mWeixinTv = null;
    target.mWeixinNameTv = null;
    target.mWeixinNameParentLL = null;
    target.mAlipayAccountEt = null;
    target.mAlipayNameEt = null;
    target.mMoneyEt = null;

    // Each listener holds the activity, so removing them lets the views stop referring to it after
    // unbind.
    alipayLLView.setOnClickListener(null);
    alipayLLView = null;
    weixinLLView.setOnClickListener(null);
    weixinLLView = null;
    allView.setOnClickListener(null);
    allView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
