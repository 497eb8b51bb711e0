/*
 * Binds ModifyNickNameActivity's title bar and nickname field to their views by id when
 * constructed, and nulls both fields again when unbind is called. It follows ButterKnife's
 * Unbinder contract.
 */
package com.velrilia.cyvalio.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.widget.TitleView;

public class ModifyNickNameActivity_ViewBinding implements Unbinder {
  private ModifyNickNameActivity target;

  @UiThread
  public ModifyNickNameActivity_ViewBinding(ModifyNickNameActivity target) {
    // This constructor searches the activity window's decor view for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyNickNameActivity_ViewBinding(ModifyNickNameActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type.
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.modify_nick_title_back_view, "field 'mBackView'", TitleView.class);
    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.modify_nick_name_et, "field 'mNameEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyNickNameActivity target = this.target;
    // target is cleared below, so a second unbind call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mNameEt = null;
  }
}
