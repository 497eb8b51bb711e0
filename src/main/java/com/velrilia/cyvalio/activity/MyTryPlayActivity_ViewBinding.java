/*
 * Connects the back title view, the tab indicator and the ViewPager of MyTryPlayActivity to views
 * found by ID under a root, which by default is the activity window's decor view. It nulls those
 * three fields on unbind. Each lookup throws, naming the field, when the view is missing or has
 * the wrong type.
 */
package com.velrilia.cyvalio.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.widget.TitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyTryPlayActivity_ViewBinding implements Unbinder {
  private MyTryPlayActivity target;

  @UiThread
  public MyTryPlayActivity_ViewBinding(MyTryPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTryPlayActivity_ViewBinding(MyTryPlayActivity target, View source) {
    this.target = target;

    target.mBackView = Utils.findRequiredViewAsType(source, R.id.my_try_play_title_back_view, "field 'mBackView'", TitleView.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.my_try_play_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.my_try_play_viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTryPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target makes a repeated unbind throw instead of clearing the fields twice.
    this.target = null;

    target.mBackView = null;
    target.mMagicIndicator = null;
    target.mViewPager = null;
  }
}
