/*
 * Shows each invited friend's nickname, phone, total amount and direct count in a row, hiding the
 * divider under the last row once setSize has given the list length.
 */
package com.velrilia.cyvalio.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.bean.InviteFriendMyFriendBean;

import java.util.List;

public class InviteFriendMyFriendAdapter extends CZBaseQuickAdapter<InviteFriendMyFriendBean> {

    private int mSize = 0;

    public InviteFriendMyFriendAdapter(int layoutResId, List<InviteFriendMyFriendBean> data) {
        super(layoutResId, data);
    }

    public void setSize(int size) {

        this.mSize = size;
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteFriendMyFriendBean bean) {

        helper.setText(R.id.item_invite_my_friend_name_tv, bean.getNickname());
        helper.setText(R.id.item_invite_my_friend_phone_tv, bean.getPhone());
        helper.setText(R.id.item_invite_my_friend_sum_earn_tv, bean.getAmount());
        // Passing a String keeps the int overload of setText, which takes a string resource id,
        // from being chosen.
        helper.setText(R.id.item_invite_my_friend_help_earn_tv, String.valueOf(bean.getDirect()));

        // The divider shows on every row except position mSize - 1; with the default 0, every
        // divider shows.
        helper.setGone(R.id.item_invite_my_friend_line_view, helper.getAdapterPosition() != mSize - 1);
    }
}
