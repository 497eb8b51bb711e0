/*
 * Connects TaskDetailActivity's view fields to the views of its layout and routes six clickable
 * views to the activity's single onClick. The constructor looks every view up by id and casts it
 * to the field's type. For clickable views it also installs a debouncing listener that forwards
 * the clicked view to target.onClick, so the activity tells the buttons apart by id. unbind must
 * be called once, from the activity's teardown, to null the fields and drop the listeners; a
 * second call throws.
 */
package com.velrilia.cyvalio.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.widget.TitleView;

/**
 * Binds TaskDetailActivity's fields and sends the clicks of the bottom buttons, the upload panel and
 * the contact icon to target.onClick.
 */
public class TaskDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check in unbind uses that to detect a repeated call.
   */
  private TaskDetailActivity target;

  /**
   * This and the five View fields below keep the clickable views only so unbind can remove their
   * listeners; three of them (close image, chat submit, contact image) have no field on the
   * activity.
   */
  private View bottomReceiveTvView;

  private View bottomUploadTvView;

  private View uploadTaskParentLLView;

  private View taskDetailUploadTaskCloseImgView;

  private View popChatMsgSubmitTvView;

  private View taskDetailContactImgView;

  /**
   * Uses the window's decor view as the root, so every id is searched in the whole activity
   * layout; setContentView must already have run.
   */
  @UiThread
  public TaskDetailActivity_ViewBinding(TaskDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException if the id is missing from source, and the quoted
   * description names the field in that message; the cast throws if the view has another type. A
   * layout change that drops or retypes one of these ids therefore fails here at creation, not
   * later on use.
   */
  @UiThread
  public TaskDetailActivity_ViewBinding(final TaskDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.task_detail_title_back_view, "field 'mBackView'", TitleView.class);
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.task_detail_head_img, "field 'mHeadImg'", ImageView.class);
    target.mTaskIdTv = Utils.findRequiredViewAsType(source, R.id.task_detail_task_id_tv, "field 'mTaskIdTv'", TextView.class);
    target.mJieSuanTv = Utils.findRequiredViewAsType(source, R.id.task_detail_jiesuan_tv, "field 'mJieSuanTv'", TextView.class);
    target.mTaskSpecTv = Utils.findRequiredViewAsType(source, R.id.task_detail_task_spec_tv, "field 'mTaskSpecTv'", TextView.class);
    // Found once as a plain View, then cast for the field, and the same view is kept in
    // bottomReceiveTvView for unbinding.
    view = Utils.findRequiredView(source, R.id.task_detail_receive_task_tv, "field 'mBottomReceiveTv' and method 'onClick'");
    target.mBottomReceiveTv = Utils.castView(view, R.id.task_detail_receive_task_tv, "field 'mBottomReceiveTv'", TextView.class);
    bottomReceiveTvView = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until the next
    // main-loop frame, so a quick double tap sends only one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.task_detail_upload_task_tv, "field 'mBottomUploadTv' and method 'onClick'");
    target.mBottomUploadTv = Utils.castView(view, R.id.task_detail_upload_task_tv, "field 'mBottomUploadTv'", TextView.class);
    bottomUploadTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.task_detail_notice_content_tv, "field 'mTipsTv'", TextView.class);
    target.mNoticeParentLL = Utils.findRequiredViewAsType(source, R.id.task_detail_notice_parent_ll, "field 'mNoticeParentLL'", LinearLayout.class);
    target.mNoticeRecycler = Utils.findRequiredViewAsType(source, R.id.task_detail_notice_recycler, "field 'mNoticeRecycler'", RecyclerView.class);
    // mNoticeLine stays a plain View, so any view type is accepted for this id.
    target.mNoticeLine = Utils.findRequiredView(source, R.id.task_detail_notice_line, "field 'mNoticeLine'");
    target.mStepRecycler = Utils.findRequiredViewAsType(source, R.id.task_detail_step_recycler, "field 'mStepRecycler'", RecyclerView.class);
    target.mTipsLL = Utils.findRequiredViewAsType(source, R.id.task_detail_upload_tips_ll, "field 'mTipsLL'", LinearLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.task_detail_recycler, "field 'mRecycler'", RecyclerView.class);
    target.mTaskSpecLL = Utils.findRequiredViewAsType(source, R.id.task_detail_task_spec_ll, "field 'mTaskSpecLL'", LinearLayout.class);
    // The whole upload panel is clickable; its three EditTexts below are bound as fields without
    // listeners.
    view = Utils.findRequiredView(source, R.id.task_detail_upload_task_parent_ll, "field 'mUploadTaskParentLL' and method 'onClick'");
    target.mUploadTaskParentLL = Utils.castView(view, R.id.task_detail_upload_task_parent_ll, "field 'mUploadTaskParentLL'", LinearLayout.class);
    uploadTaskParentLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mUploadInput_1_Et = Utils.findRequiredViewAsType(source, R.id.task_detail_upload_input_1_et, "field 'mUploadInput_1_Et'", EditText.class);
    target.mUploadInput_2_Et = Utils.findRequiredViewAsType(source, R.id.task_detail_upload_input_2_et, "field 'mUploadInput_2_Et'", EditText.class);
    target.mUploadInput_3_Et = Utils.findRequiredViewAsType(source, R.id.task_detail_upload_input_3_et, "field 'mUploadInput_3_Et'", EditText.class);
    // Views bound only for clicks: there is no activity field, and the description names just the
    // method.
    view = Utils.findRequiredView(source, R.id.task_detail_upload_task_close_img, "method 'onClick'");
    taskDetailUploadTaskCloseImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pop_chat_msg_submit_tv, "method 'onClick'");
    popChatMsgSubmitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.task_detail_contact_img, "method 'onClick'");
    taskDetailContactImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Must run on the main thread after the last use of the bound fields; afterwards every field is
   * null, so code that can run after teardown has to check for null.
   */
  @Override
  @CallSuper
  public void unbind() {
    TaskDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so a second call fails at the check above instead of touching
    // already nulled views.
    this.target = null;

    target.mBackView = null;
    target.mHeadImg = null;
    target.mTaskIdTv = null;
    target.mJieSuanTv = null;
    target.mTaskSpecTv = null;
    target.mBottomReceiveTv = null;
    target.mBottomUploadTv = null;
    target.mTipsTv = null;
    target.mNoticeParentLL = null;
    target.mNoticeRecycler = null;
    target.mNoticeLine = null;
    target.mStepRecycler = null;
    target.mTipsLL = null;
    target.mRecycler = null;
    target.mTaskSpecLL = null;
    target.mUploadTaskParentLL = null;
    target.mUploadInput_1_Et = null;
    target.mUploadInput_2_Et = null;
    target.mUploadInput_3_Et = null;

    // Removing each listener stops the view from referencing the anonymous listener, which holds
    // target.
    bottomReceiveTvView.setOnClickListener(null);
    bottomReceiveTvView = null;
    bottomUploadTvView.setOnClickListener(null);
    bottomUploadTvView = null;
    uploadTaskParentLLView.setOnClickListener(null);
    uploadTaskParentLLView = null;
    taskDetailUploadTaskCloseImgView.setOnClickListener(null);
    taskDetailUploadTaskCloseImgView = null;
    popChatMsgSubmitTvView.setOnClickListener(null);
    popChatMsgSubmitTvView = null;
    taskDetailContactImgView.setOnClickListener(null);
    taskDetailContactImgView = null;
  }
}
