/*
 * Exposes today's watch count through a getter only; nothing in this class sets it.
 */
package com.velrilia.cyvalio.bean;

/**
 * Description: 今日看视频的状态，列表只读第 0 个
 */

public class AdSignState {

    /**
     * 今日已看视频的次数
     */
    private int today_num;

    public int getToday_num() {
        return today_num;
    }
}
