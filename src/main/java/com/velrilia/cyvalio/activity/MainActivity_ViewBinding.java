/*
 * Finds the bottom bar and the unread-message image under the given root and assigns them to
 * MainActivity's fields; unbind sets both back to null. No listeners are attached here, so unbind
 * has only the two fields to clear.
 */
package com.velrilia.cyvalio.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.widget.bottombar.BottomBarLayout;

/**
 * Binds MainActivity's bottom bar and unread dot. The fragments are added to fragment_container by
 * the activity itself.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a BottomBarLayout, so the layout must contain
    // it.
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'mBottomBar'", BottomBarLayout.class);
    target.mUnreadImg = Utils.findRequiredViewAsType(source, R.id.msg_unread_img, "field 'mUnreadImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Throws on a second call instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomBar = null;
    target.mUnreadImg = null;
  }
}
