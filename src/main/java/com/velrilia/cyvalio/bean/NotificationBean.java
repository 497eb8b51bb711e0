/*
 * Holds the title and content of one pushed system notification, getters only.
 */
package com.velrilia.cyvalio.bean;

/**
 * Description: 系统通知（长连接消息的 data）
 */

public class NotificationBean {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
