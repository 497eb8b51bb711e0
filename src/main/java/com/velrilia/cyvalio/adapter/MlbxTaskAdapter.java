/*
 * Shows task records with a type icon, a price and a status line. Status 1 rows show a give-up
 * button in place of the status text and forward taps on it, by position, to the
 * GiveUpTaskInterface. setSize must give the row count for the last divider to hide.
 */
package com.velrilia.cyvalio.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.bean.MlbxTaskRecordBean;
import com.velrilia.cyvalio.interf.GiveUpTaskInterface;

import java.util.List;

public class MlbxTaskAdapter extends CZBaseQuickAdapter<MlbxTaskRecordBean> {

    private int mSize = 0;

    /**
     * Four icons indexed by type minus one; types outside 1 to 4 set no image.
     */
    private int[] mHeadImgs = {

            R.mipmap.dianshangxiangguan_icon,
            R.mipmap.renzhengbangka_icon,
            R.mipmap.xiazaizhuce_icon,
            R.mipmap.yinhangjinrong_icon
    };

    /**
     * Must be set before a status-1 row's give-up button is tapped, since the click handler calls
     * it without a null check.
     */
    private GiveUpTaskInterface giveUpTaskInterface;

    public MlbxTaskAdapter(int layoutResId, List<MlbxTaskRecordBean> data) {
        super(layoutResId, data);
    }

    public GiveUpTaskInterface getGiveUpTaskInterface() {
        return giveUpTaskInterface;
    }

    public void setGiveUpTaskInterface(GiveUpTaskInterface giveUpTaskInterface) {
        this.giveUpTaskInterface = giveUpTaskInterface;
    }

    public void setSize(int size) {

        this.mSize = size;
    }

    @Override
    protected void convert(BaseViewHolder helper, MlbxTaskRecordBean bean) {

        helper.setText(R.id.item_mlbx_task_record_name_tv, bean.getTitle());
        helper.setText(R.id.item_mlbx_task_record_money_tv, bean.getMedia_user_price());

        int type = Integer.parseInt(bean.getType());
        if (type > 0 && type <= mHeadImgs.length) {

            helper.setImageResource(R.id.item_mlbx_task_record_head_img, mHeadImgs[type - 1]);
        }

        // Defaults for every status are give-up hidden and status text shown, and case 1 swaps
        // them; the defaults are needed because rows are recycled and would otherwise keep the
        // previous record's visibility.
        helper.setGone(R.id.item_mlbx_task_record_give_up_tv, false);
        helper.setGone(R.id.item_mlbx_task_record_state_tv, true);

        // The status must be a decimal integer string or parseInt throws. Values 2 to 5 each pick
        // a label and a colour; values outside 1 to 5 set neither.
        switch (Integer.parseInt(bean.getStatus())) {

            case 1:

                helper.setText(R.id.item_mlbx_task_record_state_tv, getMyString(R.string.task_record_21));
                helper.setTextColor(R.id.item_mlbx_task_record_state_tv, getMyColor(R.color.c_006bff));

                helper.setGone(R.id.item_mlbx_task_record_give_up_tv, true);
                helper.setGone(R.id.item_mlbx_task_record_state_tv, false);

                break;

            case 2:

                helper.setText(R.id.item_mlbx_task_record_state_tv, getMyString(R.string.task_record_22));
                helper.setTextColor(R.id.item_mlbx_task_record_state_tv, getMyColor(R.color.c_006bff));
                break;

            case 3:

                helper.setText(R.id.item_mlbx_task_record_state_tv, getMyString(R.string.task_record_23));
                helper.setTextColor(R.id.item_mlbx_task_record_state_tv, getMyColor(R.color.c_2cddb1));
                break;

            case 4:

                helper.setText(R.id.item_mlbx_task_record_state_tv, getMyString(R.string.task_record_24));
                helper.setTextColor(R.id.item_mlbx_task_record_state_tv, getMyColor(R.color.c_f15238));
                break;

            case 5:

                helper.setText(R.id.item_mlbx_task_record_state_tv, getMyString(R.string.task_record_25));
                helper.setTextColor(R.id.item_mlbx_task_record_state_tv, getMyColor(R.color.c_f15238));
                break;
        }

        // The listener is cleared for other statuses so a recycled view doesn't keep a handler
        // from a status-1 record; the position is read at tap time.
        if (Integer.parseInt(bean.getStatus()) == 1) {

            helper.getView(R.id.item_mlbx_task_record_give_up_tv).setOnClickListener(view -> {

                giveUpTaskInterface.giveUpTask(helper.getAdapterPosition());
            });
        } else {

            helper.getView(R.id.item_mlbx_task_record_give_up_tv).setOnClickListener(null);
        }

        // The divider shows on every row except position mSize - 1.
        helper.setGone(R.id.item_task_wait_submit_line_view, helper.getAdapterPosition() != mSize - 1);
    }
}
