/*
 * Connects the back title view and the eight count TextViews of MyTeamActivity to views found by
 * ID, and nulls the same nine fields on unbind. The one-argument constructor searches the activity
 * window's decor view, while the two-argument one takes any root that holds these IDs. Each lookup
 * throws, naming the field, when the view is missing or not of the stated type. A layout lacking
 * any of these IDs therefore fails when it is bound, not later.
 */
package com.velrilia.cyvalio.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.widget.TitleView;

public class MyTeamActivity_ViewBinding implements Unbinder {
  private MyTeamActivity target;

  @UiThread
  public MyTeamActivity_ViewBinding(MyTeamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTeamActivity_ViewBinding(MyTeamActivity target, View source) {
    // target is kept so that unbind can find the fields it must clear.
    this.target = target;

    target.mBackView = Utils.findRequiredViewAsType(source, R.id.my_team_title_back_view, "field 'mBackView'", TitleView.class);
    target.mTeamSumMemberTv = Utils.findRequiredViewAsType(source, R.id.my_team_sum_tv, "field 'mTeamSumMemberTv'", TextView.class);
    target.mTodayFirstVipTv = Utils.findRequiredViewAsType(source, R.id.my_team_today_first_vip_tv, "field 'mTodayFirstVipTv'", TextView.class);
    target.mTodaySumVipTv = Utils.findRequiredViewAsType(source, R.id.my_team_today_sum_vip_tv, "field 'mTodaySumVipTv'", TextView.class);
    target.mFirstSumVipTv = Utils.findRequiredViewAsType(source, R.id.my_team_first_sum_vip_tv, "field 'mFirstSumVipTv'", TextView.class);
    target.mYesterdayFirstVipTv = Utils.findRequiredViewAsType(source, R.id.my_team_yes_first_vip_tv, "field 'mYesterdayFirstVipTv'", TextView.class);
    target.mYesterdaySumVipTv = Utils.findRequiredViewAsType(source, R.id.my_team_yesterday_sum_vip_tv, "field 'mYesterdaySumVipTv'", TextView.class);
    target.mDirectZongJianTv = Utils.findRequiredViewAsType(source, R.id.my_team_direct_zongjian_tv, "field 'mDirectZongJianTv'", TextView.class);
    target.mMyManagerNumTv = Utils.findRequiredViewAsType(source, R.id.my_team_direct_manager_tv, "field 'mMyManagerNumTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTeamActivity target = this.target;
    // A second unbind throws, because the first one has already dropped target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each reference stops the activity from holding these views after unbind.
    target.mBackView = null;
    target.mTeamSumMemberTv = null;
    target.mTodayFirstVipTv = null;
    target.mTodaySumVipTv = null;
    target.mFirstSumVipTv = null;
    target.mYesterdayFirstVipTv = null;
    target.mYesterdaySumVipTv = null;
    target.mDirectZongJianTv = null;
    target.mMyManagerNumTv = null;
  }
}
