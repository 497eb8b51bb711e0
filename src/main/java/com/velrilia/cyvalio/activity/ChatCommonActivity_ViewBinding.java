/*
 * Wires the views of a chat screen into the activity's fields by finding each one by id under a
 * source view and casting it to the field's type. Clicks on the send text, the add-image icon and
 * the picture text all go to the activity's single onClick(View), through debouncing listeners.
 * Those three views are also kept in this object's own fields so that unbind can detach their
 * listeners. unbind clears both the activity's view fields and these fields, and it works only
 * once.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.widget.TitleView;

public class ChatCommonActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null here means the bindings were already released.
   */
  private ChatCommonActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View view7f08009f;

  private View view7f08009a;

  private View view7f08009d;

  @UiThread
  public ChatCommonActivity_ViewBinding(ChatCommonActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatCommonActivity_ViewBinding(final ChatCommonActivity target, View source) {
    this.target = target;

    View view;
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.chat_msg_title_back_view, "field 'mBackView'", TitleView.class);
    target.mChatMsgEt = Utils.findRequiredViewAsType(source, R.id.chat_msg_et, "field 'mChatMsgEt'", EditText.class);
    // findRequiredView throws if the id is absent under source; the quoted text names the field
    // and method for that error message.
    view = Utils.findRequiredView(source, R.id.chat_msg_send_tv, "field 'mSendTv' and method 'onClick'");
    target.mSendTv = Utils.castView(view, R.id.chat_msg_send_tv, "field 'mSendTv'", TextView.class);
    view7f08009f = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap on send reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_msg_add_img, "field 'mAddImg' and method 'onClick'");
    target.mAddImg = Utils.castView(view, R.id.chat_msg_add_img, "field 'mAddImg'", ImageView.class);
    view7f08009a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mImgParentLL = Utils.findRequiredViewAsType(source, R.id.chat_msg_img_parent_ll, "field 'mImgParentLL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.chat_msg_pic_tv, "field 'mImgTv' and method 'onClick'");
    target.mImgTv = Utils.castView(view, R.id.chat_msg_pic_tv, "field 'mImgTv'", TextView.class);
    view7f08009d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.chat_msg_smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.chat_msg_recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatCommonActivity target = this.target;
    // A second call fails here, which makes unbind a one-time operation.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mChatMsgEt = null;
    target.mSendTv = null;
    target.mAddImg = null;
    target.mImgParentLL = null;
    target.mImgTv = null;
    target.mSmartRefreshLayout = null;
    target.mRecycler = null;

    // Detaching listeners stops these views from holding the anonymous listeners, which reference
    // the activity.
    view7f08009f.setOnClickListener(null);
    view7f08009f = null;
    view7f08009a.setOnClickListener(null);
    view7f08009a = null;
    view7f08009d.setOnClickListener(null);
    view7f08009d = null;
  }
}
