/*
 * Describes one line of the coin-earnings history: a description, a creation time, a coin amount
 * and a type flag that separates income from spending.
 */
package com.velrilia.cyvalio.bean;

/**
 * Description: 金币收益明细列表项
 */

public class AdTodayEarnListBean {

    private String describe;
    private String created_at;
    /**
     * 金币数
     */
    private int amount;
    /**
     * 1 为收入，其它为支出
     */
    private int type;

    public String getDescribe() {
        return describe;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getAmount() {
        return amount;
    }

    public int getType() {
        return type;
    }
}
