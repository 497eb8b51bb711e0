/*
 * Describes one entry in the full trial list: image URL, hot flag, name, spec text and money as a
 * string, all read through getters.
 */
package com.velrilia.cyvalio.bean;

/**
 * Description: 全部试玩列表项
 */

public class TryPlayAllBean {

    private String headUrl;
    /**
     * 1 为热门
     */
    private int hot;
    private String name;
    private String spec;
    private String money;

    public String getHeadUrl() {
        return headUrl;
    }

    public int getHot() {
        return hot;
    }

    public String getName() {
        return name;
    }

    public String getSpec() {
        return spec;
    }

    public String getMoney() {
        return money;
    }
}
