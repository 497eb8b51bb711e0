/*
 * Carries the size of the user's team as a single int.
 */
package com.velrilia.cyvalio.bean;

/**
 * Description: 我的团队人数
 */

public class MyTeamBean {

    private int num;

    public int getNum() {
        return num;
    }
}
