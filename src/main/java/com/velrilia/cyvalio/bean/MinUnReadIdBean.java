/*
 * Holds one int, MinUnReadId, with a get/set pair; it reads 0 until set.
 */
package com.velrilia.cyvalio.bean;

public class MinUnReadIdBean {

    /**
     * MinUnReadId : 1
     */

    private int MinUnReadId;

    public int getMinUnReadId() {
        return MinUnReadId;
    }

    public void setMinUnReadId(int MinUnReadId) {
        this.MinUnReadId = MinUnReadId;
    }
}
