/*
 * Shows each try-play entry with a rounded head image, name, spec, a hot mark and an online or
 * offline label, hiding the divider under the last row once setSize has given the list length.
 */
package com.velrilia.cyvalio.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.bdutil.GlideHelper;
import com.velrilia.cyvalio.bean.MyTryPlayBean;

import java.util.List;

public class MyTryPlayAdapter extends CZBaseQuickAdapter<MyTryPlayBean> {

    private int mSize = 0;

    public MyTryPlayAdapter(int layoutResId, List<MyTryPlayBean> data) {
        super(layoutResId, data);
    }

    public void setSize(int size) {

        this.mSize = size;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyTryPlayBean bean) {

        GlideHelper.loadCornerImage(mContext, bean.getHeadUrl(), helper.getView(R.id.item_my_try_play_head_img), 10);

        // The hot mark shows only when getHot is 1.
        helper.setGone(R.id.item_my_try_play_hot_img, bean.getHot() == 1);

        helper.setText(R.id.item_my_try_play_name_tv, bean.getName());

        helper.setText(R.id.item_my_try_play_spec_tv, bean.getSpec());

        // Exactly one of the two labels shows: online when the state is 1, offline for any other
        // value.
        helper.setGone(R.id.item_my_try_play_online_tv, bean.getState() == 1);
        helper.setGone(R.id.item_my_try_play_offline_tv, bean.getState() != 1);

        // With the default mSize of 0 no row matches, so every divider shows until setSize is
        // called.
        helper.setGone(R.id.item_my_try_play_line_view, helper.getAdapterPosition() != mSize - 1);
    }

}
