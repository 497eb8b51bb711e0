/*
 * Binds TaskRecordBean records in a task-record list. One list-wide mode, set by setmType, picks
 * every row's status text and color, using the codes noted in convert. Each row first resets the
 * money and reason views to their default state, and then the mode adjusts them. In mode 1 the
 * status label works as a give-up button that reports the row position to the GiveUpTaskInterface.
 * setSize lets the last row hide its divider.
 */
package com.velrilia.cyvalio.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.bdutil.GlideHelper;
import com.velrilia.cyvalio.bean.TaskRecordBean;
import com.velrilia.cyvalio.interf.GiveUpTaskInterface;

import java.util.List;

public class TaskWaitSubmitAdapter extends CZBaseQuickAdapter<TaskRecordBean> {

    private GiveUpTaskInterface giveUpTaskInterface;
    private int mSize = 0;
    /**
     * Applies to every row at once, not per record. It defaults to 1, so rows show the pending
     * status and the give-up click until setmType is called.
     */
    private int mType = 1;

    public TaskWaitSubmitAdapter(int layoutResId, List<TaskRecordBean> data) {
        super(layoutResId, data);
    }

    public GiveUpTaskInterface getGiveUpTaskInterface() {
        return giveUpTaskInterface;
    }

    public void setGiveUpTaskInterface(GiveUpTaskInterface giveUpTaskInterface) {
        this.giveUpTaskInterface = giveUpTaskInterface;
    }

    public void setSize(int size) {
        mSize = size;
    }

    public void setmType(int type) {
        mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskRecordBean taskRecordBean) {
        GlideHelper.loadCornerImage(mContext, taskRecordBean.getLogo(), (ImageView) helper.getView(R.id.item_task_wait_submit_head_img), 10);
        helper.setText(R.id.item_task_wait_submit_name_tv, taskRecordBean.getName());
        helper.setText(R.id.item_task_wait_submit_time_tv, taskRecordBean.getCreated_at());
        helper.setText(R.id.item_task_wait_submit_money_tv, taskRecordBean.getPrice() + "元");
        // The views are reset to the non-failure layout before the mode branch, so a recycled row
        // that showed a failure does not keep its reason text or hidden price.
        helper.setGone(R.id.item_task_wait_submit_money_tv, true);
        helper.setGone(R.id.item_task_wait_submit_reason_tv, false);
        helper.setText(R.id.item_task_wait_submit_reason_tv, "");
        //1待提交  2已提交   3审核通过  4审核失败

        if (mType == 1){
            helper.setText(R.id.item_task_wait_submit_state_tv, getMyString(R.string.task_record_9));
            helper.setTextColor(R.id.item_task_wait_submit_state_tv, getMyColor(R.color.c_ff9a4c));
        }else if (mType == 2){
            helper.setText(R.id.item_task_wait_submit_state_tv, getMyString(R.string.task_record_3));
            helper.setTextColor(R.id.item_task_wait_submit_state_tv, getMyColor(R.color.c_909090));
        }else if (mType == 3){
            helper.setText(R.id.item_task_wait_submit_state_tv, getMyString(R.string.task_record_7));
            helper.setTextColor(R.id.item_task_wait_submit_state_tv, getMyColor(R.color.c_38c89c));
        }else{
            helper.setText(R.id.item_task_wait_submit_state_tv, getMyString(R.string.task_record_8));
            helper.setTextColor(R.id.item_task_wait_submit_state_tv, getMyColor(R.color.c_ff6e43));
            helper.setGone(R.id.item_task_wait_submit_money_tv, false);
            helper.setGone(R.id.item_task_wait_submit_reason_tv, true);
            helper.setText(R.id.item_task_wait_submit_reason_tv, taskRecordBean.getRemark());

        }

        // Mode 1 needs setGiveUpTaskInterface to be called first, because the listener calls it
        // directly. Other modes clear the listener so a recycled row does not keep the click.
        if (mType == 1){
            helper.getView(R.id.item_task_wait_submit_state_tv).setOnClickListener(v -> {
                giveUpTaskInterface.giveUpTask(helper.getAdapterPosition());
            });
        }else{
            helper.getView(R.id.item_task_wait_submit_state_tv).setOnClickListener(null);
        }


        // The divider is visible on every row except position mSize - 1. For example, with
        // setSize(5) the row at position 4 hides it.
        helper.setGone(R.id.item_task_wait_submit_line_view, !(helper.getAdapterPosition() == mSize - 1));

    }

}
