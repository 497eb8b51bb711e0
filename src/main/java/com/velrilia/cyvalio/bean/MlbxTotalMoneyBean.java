/*
 * Holds one total, total_sum, as a String, so the sample 0 arrives as text and needs parsing for
 * arithmetic.
 */
package com.velrilia.cyvalio.bean;

/**
 * Description: 美拉报喜 历史总收益
 */

public class MlbxTotalMoneyBean {

    /**
     * total_sum : 0
     */

    private String total_sum;

    public String getTotal_sum() {
        return total_sum;
    }

    public void setTotal_sum(String total_sum) {
        this.total_sum = total_sum;
    }
}
