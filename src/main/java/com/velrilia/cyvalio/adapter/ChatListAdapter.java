/*
 * Binds conversation list rows. session_type chooses the avatar: "0" loads the other user's avatar
 * as a circle through GlideHelper, and "1" to "3" use fixed icons. An unread badge is capped at
 * "99+". session_type also decides whether the guan label or the date shows, and the divider is
 * hidden on the row at position mSize - 1, so the caller must keep mSize in step with the data via
 * setSize.
 */
package com.velrilia.cyvalio.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.bdutil.GlideHelper;
import com.velrilia.cyvalio.bean.ChatListBean;

import java.util.List;

public class ChatListAdapter extends CZBaseQuickAdapter<ChatListBean> {


    /**
     * Default 0 makes mSize - 1 equal -1, which no adapter position matches, so every row shows
     * its divider until setSize is called.
     */
    int mSize = 0;

    public ChatListAdapter(int layoutResId, List<ChatListBean> data) {
        super(layoutResId, data);
    }

    public void setSize(int mSize) {
        this.mSize = mSize;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatListBean item) {

        // Switching on a String throws NullPointerException if session_type is null. Values other
        // than "0" to "3" set no image here.
        switch (item.getSession_type()) {
            case "0":
                GlideHelper.loadCircleImage(mContext, item.getTo_user().getAvatar(), (ImageView) helper.getView(R.id.item_chat_list_head_img));
                break;
            case "1":
                helper.setImageResource(R.id.item_chat_list_head_img, R.mipmap.message);
                break;
            case "2":
                helper.setImageResource(R.id.item_chat_list_head_img, R.mipmap.xitong);
                break;
            case "3":
                helper.setImageResource(R.id.item_chat_list_head_img, R.mipmap.kefu);

                break;
        }

        int unRead = item.getUnread();
        // The badge is visible only when unread is above 0. For example, 150 shows "99+" and 7
        // shows "7".
        helper.setGone(R.id.item_chat_list_unread_num_tv, unRead > 0);
        if (unRead > 99) {
            helper.setText(R.id.item_chat_list_unread_num_tv, "99+");
        } else {
            // Appending "" makes the count a String, so setText does not treat the int as a string
            // resource id.
            helper.setText(R.id.item_chat_list_unread_num_tv, unRead + "");
        }


        // to_user is read for every session type, so it must be non-null even for the icon-only
        // types.
        helper.setText(R.id.item_chat_list_nickname_tv, item.getTo_user().getNickname());

        // Type "0" hides the guan label and shows the date. Other types show the label and hide
        // the date, though the date text is still set below.
        if ("0".equals(item.getSession_type())) {
            helper.setGone(R.id.item_chat_list_guan_tv, false);
            helper.setGone(R.id.item_chat_list_date_tv, true);
        } else {
            helper.setGone(R.id.item_chat_list_guan_tv, true);
            helper.setGone(R.id.item_chat_list_date_tv, false);
        }
        helper.setText(R.id.item_chat_list_date_tv, item.getUpdated_at());

        if ("pic".equals(item.getLast_msgtype())) {
            helper.setText(R.id.item_chat_list_last_msg_tv, "[图片]");
        } else {
            helper.setText(R.id.item_chat_list_last_msg_tv, item.getLast_message());
        }
        // The divider stays visible on every row except position mSize - 1.
        helper.setGone(R.id.item_chat_list_line_tv, helper.getAdapterPosition() != mSize - 1);
    }
}
