/*
 * Describes one locally built trial-game entry: game id, image URL, hot flag, name, spec text and
 * online state, each written through a setter and read through a getter. The game id is the
 * exception: it has a setter but no getter, so this class never hands it back.
 */
package com.velrilia.cyvalio.bean;

/**
 * Description: 我的试玩列表项（本地数据）
 */

public class MyTryPlayBean {

    private int gameId;
    private String headUrl;
    /**
     * 1 为热门
     */
    private int hot;
    private String name;
    private String spec;
    /**
     * 1 为在线
     */
    private int state;

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public int getHot() {
        return hot;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
