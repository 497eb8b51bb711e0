/*
 * Binds ModifyInfoActivity: it looks up seven fields, hooks seven clickable views to the
 * activity's single onClick, and undoes both in unbind. Two of the clickable views, the version
 * text and the test text, are also fields. The other five are held only in this class, so their
 * listeners can be removed later. Every lookup is required, so each id, including those of the
 * test row, must exist in the layout or binding throws.
 */
package com.velrilia.cyvalio.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.widget.TitleView;

/**
 * Binds ModifyInfoActivity's fields and sends the clicks of its rows to target.onClick through
 * debouncing listeners.
 */
public class ModifyInfoActivity_ViewBinding implements Unbinder {
  private ModifyInfoActivity target;

  private View versionTvView;

  private View testTvView;

  private View modifyInfoHeadParentLlView;

  private View modifyInfoServiceTvView;

  private View modifyInfoNickRlView;

  private View modifyInfoLogoutTvView;

  private View modifyInfoAgreementTvView;

  @UiThread
  public ModifyInfoActivity_ViewBinding(ModifyInfoActivity target) {
    // Searches from the decor view, so it must be called after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyInfoActivity_ViewBinding(final ModifyInfoActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup with a type check; the quoted text names the field if it fails.
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.modify_info_title_back_view, "field 'mBackView'", TitleView.class);
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.modify_info_head_img, "field 'mHeadImg'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.modify_info_nick_tv, "field 'mNameTv'", TextView.class);
    // The version text is both a field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.modify_info_version_tv, "field 'mVersionTv' and method 'onClick'");
    target.mVersionTv = Utils.castView(view, R.id.modify_info_version_tv, "field 'mVersionTv'", TextView.class);
    versionTvView = view;
    // Debounced, so repeat taps arriving before the first one is handled are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so onClick can tell the rows apart by id.
        target.onClick(p0);
      }
    });
    // The test row, its input and its button are looked up like any other view, so the layout must
    // contain them.
    target.mTestLL = Utils.findRequiredViewAsType(source, R.id.test_ll, "field 'mTestLL'", LinearLayout.class);
    target.mTestEt = Utils.findRequiredViewAsType(source, R.id.test_et, "field 'mTestEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.test_tv, "field 'mTestTv' and method 'onClick'");
    target.mTestTv = Utils.castView(view, R.id.test_tv, "field 'mTestTv'", TextView.class);
    testTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Click target only, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.modify_info_head_parent_ll, "method 'onClick'");
    modifyInfoHeadParentLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_info_service_tv, "method 'onClick'");
    modifyInfoServiceTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_info_nick_rl, "method 'onClick'");
    modifyInfoNickRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_info_logout_tv, "method 'onClick'");
    modifyInfoLogoutTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_info_agreement_tv, "method 'onClick'");
    modifyInfoAgreementTvView = view;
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
    ModifyInfoActivity target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled, so the activity stops holding these views after unbind.
    target.mBackView = null;
    target.mHeadImg = null;
    target.mNameTv = null;
    target.mVersionTv = null;
    target.mTestLL = null;
    target.mTestEt = null;
    target.mTestTv = null;

    // Each of the seven listeners is detached before its reference is dropped.
    versionTvView.setOnClickListener(null);
    versionTvView = null;
    testTvView.setOnClickListener(null);
    testTvView = null;
    modifyInfoHeadParentLlView.setOnClickListener(null);
    modifyInfoHeadParentLlView = null;
    modifyInfoServiceTvView.setOnClickListener(null);
    modifyInfoServiceTvView = null;
    modifyInfoNickRlView.setOnClickListener(null);
    modifyInfoNickRlView = null;
    modifyInfoLogoutTvView.setOnClickListener(null);
    modifyInfoLogoutTvView = null;
    modifyInfoAgreementTvView.setOnClickListener(null);
    modifyInfoAgreementTvView = null;
  }
}
