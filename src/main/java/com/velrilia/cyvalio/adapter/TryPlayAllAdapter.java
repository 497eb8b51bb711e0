/*
 * Binds TryPlayAllBean entries to list rows showing a rounded head image, the name, spec and money
 * text, and a hot marker that appears only when getHot() returns 1. The last row, identified
 * through setSize, hides its divider.
 */
package com.velrilia.cyvalio.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.bdutil.GlideHelper;
import com.velrilia.cyvalio.bean.TryPlayAllBean;

import java.util.List;

public class TryPlayAllAdapter extends CZBaseQuickAdapter<TryPlayAllBean>{

    private int mSize = 0;

    public TryPlayAllAdapter(int layoutResId, List<TryPlayAllBean> data) {
        super(layoutResId, data);
    }

    public void setSize(int size) {
        mSize = size;
    }

    @Override
    protected void convert(BaseViewHolder helper, TryPlayAllBean tryPlayAllBean) {
        GlideHelper.loadCornerImage(mContext, tryPlayAllBean.getHeadUrl(), (ImageView) helper.getView(R.id.item_try_play_all_head_img), 10);
        helper.setGone(R.id.item_try_play_all_hot_img, tryPlayAllBean.getHot() == 1);
        helper.setText(R.id.item_try_play_all_name_tv, tryPlayAllBean.getName());
        helper.setText(R.id.item_try_play_all_spec_tv, tryPlayAllBean.getSpec());
        helper.setText(R.id.item_try_play_all_money_tv, tryPlayAllBean.getMoney());


        // With setSize(4), position 3 hides the divider. Without setSize, mSize stays 0, so no
        // position matches and every row keeps its divider.
        helper.setGone(R.id.item_try_play_all_line_tv, !(helper.getAdapterPosition() == mSize - 1));
    }
}
