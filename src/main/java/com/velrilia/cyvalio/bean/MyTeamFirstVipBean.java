/*
 * Carries the count of direct members as one int, getter only.
 */
package com.velrilia.cyvalio.bean;

/**
 * Description: 直属会员人数
 */

public class MyTeamFirstVipBean {

    private int count;

    public int getCount() {
        return count;
    }
}
