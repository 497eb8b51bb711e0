/*
 * Shows notice strings as a numbered list and renders each one as HTML. Every row gets a divider
 * line except the last, whose index comes from setSize.
 */
package com.velrilia.cyvalio.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velrilia.cyvalio.R;

import java.util.List;

public class TaskDetailNoticeAdapter extends CZBaseQuickAdapter<String> {

    private int mSize = 0;

    public TaskDetailNoticeAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    public void setSize(int size) {
        mSize = size;
    }

    @Override
    protected void convert(BaseViewHolder helper, String notice) {
        // Numbering is 1-based, so position 0 shows "1.".
        helper.setText(R.id.task_detail_notice_num_tv, (helper.getAdapterPosition() + 1) + ".");
        helper.setText(R.id.task_detail_notice_content_tv, Html.fromHtml(notice));
        // With setSize(3), position 2 hides the line. If setSize is never called, mSize - 1 is -1
        // and every row keeps its line.
        if (helper.getAdapterPosition() == mSize - 1){
            helper.setGone(R.id.task_detail_notice_content_line, false);
        }else{
            helper.setGone(R.id.task_detail_notice_content_line, true);
        }
    }
}
