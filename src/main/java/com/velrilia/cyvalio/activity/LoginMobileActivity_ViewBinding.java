/*
 * Connects LoginMobileActivity's annotated fields and click handler to its layout. The constructor
 * finds each view by id under the source view, by default the window's decor view, and stores it
 * in the matching field. It also routes clicks on the login and close views to onClick through
 * debouncing listeners. unbind reverses this, clearing the fields and both listeners, and may run
 * only once.
 */
package com.velrilia.cyvalio.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.widget.MyCountDownView;
import com.velrilia.cyvalio.widget.TitleView2;

public class LoginMobileActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws.
   */
  private LoginMobileActivity target;

  /**
   * The two clickable views are kept so that unbind can detach their listeners.
   */
  private View loginView;

  private View closeView;

  @UiThread
  public LoginMobileActivity_ViewBinding(LoginMobileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginMobileActivity_ViewBinding(final LoginMobileActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.login_mobile_title_back_view, "field 'mBackView'", TitleView2.class);
    target.mMobileEt = Utils.findRequiredViewAsType(source, R.id.login_mobile_input_mobile_et, "field 'mMobileEt'", EditText.class);
    target.mGetCodeTv = Utils.findRequiredViewAsType(source, R.id.login_mobile_get_code_tv, "field 'mGetCodeTv'", MyCountDownView.class);
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.login_mobile_input_code_et, "field 'mCodeEt'", EditText.class);
    target.mInviteCodeLL = Utils.findRequiredViewAsType(source, R.id.login_mobile_invite_code_parent_ll, "field 'mInviteCodeLL'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.login_mobile_login_tv, "method 'onClick'");
    loginView = view;
    // The debouncing listener drops further clicks until the current one has been handled, then
    // forwards the view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_mobile_close_img, "method 'onClick'");
    closeView = view;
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
    LoginMobileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the check above.
    this.target = null;

    target.mBackView = null;
    target.mMobileEt = null;
    target.mGetCodeTv = null;
    target.mCodeEt = null;
    target.mInviteCodeLL = null;

    loginView.setOnClickListener(null);
    loginView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
