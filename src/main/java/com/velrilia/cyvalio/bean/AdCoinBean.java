/*
 * Holds one locally built coin-exchange tier: a coin count and a money amount, both kept as
 * strings and filled through the setters.
 */
package com.velrilia.cyvalio.bean;

/**
 * Description: 金币兑换的档位（本地数据）
 */

public class AdCoinBean {

    /**
     * Digits only: the screen takes its length, cuts it and parses it as an int.
     */
    private String coin;
    private String money;

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
