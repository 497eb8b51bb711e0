/*
 * Binds TaskDetailImageBean entries to cells in an image-picking grid. Type 0 marks an empty slot,
 * shown with a gray background and no delete button. Any other type shows the image at getImgUrl
 * with a delete button. mAddPos, set through setAddPos, picks the one adapter position that shows
 * the add layout. A tap on a delete button passes that cell's current position to the
 * DelImgInterface given to setDelImgListener.
 */
package com.velrilia.cyvalio.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.bdutil.GlideHelper;
import com.velrilia.cyvalio.bean.TaskDetailImageBean;
import com.velrilia.cyvalio.interf.DelImgInterface;

import java.util.List;

public class TaskDetailGridImgAdapter extends CZBaseQuickAdapter<TaskDetailImageBean>{

    /**
     * Must be set before any delete button is tapped, because the click handler calls it directly.
     */
    private DelImgInterface mDelImgListener;

    public void setDelImgListener(DelImgInterface delImgListener) {
        this.mDelImgListener = delImgListener;
    }

    public void setAddPos(int addPos) {
        this.mAddPos = addPos;
    }

    /**
     * Defaults to 0, so the first cell shows the add layout until setAddPos moves it.
     */
    private int mAddPos = 0;

    public TaskDetailGridImgAdapter(int layoutResId, List<TaskDetailImageBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskDetailImageBean image) {
        if (image.getType() == 0){
            helper.setGone(R.id.item_task_detail_del_img, false);
            helper.setBackgroundRes(R.id.item_task_detail_content_img, R.drawable.corner_gray_bg);
            GlideHelper.centerCropAndRoundCornerImg(mContext, "", (ImageView) helper.getView(R.id.item_task_detail_content_img), 10);
        }else{
            helper.setGone(R.id.item_task_detail_del_img, true);
            helper.setBackgroundRes(R.id.item_task_detail_content_img, R.drawable.corner_white_bg);
            GlideHelper.centerCropAndRoundCornerImg(mContext, image.getImgUrl(), (ImageView) helper.getView(R.id.item_task_detail_content_img), 10);
        }


        // The add layout appears on exactly one position. For example, after setAddPos(2), only
        // the third cell shows it and every other cell hides it.
        if (mAddPos == helper.getAdapterPosition()){
            helper.setGone(R.id.item_task_detail_add_ll, true);
        }else{
            helper.setGone(R.id.item_task_detail_add_ll, false);
        }



        // The position is read when the click happens, not at bind time, so the reported index
        // stays correct after items above this cell are inserted or removed.
        helper.getView(R.id.item_task_detail_del_img).setOnClickListener(v ->{
            mDelImgListener.delImage(helper.getAdapterPosition());
        });

    }
}
