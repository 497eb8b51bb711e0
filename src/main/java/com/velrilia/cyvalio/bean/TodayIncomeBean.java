/*
 * Carries one day's income figure as a string, getter only.
 */
package com.velrilia.cyvalio.bean;

/**
 * Description: 今日（或昨日）收益
 */

public class TodayIncomeBean {

    /**
     * Money as a decimal string, e.g. "1.50", like the balance in LoginBean.
     */
    private String num;

    public String getNum() {
        return num;
    }
}
