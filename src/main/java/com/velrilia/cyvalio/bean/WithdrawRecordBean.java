/*
 * Describes one withdrawal record with its state, times, payout channel, account, amount and
 * rejection remark. As a MultiItemEntity it picks the row layout from state, so a rejected record
 * is drawn differently from every other state.
 */
package com.velrilia.cyvalio.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Description: 提现记录列表项
 */

public class WithdrawRecordBean implements MultiItemEntity {

    /**
     * 被拒绝的原因
     */
    private String remark;
    /**
     * "1" 已到账，"3" 被拒绝（退回余额），其余为处理中
     */
    private String state;
    private String updated_at;
    /**
     * alipay 或 wechat
     */
    private String type;
    private String alipay;
    private String money;
    private String created_at;

    public String getRemark() {
        return remark;
    }

    public String getState() {
        return state;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getType() {
        return type;
    }

    public String getAlipay() {
        return alipay;
    }

    public String getMoney() {
        return money;
    }

    public String getCreated_at() {
        return created_at;
    }

    /**
     * 被拒绝（state "3"）的记录用失败布局（2），其余用状态布局（1）。
     */
    @Override
    public int getItemType() {
        // Comparing from the literal means a null state gives false and so layout 1, with no
        // exception.
        return "3".equals(state) ? 2 : 1;
    }
}
