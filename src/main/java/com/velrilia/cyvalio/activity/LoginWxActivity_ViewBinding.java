/*
 * Finds LoginWxActivity's title view and account text, assigns them to its fields and hooks four
 * views to one click handler; unbind clears those fields and listeners again. Three of the
 * clickable views are held only in this class, not on the activity, so that their listeners can be
 * detached later. Every lookup is required, so a layout missing any of these ids fails at bind
 * time.
 */
package com.velrilia.cyvalio.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.widget.TitleView2;

/**
 * Binds LoginWxActivity's views. The four clickable views share target.onClick, which branches on
 * the view id.
 */
public class LoginWxActivity_ViewBinding implements Unbinder {
  private LoginWxActivity target;

  private View accountTvView;

  private View loginWxRlView;

  private View loginWxAgreementTvView;

  private View loginWxServiceTvView;

  @UiThread
  public LoginWxActivity_ViewBinding(LoginWxActivity target) {
    // Uses the decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginWxActivity_ViewBinding(final LoginWxActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the view is missing or is not a TitleView2; the quoted text names the field in
    // that error.
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.login_wx_title_back_view, "field 'mBackView'", TitleView2.class);
    // One lookup feeds both the mAccountTv field and its click listener.
    view = Utils.findRequiredView(source, R.id.login_account_tv, "field 'mAccountTv' and method 'onClick'");
    target.mAccountTv = Utils.castView(view, R.id.login_account_tv, "field 'mAccountTv'", TextView.class);
    accountTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view itself, so onClick can tell which of the four views was pressed.
        target.onClick(p0);
      }
    });
    // This view has no field on the activity; it is held here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.login_wx_rl, "method 'onClick'");
    loginWxRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_wx_agreement_tv, "method 'onClick'");
    loginWxAgreementTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_wx_service_tv, "method 'onClick'");
    loginWxServiceTvView = view;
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
    LoginWxActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mAccountTv = null;

    // Each listener is removed before its reference is dropped, so the views stop pointing back at
    // the activity.
    accountTvView.setOnClickListener(null);
    accountTvView = null;
    loginWxRlView.setOnClickListener(null);
    loginWxRlView = null;
    loginWxAgreementTvView.setOnClickListener(null);
    loginWxAgreementTvView = null;
    loginWxServiceTvView.setOnClickListener(null);
    loginWxServiceTvView = null;
  }
}
