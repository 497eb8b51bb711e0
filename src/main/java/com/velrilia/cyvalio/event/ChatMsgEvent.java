/*
 * Immutable carrier for a single message string; the constructor sets it once and no setter
 * exists.
 */
package com.velrilia.cyvalio.event;

/**
 * Description: 收到聊天消息（长连接的原始 JSON，订阅者自己解析成 ReceiveMsgBean）
 */

public class ChatMsgEvent {

    private String contentStr;

    public ChatMsgEvent(String contentStr) {
        this.contentStr = contentStr;
    }

    public String getContentStr() {
        return contentStr;
    }
}
