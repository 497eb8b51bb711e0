/*
 * Lists today's earning records with their description, time and amount. A type of 1 picks the
 * account_detail_5 label and colour c_fc9e44. Any other type picks account_detail_7 and c_2cddb1.
 * The chosen colour is applied alike to the flag, amount and unit views.
 */
package com.velrilia.cyvalio.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.bean.AdTodayEarnListBean;

import java.util.List;

public class AdTodayEarnAdapter extends CZBaseQuickAdapter<AdTodayEarnListBean> {


    private int mSize = 0;

    public AdTodayEarnAdapter(int layoutResId, List<AdTodayEarnListBean> data) {
        super(layoutResId, data);
    }

    public void setSize(int size) {
        mSize = size;
    }

    @Override
    protected void convert(BaseViewHolder helper, AdTodayEarnListBean item) {
        helper.setText(R.id.item_today_earn_title_tv, item.getDescribe());
        helper.setText(R.id.item_today_earn_date_tv, item.getCreated_at());
        // String.valueOf turns the amount into text, so setText receives a CharSequence whatever
        // the getter's type.
        helper.setText(R.id.item_today_earn_money_tv, String.valueOf(item.getAmount()));
        // Only type 1 takes this branch. Every other value, including 0, gets the second style.
        if (item.getType() == 1) {
            helper.setText(R.id.item_today_earn_flag_tv, getMyString(R.string.account_detail_5));
            helper.setTextColor(R.id.item_today_earn_flag_tv, getMyColor(R.color.c_fc9e44));
            helper.setTextColor(R.id.item_today_earn_money_tv, getMyColor(R.color.c_fc9e44));
            helper.setTextColor(R.id.item_today_earn_unit_tv, getMyColor(R.color.c_fc9e44));
        } else {
            helper.setText(R.id.item_today_earn_flag_tv, getMyString(R.string.account_detail_7));
            helper.setTextColor(R.id.item_today_earn_flag_tv, getMyColor(R.color.c_2cddb1));
            helper.setTextColor(R.id.item_today_earn_money_tv, getMyColor(R.color.c_2cddb1));
            helper.setTextColor(R.id.item_today_earn_unit_tv, getMyColor(R.color.c_2cddb1));
        }

    }
}
