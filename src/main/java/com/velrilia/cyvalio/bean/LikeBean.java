/*
 * Returns the like total after a like request, read through one getter.
 */
package com.velrilia.cyvalio.bean;

/**
 * Description: 点赞结果
 */

public class LikeBean {

    /**
     * 点赞后的总数
     */
    private int num;

    public int getNum() {
        return num;
    }
}
