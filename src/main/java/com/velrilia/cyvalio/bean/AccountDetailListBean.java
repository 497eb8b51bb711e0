/*
 * Holds one account-detail row behind read-only getters. With no setters and no constructor taking
 * arguments, its fields can be filled only by reflection, as JSON parsers do.
 */
package com.velrilia.cyvalio.bean;

/**
 * Description: 账户明细列表项
 */

public class AccountDetailListBean {

    /**
     * Shown through Html.fromHtml, so it may carry simple HTML.
     */
    private String remark;
    /**
     * 1 为收入（显示 "+"），其它为支出
     */
    private int amount_type;
    /**
     * Money as a decimal string, e.g. "0.50".
     */
    private String amount;
    private String created_at;

    public String getRemark() {
        return remark;
    }

    public int getAmount_type() {
        return amount_type;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreated_at() {
        return created_at;
    }
}
