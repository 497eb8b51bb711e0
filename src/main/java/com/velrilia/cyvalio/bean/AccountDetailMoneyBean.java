/*
 * Holds three money figures behind get/set pairs, with no logic. monthMoney is a String and can be
 * null, while sevenTodayMoney and todayMoney are ints that read 0 until set.
 */
package com.velrilia.cyvalio.bean;

public class AccountDetailMoneyBean {
    private String  monthMoney;
    private int sevenTodayMoney;
    private int todayMoney;

    public String getMonthMoney() {
        return monthMoney;
    }

    public void setMonthMoney(String monthMoney) {
        this.monthMoney = monthMoney;
    }

    public int getSevenTodayMoney() {
        return sevenTodayMoney;
    }

    public void setSevenTodayMoney(int sevenTodayMoney) {
        this.sevenTodayMoney = sevenTodayMoney;
    }

    public int getTodayMoney() {
        return todayMoney;
    }

    public void setTodayMoney(int todayMoney) {
        this.todayMoney = todayMoney;
    }
}
