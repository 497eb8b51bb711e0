/*
 * Describes one locally built system notice with an id, a type code, a date string and content,
 * all filled through setters. The id is stored through setId but has no getter.
 */
package com.velrilia.cyvalio.bean;

/**
 * Description: 系统通知（本地数据）
 */

public class SystemMsgBean {

    private int id;
    /**
     * 0..3，见 SystemMsgAdapter 的常量
     */
    private int type;
    private String date;
    private String content;

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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
