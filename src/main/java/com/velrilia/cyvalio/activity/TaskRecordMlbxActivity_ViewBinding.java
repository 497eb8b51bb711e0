/*
 * Finds the activity's three BindView views and stores them in its fields, and unbind clears those
 * fields again. The one-argument constructor searches the window's decor view.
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

public class TaskRecordMlbxActivity_ViewBinding implements Unbinder {
  private TaskRecordMlbxActivity target;

  @UiThread
  public TaskRecordMlbxActivity_ViewBinding(TaskRecordMlbxActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskRecordMlbxActivity_ViewBinding(TaskRecordMlbxActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type. The quoted
    // field name goes into that error.
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.mlbx_task_record_title_back_view, "field 'mBackView'", TitleView.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.mlbx_task_record_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mlbx_task_record_viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskRecordMlbxActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views.
    target.mBackView = null;
    target.mMagicIndicator = null;
    target.mViewPager = null;
  }
}
