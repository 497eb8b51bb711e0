/*
 * Draws a grid of sign-in day cells labelled from 01 upward. Cells before earnPos show an earned
 * marker. The cell at adapter position 8 gets white text, the sign_11 caption and a mipmap
 * background, while all other cells use the blue-on-light style with the sign_9 caption.
 */
package com.velrilia.cyvalio.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.bean.BaseBean;

import java.util.List;

public class AdSignGridAdapter extends CZBaseQuickAdapter<BaseBean> {

    /**
     * With -1 no cell shows the earned marker. With earnPos 3, positions 0, 1 and 2 show it.
     */
    private int earnPos = -1;

    public AdSignGridAdapter(int layoutResId, List<BaseBean> data) {
        super(layoutResId, data);
    }

    public int getEarnPos() {
        return earnPos;
    }

    public void setEarnPos(int earnPos) {
        this.earnPos = earnPos;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseBean item) {
        int pos = helper.getAdapterPosition() + 1;
        // Labels are "0" plus the one-based position, so position 0 shows "01" and position 8
        // shows "09".
        helper.setText(R.id.item_ad_sign_num_tv, "0" + pos);
        // The comparison is strict, so the cell at earnPos itself is shown as not yet earned.
        if (getEarnPos() > helper.getAdapterPosition()) {
            helper.setGone(R.id.item_ad_sign_had_earn_ll, true);
        } else {
            helper.setGone(R.id.item_ad_sign_had_earn_ll, false);
        }

        // Every style property is set in both branches, so a holder recycled away from position 8
        // drops its special look.
        if (helper.getAdapterPosition() == 8) {
            helper.setTextColor(R.id.item_ad_sign_num_tv, getMyColor(R.color.white));
            helper.setTextColor(R.id.item_ad_sign_start_earn_tv, getMyColor(R.color.white));
            helper.setText(R.id.item_ad_sign_start_earn_tv, getMyString(R.string.sign_11));
            helper.setBackgroundRes(R.id.item_ad_sign_parent_ll, R.mipmap.dazhuantezhuan);
        } else {
            helper.setTextColor(R.id.item_ad_sign_num_tv, getMyColor(R.color.c_00b2ff));
            helper.setTextColor(R.id.item_ad_sign_start_earn_tv, getMyColor(R.color.c_00b2ff));
            helper.setText(R.id.item_ad_sign_start_earn_tv, getMyString(R.string.sign_9));
            helper.setBackgroundRes(R.id.item_ad_sign_parent_ll, R.drawable.corner10_light_blue_bg);
        }
    }
}
