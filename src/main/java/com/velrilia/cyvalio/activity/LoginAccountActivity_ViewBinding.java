/*
 * Connects LoginAccountActivity's title bar, account and password fields to the layout by id with
 * type checks, and routes clicks on the login button to the activity's onClick through a debounced
 * listener. unbind() clears those fields and the listener, and throws if it is called a second
 * time.
 */
package com.velrilia.cyvalio.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.widget.TitleView2;

public class LoginAccountActivity_ViewBinding implements Unbinder {
  private LoginAccountActivity target;

  private View loginView;

  @UiThread
  public LoginAccountActivity_ViewBinding(LoginAccountActivity target) {
    // Searches for ids from the window's decor view, so the whole activity layout is covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginAccountActivity_ViewBinding(final LoginAccountActivity target, View source) {
    this.target = target;

    target.mBackView = Utils.findRequiredViewAsType(source, R.id.login_account_title_back_view, "field 'mBackView'", TitleView2.class);
    target.mAccountEt = Utils.findRequiredViewAsType(source, R.id.login_account_account_et, "field 'mAccountEt'", EditText.class);
    target.mPwdEt = Utils.findRequiredViewAsType(source, R.id.login_account_pwd_et, "field 'mPwdEt'", EditText.class);
    // The login button is bound only for its click method and is kept here so unbind() can detach
    // the listener.
    View view = Utils.findRequiredView(source, R.id.login_account_login_tv, "method 'onClick'");
    loginView = view;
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
    LoginAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second call to unbind() throw.
    this.target = null;

    target.mBackView = null;
    target.mAccountEt = null;
    target.mPwdEt = null;

    loginView.setOnClickListener(null);
    loginView = null;
  }
}
