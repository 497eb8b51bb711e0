/*
 * Fills a grid of coin packages, each cell showing a money value and a coin count, with long
 * counts shortened. The cell whose adapter position equals selectPos is drawn highlighted and
 * every other cell in the normal style. convert only reads selectPos when a row is bound, so after
 * calling setSelectPos the caller must refresh the adapter for the highlight to move.
 */
package com.velrilia.cyvalio.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.bean.AdCoinBean;

import java.util.List;

public class AdCoinGridAdapter extends CZBaseQuickAdapter<AdCoinBean> {

    /**
     * -1 means no cell is highlighted, because adapter positions start at 0.
     */
    private int selectPos = -1;

    public AdCoinGridAdapter(int layoutResId, List<AdCoinBean> data) {
        super(layoutResId, data);
    }

    public int getSelectPos() {
        return selectPos;
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    @Override
    protected void convert(BaseViewHolder helper, AdCoinBean item) {
        helper.setText(R.id.item_ad_coin_money_tv, item.getMoney());
        String coinText = item.getCoin();
        // Coin strings longer than five characters lose their last four characters and get the
        // coin_left_8 text appended. For example, "120000" (six characters) becomes "12" plus that
        // suffix, while "50000" (five characters) is kept whole.
        if (item.getCoin().length() > 5) {
            coinText = item.getCoin().substring(0, item.getCoin().length() - 4) + getMyString(R.string.coin_left_8);
        }
        // The possibly shortened coin text fills the single placeholder in the coin_left_7 format.
        helper.setText(R.id.item_ad_coin_num_tv, String.format(getMyString(R.string.coin_left_7),  coinText));
        // Both branches set the background and all three text colours, so a recycled holder never
        // keeps the previous cell's highlight.
        if (getSelectPos() == helper.getAdapterPosition()) {
            helper.setBackgroundRes(R.id.item_ad_coin_parent_ll, R.drawable.corner_blue_bg);
            helper.setTextColor(R.id.item_ad_coin_money_tv, getMyColor(R.color.white));
            helper.setTextColor(R.id.item_ad_coin_unit_tv, getMyColor(R.color.white));
            helper.setTextColor(R.id.item_ad_coin_num_tv, getMyColor(R.color.white));
        } else {
            helper.setBackgroundRes(R.id.item_ad_coin_parent_ll, R.drawable.corner10_light_blue_bg);
            helper.setTextColor(R.id.item_ad_coin_money_tv, getMyColor(R.color.c_00b2ff));
            helper.setTextColor(R.id.item_ad_coin_unit_tv, getMyColor(R.color.c_00b2ff));
            helper.setTextColor(R.id.item_ad_coin_num_tv, getMyColor(R.color.c_2e2e34));
        }
    }
}
