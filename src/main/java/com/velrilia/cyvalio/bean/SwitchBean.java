/*
 * Carries the single state flag of the review switch, getter only.
 */
package com.velrilia.cyvalio.bean;

/**
 * Description: 审核开关
 */

public class SwitchBean {

    /**
     * 1 为审核中
     */
    private int state;

    public int getState() {
        return state;
    }
}
