/*
 * Binds one account-ledger row. It shows the remark as rendered HTML, a sign character chosen from
 * the amount type, then the amount and creation time exactly as the bean supplies them.
 */
package com.velrilia.cyvalio.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.bean.AccountDetailListBean;

import java.util.List;

public class AccountDetailAdapter extends CZBaseQuickAdapter<AccountDetailListBean> {


    private int mSize = 0;

    public AccountDetailAdapter(int layoutResId, List<AccountDetailListBean> data) {
        super(layoutResId, data);
    }

    public void setSize(int size) {
        mSize = size;
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountDetailListBean item) {
        // Html.fromHtml parses the remark, so any markup in it is rendered as styling instead of
        // showing as raw tags.
        helper.setText(R.id.item_account_detail_game_title_tv, Html.fromHtml(item.getRemark()));
        // Only amount_type 1 gets "+". Every other value, including 0 or an unexpected code, falls
        // to "-".
        if (1 == item.getAmount_type()) {
            helper.setText(R.id.item_account_detail_game_flag_tv, "+");
        } else {
            helper.setText(R.id.item_account_detail_game_flag_tv, "-");
        }
        helper.setText(R.id.item_account_detail_game_money_tv, item.getAmount());
        helper.setText(R.id.item_account_detail_game_date_tv, item.getCreated_at());

    }
}
