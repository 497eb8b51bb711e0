/*
 * Carries the single reward amount returned after a rewarded video finishes.
 */
package com.velrilia.cyvalio.bean;

/**
 * Description: 看完激励视频后领到的奖励
 */

public class AdRewardBean {

    /**
     * 获得的金币数
     */
    private int amount;

    public int getAmount() {
        return amount;
    }
}
