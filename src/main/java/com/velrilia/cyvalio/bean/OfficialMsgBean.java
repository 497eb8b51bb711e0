/*
 * Describes one locally built official message with an id, an image URL, a date string and text
 * content, filled through setters. The id has a setter but no getter.
 */
package com.velrilia.cyvalio.bean;

/**
 * Description: 官方消息（本地数据）
 */

public class OfficialMsgBean {

    private int id;
    private String imgUrl;
    private String date;
    private String content;

    public void setId(int id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
