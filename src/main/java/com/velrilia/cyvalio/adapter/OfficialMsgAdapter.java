/*
 * Fills each official message row with its date, an image loaded from the message's address, and
 * its text content.
 */
package com.velrilia.cyvalio.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.bdutil.GlideHelper;
import com.velrilia.cyvalio.bean.OfficialMsgBean;

import java.util.List;

public class OfficialMsgAdapter extends CZBaseQuickAdapter<OfficialMsgBean> {

    public OfficialMsgAdapter(int layoutResId, List<OfficialMsgBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OfficialMsgBean msgBean) {

        helper.setText(R.id.item_official_msg_date_tv,msgBean.getDate());
        // Loaded through GlideHelper.loadImage with no corner radius, unlike the rounded images in
        // the other adapters.
        GlideHelper.loadImage(mContext,msgBean.getImgUrl(),helper.getView(R.id.item_official_msg_pic_img));
        helper.setText(R.id.item_official_msg_content_tv,msgBean.getContent());

    }
}
