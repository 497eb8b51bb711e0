/*
 * Connects InviteFriendActivity's view fields and click handler to the inflated layout. The
 * constructor finds each field's view by id, checks its type, assigns it to the activity, and
 * wires the five clickable ids to the activity's onClick through debounced listeners. Views that
 * carry a click listener are also kept here so unbind() can detach them. unbind() clears the
 * activity's view fields and these listeners, and can run only once.
 */
package com.velrilia.cyvalio.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.widget.TitleView;

public class InviteFriendActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; cleared by unbind(), which uses it to detect a second call.
   */
  private InviteFriendActivity target;

  /**
   * Views with click listeners, kept only so unbind() can remove those listeners.
   */
  private View getNiuView;
  private View nowInviteView;
  private View closeView;
  private View myFriendView;
  private View niuInviteView;

  @UiThread
  public InviteFriendActivity_ViewBinding(InviteFriendActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFriendActivity_ViewBinding(final InviteFriendActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // message names the field, so a mismatch between the layout and the activity fails when
    // binding instead of later.
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.invite_friend_title_back_view, "field 'mBackView'", TitleView.class);
    target.mMyFriendLL = Utils.findRequiredViewAsType(source, R.id.invite_friend_my_friend_parent_ll, "field 'mMyFriendLL'", LinearLayout.class);
    target.mRoleTv = Utils.findRequiredViewAsType(source, R.id.invite_role_tv, "field 'mRoleTv'", TextView.class);
    target.mExampleTv = Utils.findRequiredViewAsType(source, R.id.invite_example_tv, "field 'mExampleTv'", TextView.class);
    target.mRewardTv_1 = Utils.findRequiredViewAsType(source, R.id.invite_reward_1_tv, "field 'mRewardTv_1'", TextView.class);
    target.mRewardTv_2 = Utils.findRequiredViewAsType(source, R.id.invite_reward_2_tv, "field 'mRewardTv_2'", TextView.class);
    target.mLessNumTv = Utils.findRequiredViewAsType(source, R.id.invite_less_num_tv, "field 'mLessNumTv'", TextView.class);
    // This view is both a field and a click source: it is found once, cast for the field, and then
    // given the listener.
    View view = Utils.findRequiredView(source, R.id.invite_get_niu_tv, "field 'mNiuGetTv' and method 'onClick'");
    target.mNiuGetTv = Utils.castView(view, R.id.invite_get_niu_tv, "field 'mNiuGetTv'", TextView.class);
    getNiuView = view;
    // The debouncing listener drops repeated clicks arriving in quick succession before passing
    // the click to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNiuIsImg = Utils.findRequiredViewAsType(source, R.id.invite_is_niu_img, "field 'mNiuIsImg'", ImageView.class);
    target.mNiuProgressLL = Utils.findRequiredViewAsType(source, R.id.invite_progress_niu_ll, "field 'mNiuProgressLL'", LinearLayout.class);
    target.mNiuProgressPb = Utils.findRequiredViewAsType(source, R.id.invite_progress_pb, "field 'mNiuProgressPb'", ProgressBar.class);
    target.mNiuProgressNumTv = Utils.findRequiredViewAsType(source, R.id.invite_num_progress_tv, "field 'mNiuProgressNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.invite_friend_invite_tv, "field 'mNowInviteTv' and method 'onClick'");
    target.mNowInviteTv = Utils.castView(view, R.id.invite_friend_invite_tv, "field 'mNowInviteTv'", TextView.class);
    nowInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.public_empty_parent_rl, "field 'mEmptyView'", RelativeLayout.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.invite_friend_smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.invite_friend_recycler, "field 'mRecycler'", RecyclerView.class);
    // Ids bound only for a click method are not assigned to any activity field; the local variable
    // just holds the view while its listener is set.
    view = Utils.findRequiredView(source, R.id.invite_friend_my_friend_tv, "method 'onClick'");
    myFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_friend_close_img, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_progress_niu_invite_tv, "method 'onClick'");
    niuInviteView = view;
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
    InviteFriendActivity target = this.target;
    // A second unbind() fails here, because the target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so from this point a repeat call fails even if a
    // later step throws.
    this.target = null;

    target.mBackView = null;
    target.mMyFriendLL = null;
    target.mRoleTv = null;
    target.mExampleTv = null;
    target.mRewardTv_1 = null;
    target.mRewardTv_2 = null;
    target.mLessNumTv = null;
    target.mNiuGetTv = null;
    target.mNiuIsImg = null;
    target.mNiuProgressLL = null;
    target.mNiuProgressPb = null;
    target.mNiuProgressNumTv = null;
    target.mNowInviteTv = null;
    target.mEmptyView = null;
    target.mSmartRefreshLayout = null;
    target.mRecycler = null;

    // Detaching the listeners drops their references to the activity, so the views no longer keep
    // it reachable.
    getNiuView.setOnClickListener(null);
    getNiuView = null;
    nowInviteView.setOnClickListener(null);
    nowInviteView = null;
    myFriendView.setOnClickListener(null);
    myFriendView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    niuInviteView.setOnClickListener(null);
    niuInviteView = null;
  }
}
