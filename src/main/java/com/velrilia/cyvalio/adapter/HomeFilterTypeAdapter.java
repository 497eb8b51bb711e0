/*
 * Shows each type filter option as a text chip, highlighted when its bean is marked as chosen.
 */
package com.velrilia.cyvalio.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.bean.HomeFilterBean;

import java.util.List;

public class HomeFilterTypeAdapter extends CZBaseQuickAdapter<HomeFilterBean.TypelistBean> {

    public HomeFilterTypeAdapter(int layoutResId, List<HomeFilterBean.TypelistBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeFilterBean.TypelistBean bean) {

        helper.setText(R.id.item_home_filter_tv, bean.getName());

        // Both branches set the background and the text colour, so a recycled row never keeps the
        // look of the option it showed before; a chosen option gets the blue background with white
        // text, others gray with dark text.
        if (bean.isChoose()) {

            helper.setBackgroundRes(R.id.item_home_filter_tv, R.drawable.corner_blue_bg);
            helper.setTextColor(R.id.item_home_filter_tv, mContext.getResources().getColor(R.color.white));
        } else {

            helper.setBackgroundRes(R.id.item_home_filter_tv, R.drawable.corner_gray_bg);
            helper.setTextColor(R.id.item_home_filter_tv, mContext.getResources().getColor(R.color.c_333333));
        }
    }

}
