/*
 * Binds withdrawal records using two row layouts registered in the constructor.
 * helper.getItemViewType() chooses the branch: TYPE_STATE rows show a status and an end date, and
 * TYPE_FAIL rows show the remark as the failure reason. Both layouts then share the rest of
 * convert: channel icon, channel name, amount, start date, and a divider hidden on the last row
 * given by setSize. Strings and colors come from the private helpers at the end.
 */
package com.velrilia.cyvalio.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.bean.WithdrawRecordBean;

import java.util.List;

public class WithdrawRecordMultiAdapter extends CZBaseMultiItemAdapter<WithdrawRecordBean> {

    public static final int TYPE_STATE = 1;
    public static final int TYPE_FAIL = 2;

    private static final int ORDER_DEAL_ING = 1; //处理中
    private static final int ORDER_HAS_ARRIVE = 2; //已到账
    private static final int ORDER_REJECT = 3; //被拒绝

    int mSize = 0;


    /**
     * Maps TYPE_STATE and TYPE_FAIL to their layouts, and convert switches on the same two values.
     */
    public WithdrawRecordMultiAdapter(List<WithdrawRecordBean> data) {
        super(data);
        addItemType(TYPE_STATE, R.layout.item_withdraw_record_state);
        addItemType(TYPE_FAIL, R.layout.item_withdraw_record_fail);
    }

    public void setSize(int size) {
        mSize = size;
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawRecordBean item) {
        switch (helper.getItemViewType()){
            case TYPE_FAIL:
                //失败
                helper.setText(R.id.item_withdraw_fail_reason_tv, item.getRemark());
                break;
            case TYPE_STATE:
                //状态
                if ("1".equals(item.getState())){
                    helper.setText(R.id.item_withdraw_state_tv, getMyString(R.string.withdraw_17));
                    helper.setTextColor(R.id.item_withdraw_state_tv, getMyColor(R.color.c_38c89c));
                    helper.setText(R.id.item_withdraw_end_date_tv, getMyString(R.string.withdraw_18));
                }else{
                    helper.setText(R.id.item_withdraw_state_tv, getMyString(R.string.withdraw_16));
                    helper.setTextColor(R.id.item_withdraw_state_tv, getMyColor(R.color.c_009eff));
                    helper.setText(R.id.item_withdraw_end_date_tv, item.getUpdated_at());
                }
                break;
        }



        // The views set from here on are looked up for both row types, so each layout must contain
        // them. Only the type "alipay" gets the first icon, and any other or null type gets the
        // second.
        if ("alipay".equals(item.getType())){
            helper.getView(R.id.item_withdraw_head_img).setBackgroundResource(R.mipmap.zhifubao_yuan);
        }else{
            helper.getView(R.id.item_withdraw_head_img).setBackgroundResource(R.mipmap.weixin_yuan);
        }

        // The name depends on getAlipay, not on getType. An empty or null account shows the fixed
        // WeChat label, and any other value shows the Alipay label followed by the account.
        if (TextUtils.isEmpty(item.getAlipay())){
            helper.setText(R.id.item_withdraw_name_tv, "微信提现");
        }else{
            helper.setText(R.id.item_withdraw_name_tv, "支付宝" + item.getAlipay());
        }

        helper.setText(R.id.item_withdraw_money_tv, item.getMoney());
        helper.setText(R.id.item_withdraw_start_date_tv, item.getCreated_at());
        // For example, with setSize(3) the row at position 2 hides the divider.
        helper.setGone(R.id.item_home_line_view, !(helper.getAdapterPosition() == mSize - 1));

    }

    /**
     * Reads the string from the adapter's context resources, so mContext must be set before
     * convert runs.
     */
    private String getMyString(int strId){
        return mContext.getResources().getString(strId);
    }

    /**
     * Returns the resolved color int for the resource id, read from the adapter's context.
     */
    private int getMyColor(int colorId){
        return mContext.getResources().getColor(colorId);
    }

}
