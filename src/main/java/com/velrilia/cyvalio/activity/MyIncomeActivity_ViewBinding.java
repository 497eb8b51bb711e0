/*
 * Butter Knife binding for MyIncomeActivity. The constructor finds the title bar, the three income
 * labels and each tab's layout, text and underline under a root view, and stores them in the
 * activity's fields. The four tab layouts also get debounced click listeners that forward to the
 * activity's onClick. The binding keeps its own reference to each layout, so unbind can detach the
 * listeners after the activity's fields are cleared.
 */
package com.velrilia.cyvalio.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.widget.TitleView;

public class MyIncomeActivity_ViewBinding implements Unbinder {
  private MyIncomeActivity target;

  /**
   * Kept apart from the activity's fields because unbind nulls those first and still needs these
   * views to remove their listeners.
   */
  private View mTodayRlView;
  private View mYesterdayRlView;
  private View mThisMonthRlView;
  private View mLastMonthRlView;

  @UiThread
  public MyIncomeActivity_ViewBinding(MyIncomeActivity target) {
    // Searches the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyIncomeActivity_ViewBinding(MyIncomeActivity target, View source) {
    this.target = target;

    target.mBackView = Utils.findRequiredViewAsType(source, R.id.my_income_title_back_view, "field 'mBackView'", TitleView.class);
    target.mSumIncomeTv = Utils.findRequiredViewAsType(source, R.id.my_income_sum_tv, "field 'mSumIncomeTv'", TextView.class);
    target.mTaskIncomeTv = Utils.findRequiredViewAsType(source, R.id.my_income_task_tv, "field 'mTaskIncomeTv'", TextView.class);
    target.mGameIncomeTv = Utils.findRequiredViewAsType(source, R.id.my_income_game_tv, "field 'mGameIncomeTv'", TextView.class);
    // Looked up as a plain View first, so the same reference can be cast into the field and also
    // receive the listener. The description names both the field and the method for Butter Knife's
    // error message if the id is missing.
    View view = Utils.findRequiredView(source, R.id.my_income_today_rl, "field 'mTodayRL_1' and method 'onClick'");
    target.mTodayRL_1 = Utils.castView(view, R.id.my_income_today_rl, "field 'mTodayRL_1'", RelativeLayout.class);
    mTodayRlView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, so rapid taps across tabs do not run onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_income_yesterday_rl, "field 'mYesterdayRL_2' and method 'onClick'");
    target.mYesterdayRL_2 = Utils.castView(view, R.id.my_income_yesterday_rl, "field 'mYesterdayRL_2'", RelativeLayout.class);
    mYesterdayRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_income_this_month_rl, "field 'mThisMonthRL_3' and method 'onClick'");
    target.mThisMonthRL_3 = Utils.castView(view, R.id.my_income_this_month_rl, "field 'mThisMonthRL_3'", RelativeLayout.class);
    mThisMonthRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_income_last_month_rl, "field 'mLastMonthRL_4' and method 'onClick'");
    target.mLastMonthRL_4 = Utils.castView(view, R.id.my_income_last_month_rl, "field 'mLastMonthRL_4'", RelativeLayout.class);
    mLastMonthRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The tab texts and underlines have no listener, so they use the plain lookups. The underlines
    // stay untyped View fields and need no cast.
    target.mTodayTv_1 = Utils.findRequiredViewAsType(source, R.id.my_income_today_tv, "field 'mTodayTv_1'", TextView.class);
    target.mYesterdayTv_2 = Utils.findRequiredViewAsType(source, R.id.my_income_yesterday_tv, "field 'mYesterdayTv_2'", TextView.class);
    target.mThisMonthTv_3 = Utils.findRequiredViewAsType(source, R.id.my_income_this_month_tv, "field 'mThisMonthTv_3'", TextView.class);
    target.mLastMonthTv_4 = Utils.findRequiredViewAsType(source, R.id.my_income_last_month_tv, "field 'mLastMonthTv_4'", TextView.class);
    target.mTodayLine_1 = Utils.findRequiredView(source, R.id.my_income_today_line, "field 'mTodayLine_1'");
    target.mYesterdayLine_2 = Utils.findRequiredView(source, R.id.my_income_yesterday_line, "field 'mYesterdayLine_2'");
    target.mThisMonthLine_3 = Utils.findRequiredView(source, R.id.my_income_this_month_line, "field 'mThisMonthLine_3'");
    target.mLastMonthLine_4 = Utils.findRequiredView(source, R.id.my_income_last_month_line, "field 'mLastMonthLine_4'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIncomeActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mSumIncomeTv = null;
    target.mTaskIncomeTv = null;
    target.mGameIncomeTv = null;
    target.mTodayRL_1 = null;
    target.mYesterdayRL_2 = null;
    target.mThisMonthRL_3 = null;
    target.mLastMonthRL_4 = null;
    target.mTodayTv_1 = null;
    target.mYesterdayTv_2 = null;
    target.mThisMonthTv_3 = null;
    target.mLastMonthTv_4 = null;
    target.mTodayLine_1 = null;
    target.mYesterdayLine_2 = null;
    target.mThisMonthLine_3 = null;
    target.mLastMonthLine_4 = null;

    // Listeners are removed through the saved references, which lets the tab layouts drop their
    // link to this binding and the activity.
    mTodayRlView.setOnClickListener(null);
    mTodayRlView = null;
    mYesterdayRlView.setOnClickListener(null);
    mYesterdayRlView = null;
    mThisMonthRlView.setOnClickListener(null);
    mThisMonthRlView = null;
    mLastMonthRlView.setOnClickListener(null);
    mLastMonthRlView = null;
  }
}
