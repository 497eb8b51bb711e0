/*
 * Renders the steps of a task. Each row shows its 1-based number, its content text, either a
 * copy-link button or a screenshot hint, and up to three step images. mUserState, set through
 * setmUserState, combines with each step's hiddenqrcode to decide whether images appear plainly or
 * under a cover view. setHideBg sizes that cover to the image after a delay. Tapping an image
 * opens ImageDetailsActivity with the step's whole image list and the tapped index, and tapping
 * the copy button puts the step's URL on the clipboard.
 */
package com.velrilia.cyvalio.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.activity.ImageDetailsActivity;
import com.velrilia.cyvalio.bdutil.GlideHelper;
import com.velrilia.cyvalio.bdutil.LogUtil;
import com.velrilia.cyvalio.bdutil.MyUtil;
import com.velrilia.cyvalio.bdutil.ToastUtil;
import com.velrilia.cyvalio.bean.TaskDetailBean;

import java.util.ArrayList;
import java.util.List;

public class TaskDetailStepAdapter extends CZBaseQuickAdapter<TaskDetailBean.TaskStepsBean> {

    /**
     * Any non-zero value uncovers every step image, whatever each step's hiddenqrcode says.
     */
    private int mUserState;

    public int getmUserState() {
        return mUserState;
    }

    public void setmUserState(int mUserState) {
        this.mUserState = mUserState;
    }

    public TaskDetailStepAdapter(int layoutResId, List<TaskDetailBean.TaskStepsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskDetailBean.TaskStepsBean step) {
        helper.setText(R.id.item_step_num_tv, "" + (helper.getAdapterPosition() + 1));
        helper.setText(R.id.item_step_title_tv, step.getContent());
        // The hint text is set in every case but is visible only when the step has no URL, as
        // decided just below.
        if ("1".equals(step.getScreenshot())){
            helper.setText(R.id.item_step_sub_tv, "此步需要截图，记得保存");
        }else{
            helper.setText(R.id.item_step_sub_tv, "");
        }
        // The copy button and the hint exclude each other. An empty or null URL shows the hint,
        // and any other URL shows the copy button.
        if (TextUtils.isEmpty(step.getUrl())){
            helper.setGone(R.id.item_step_copy_tv, false);
            helper.setGone(R.id.item_step_sub_tv, true);
        }else{
            helper.setGone(R.id.item_step_copy_tv, true);
            helper.setGone(R.id.item_step_sub_tv, false);
        }

        helper.getView(R.id.item_step_copy_tv).setOnClickListener(view -> {
            MyUtil.CopyToClipboard(mContext, step.getUrl());
            ToastUtil.show(mContext, "链接已复制");
        });

        // Images are uncovered when hiddenqrcode is "2" or the user state is non-zero. For
        // example, hiddenqrcode "1" with state 0 keeps the covers on.
        boolean showPic = false;
        if ("2".equals(step.getHiddenqrcode()) || getmUserState() != 0){
            showPic = true;
        }

        // Each further slot is shown only when the list is long enough. A list of two shows slots
        // 1 and 2 and hides slot 3, and items past the third are never loaded into this row.
        if (step.getImglist() == null || step.getImglist().size() == 0){
            helper.setGone(R.id.item_step_img_parent_rl, false);
        }else{
            helper.setGone(R.id.item_step_img_parent_rl, true);
            helper.setGone(R.id.item_step_img_1_parent_rl, true);
            GlideHelper.loadImage(mContext , MyUtil.getHttpUrl(step.getImglist().get(0)), helper.getView(R.id.item_step_img_1));
            setHideBg(helper.getView(R.id.item_step_img_1), helper.getView(R.id.item_step_img_bg_1), showPic);

            if (step.getImglist().size() == 1){
                helper.setGone(R.id.item_step_img_2_parent_rl, false);
                helper.setGone(R.id.item_step_img_3_parent_rl, false);
            }else{
                helper.setGone(R.id.item_step_img_2_parent_rl, true);
                GlideHelper.loadImage(mContext , MyUtil.getHttpUrl(step.getImglist().get(1)), helper.getView(R.id.item_step_img_2));
                setHideBg(helper.getView(R.id.item_step_img_2), helper.getView(R.id.item_step_img_bg_2), showPic);
                if (step.getImglist().size() == 2){
                    helper.setGone(R.id.item_step_img_3_parent_rl, false);
                }else{
                    helper.setGone(R.id.item_step_img_3_parent_rl, true);
                    GlideHelper.loadImage(mContext , MyUtil.getHttpUrl(step.getImglist().get(2)), helper.getView(R.id.item_step_img_3));
                    setHideBg(helper.getView(R.id.item_step_img_3), helper.getView(R.id.item_step_img_bg_3), showPic);
                }
            }
        }


        helper.getView(R.id.item_step_img_bg_1).setOnClickListener(null);
        helper.getView(R.id.item_step_img_bg_2).setOnClickListener(null);
        helper.getView(R.id.item_step_img_bg_3).setOnClickListener(null);
        // Listeners go on all three image views even when a slot is hidden. Each carries its own
        // index into the full list. The cast needs getImglist to return an ArrayList or null,
        // otherwise it throws ClassCastException.
        startImageScan(helper.getView(R.id.item_step_img_1), (ArrayList<String>) step.getImglist(), 0);
        startImageScan(helper.getView(R.id.item_step_img_2), (ArrayList<String>) step.getImglist(), 1);
        startImageScan(helper.getView(R.id.item_step_img_3), (ArrayList<String>) step.getImglist(), 2);
    }

    /**
     * When showPic is true, the cover is hidden. Otherwise the cover is shown and, 500 ms later,
     * given the image view's measured width and current height, which leaves layout time to run
     * before the size is read.
     */
    private void setHideBg(View view, View bgView, boolean showPic) {
        if (showPic){
            bgView.setVisibility(View.GONE);
        }else{
            bgView.setVisibility(View.VISIBLE);

            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    float width = view.getMeasuredWidth();
                    float height = view.getHeight();
                    LogUtil.i("task detail step", "width = " + width + ", height = " + height);
                    // Width and height are truncated to whole pixels. If the view has not been
                    // laid out when the delay ends, both are 0 and the cover gets zero size.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) width, (int) height);
                    bgView.setLayoutParams(layoutParams);
                }
            }, 500);

        }

    }


    /**
     * The Intent carries the tapped index under "key_pos" and the full list under "key_list", and
     * the activity is started from the adapter's context.
     */
    private void startImageScan(View curImageView, ArrayList<String> imageArr, int pos) {
        curImageView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ImageDetailsActivity.class);
            intent.putExtra("key_pos", pos);
            intent.putStringArrayListExtra("key_list", imageArr);
            mContext.startActivity(intent);
        });
    }


}
