/*
 * Lists hall entries in two layouts, common and official, chosen by each row's view type. After
 * the type-specific text, it fills the fields both layouts share: logo, count, price and divider.
 * Common rows also show a shortened group name, and setSize must give the row count so the last
 * divider hides.
 */
package com.velrilia.cyvalio.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.bdutil.GlideHelper;
import com.velrilia.cyvalio.bean.HomeHallListBean;

import java.util.List;

public class HomeMultiAdapter extends CZBaseMultiItemAdapter<HomeHallListBean> {

    public static final int TYPE_COMMON = 1;
    public static final int TYPE_OFFICIAL = 2;

    /**
     * Row count set by the caller through setSize; while it stays 0, mSize - 1 is -1, so no row
     * counts as last and every divider shows.
     */
    int mSize = 0;

    public HomeMultiAdapter(List<HomeHallListBean> data) {
        super(data);
        addItemType(TYPE_COMMON, R.layout.item_home_user);
        addItemType(TYPE_OFFICIAL, R.layout.item_home_official);
    }

    public void setSize(int size) {

        this.mSize = size;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeHallListBean item) {

        switch (helper.getItemViewType()) {

            case TYPE_COMMON:

                helper.setText(R.id.item_home_task_tv, item.getName());

                String groupName = item.getGname();
                // Names longer than four characters become their first three plus an ellipsis, so
                // "ABCDEFG" shows as "ABC...", while a four-character name stays whole.
                if (groupName != null && groupName.length() > 4) {

                    groupName = groupName.substring(0, 3) + "...";
                }

                helper.setText(R.id.item_home_user_from_tv, String.format(getMyString(R.string.frag_home_10), groupName));
                break;

            case TYPE_OFFICIAL:

                helper.setText(R.id.item_home_task_tv, item.getName());
                break;
        }

        // Runs for both view types, so both layouts must contain the head image, count, price and
        // divider views.
        GlideHelper.loadCornerImage(mContext, item.getLogo(), helper.getView(R.id.item_home_head_img), 10);

        // Counts above 1000 show the fixed text 999+ through one format string; otherwise the
        // spare number is shown through another.
        if (item.getNum() > 1000) {

            helper.setText(R.id.item_home_user_num_tv, String.format(getMyString(R.string.frag_home_11), "999+"));
        } else {

            helper.setText(R.id.item_home_user_num_tv, String.format(getMyString(R.string.frag_home_13), item.getSpare_num()));
        }
        helper.setText(R.id.item_home_money_tv, item.getPrice());

        // The divider shows on every row except the one at position mSize - 1.
        helper.setGone(R.id.item_home_line_view, helper.getAdapterPosition() != mSize - 1);
    }

    private String getMyString(int strId) {

        return mContext.getResources().getString(strId);
    }
}
