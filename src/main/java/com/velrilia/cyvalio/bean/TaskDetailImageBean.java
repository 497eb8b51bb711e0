/*
 * Describes one slot of the screenshot grid as a type code plus an image URL, both changeable
 * through setters so a slot can be filled in place.
 */
package com.velrilia.cyvalio.bean;

/**
 * Description: 任务详情里上传截图的格子（本地数据）
 */

public class TaskDetailImageBean {

    /**
     * 0 为空格子
     */
    private int type;
    private String imgUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
