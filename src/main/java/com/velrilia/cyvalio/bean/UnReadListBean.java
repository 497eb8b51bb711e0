/*
 * Carries the unread message count as one int, getter only.
 */
package com.velrilia.cyvalio.bean;

/**
 * Description: 未读消息数
 */

public class UnReadListBean {

    private int num;

    public int getNum() {
        return num;
    }
}
