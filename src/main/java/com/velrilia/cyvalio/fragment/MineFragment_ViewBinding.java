/*
 * Wires MineFragment's views to the fragment when it is built from the fragment's root view, and
 * tears that wiring down again in unbind. The constructor looks up nine display views and stores
 * them straight into the fragment's fields. It then looks up eleven clickable rows, keeps each one
 * in a field here, and gives each a debouncing listener that forwards to the fragment's single
 * onClick. unbind reverses both halves and may run only once per instance. Every id must exist in
 * the inflated layout, or construction fails on the first one that is absent.
 */
package com.velrilia.cyvalio.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velrilia.cyvalio.R;

/**
 * Binds MineFragment's header views and sends the clicks of its rows to target.onClick. The source
 * is the fragment's root view.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is nulled in unbind, which is how a second unbind call is
   * detected.
   */
  private MineFragment target;

  /**
   * This and the following View fields hold the clickable rows only so that unbind can detach
   * their listeners; the fragment itself never receives these views.
   */
  private View fragMineUserInfoRlView;

  private View fragMineTodayEarnDetailLlView;

  private View fragMineInviteRlView;

  private View fragMineIncomeLlView;

  private View fragMineWithdrawLlView;

  private View fragMineTeamLlView;

  private View fragMinePublishRlView;

  private View fragMineStoreRlView;

  private View fragMineMessageRlView;

  private View fragMineMlbxTaskRecordLlView;

  private View fragMineKefuRlView;

  /**
   * Must run on the UI thread after the layout is inflated; each required lookup throws an
   * IllegalStateException that quotes the given description string if the id is missing or the
   * view has the wrong type.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The description strings are used only in that failure message, so a renamed field still
    // binds but the message names the old one.
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.frag_mine_head_img, "field 'mHeadImg'", ImageView.class);
    target.mLoginTv = Utils.findRequiredViewAsType(source, R.id.frag_mine_login_tv, "field 'mLoginTv'", TextView.class);
    target.mGoImg = Utils.findRequiredViewAsType(source, R.id.frag_mine_go_img, "field 'mGoImg'", ImageView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.frag_mine_smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.frag_mine_name_tv, "field 'mNameTv'", TextView.class);
    target.mInviteCodeTv = Utils.findRequiredViewAsType(source, R.id.frag_mine_code_tv, "field 'mInviteCodeTv'", TextView.class);
    target.mRoleTv = Utils.findRequiredViewAsType(source, R.id.frag_mine_role_tv, "field 'mRoleTv'", TextView.class);
    target.mTodayEarnTv = Utils.findRequiredViewAsType(source, R.id.frag_mine_today_earn_tv, "field 'mTodayEarnTv'", TextView.class);
    target.mAccountMoneyTv = Utils.findRequiredViewAsType(source, R.id.frag_mine_account_money_tv, "field 'mAccountMoneyTv'", TextView.class);
    // The local view is reused for every row; the field assignment just after each lookup is what
    // keeps a reference for unbind.
    view = Utils.findRequiredView(source, R.id.frag_mine_user_info_rl, "method 'onClick'");
    fragMineUserInfoRlView = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled, so a fast double tap on a row does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every row forwards to the same onClick with the tapped view, so the fragment must tell
        // rows apart by p0's id; a row added here needs a matching branch there.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_mine_today_earn_detail_ll, "method 'onClick'");
    fragMineTodayEarnDetailLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_mine_invite_rl, "method 'onClick'");
    fragMineInviteRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_mine_income_ll, "method 'onClick'");
    fragMineIncomeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_mine_withdraw_ll, "method 'onClick'");
    fragMineWithdrawLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_mine_team_ll, "method 'onClick'");
    fragMineTeamLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_mine_publish_rl, "method 'onClick'");
    fragMinePublishRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_mine_store_rl, "method 'onClick'");
    fragMineStoreRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_mine_message_rl, "method 'onClick'");
    fragMineMessageRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_mine_mlbx_task_record_ll, "method 'onClick'");
    fragMineMlbxTaskRecordLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last row follows the same pattern; adding a row means adding a field, a lookup and
    // listener here, and a matching pair of lines in unbind.
    view = Utils.findRequiredView(source, R.id.frag_mine_kefu_rl, "method 'onClick'");
    fragMineKefuRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call super, because this is where the fragment's fields and
   * the row listeners are released.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second call fails loudly instead of silently clearing views that may already belong to a
    // new binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so even if a later step throws, a retry is still
    // rejected.
    this.target = null;

    // Nulling the fragment's view fields lets the old view tree be collected while the fragment
    // instance stays alive.
    target.mHeadImg = null;
    target.mLoginTv = null;
    target.mGoImg = null;
    target.mSmartRefreshLayout = null;
    target.mNameTv = null;
    target.mInviteCodeTv = null;
    target.mRoleTv = null;
    target.mTodayEarnTv = null;
    target.mAccountMoneyTv = null;

    // Removing each listener drops the anonymous class's reference back to the fragment; the field
    // is then nulled so this binding holds no views either.
    fragMineUserInfoRlView.setOnClickListener(null);
    fragMineUserInfoRlView = null;
    fragMineTodayEarnDetailLlView.setOnClickListener(null);
    fragMineTodayEarnDetailLlView = null;
    fragMineInviteRlView.setOnClickListener(null);
    fragMineInviteRlView = null;
    fragMineIncomeLlView.setOnClickListener(null);
    fragMineIncomeLlView = null;
    fragMineWithdrawLlView.setOnClickListener(null);
    fragMineWithdrawLlView = null;
    fragMineTeamLlView.setOnClickListener(null);
    fragMineTeamLlView = null;
    fragMinePublishRlView.setOnClickListener(null);
    fragMinePublishRlView = null;
    fragMineStoreRlView.setOnClickListener(null);
    fragMineStoreRlView = null;
    fragMineMessageRlView.setOnClickListener(null);
    fragMineMessageRlView = null;
    fragMineMlbxTaskRecordLlView.setOnClickListener(null);
    fragMineMlbxTaskRecordLlView = null;
    fragMineKefuRlView.setOnClickListener(null);
    fragMineKefuRlView = null;
  }
}
