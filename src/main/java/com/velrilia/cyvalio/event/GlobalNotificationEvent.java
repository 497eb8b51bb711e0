/*
 * Immutable carrier for one notification string, set in the constructor and read through
 * getContentStr.
 */
package com.velrilia.cyvalio.event;

/**
 * Description: 收到系统通知（长连接的原始 JSON，其 data 为 NotificationBean）
 */

public class GlobalNotificationEvent {

    private String contentStr;

    public GlobalNotificationEvent(String contentStr) {
        this.contentStr = contentStr;
    }

    public String getContentStr() {
        return contentStr;
    }
}
