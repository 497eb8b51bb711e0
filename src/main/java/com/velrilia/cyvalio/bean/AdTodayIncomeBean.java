/*
 * Carries count and gold_coin, both as Strings with no logic, so a number such as the sample count
 * of 1 arrives as text and needs parsing before arithmetic.
 */
package com.velrilia.cyvalio.bean;

/**
 * Description:    总app今日收益
 */

public class AdTodayIncomeBean {

    /**
     * count : 1
     * gold_coin : 0
     */

    private String count;
    private String gold_coin;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getGold_coin() {
        return gold_coin;
    }

    public void setGold_coin(String gold_coin) {
        this.gold_coin = gold_coin;
    }
}
