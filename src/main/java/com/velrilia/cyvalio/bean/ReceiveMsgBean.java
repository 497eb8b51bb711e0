/*
 * Describes one chat message: server id, sender and receiver ids as strings, a message type, its
 * payload, a read flag and an update time. Every field is getter-only, so nothing in this class
 * changes a message once it is built.
 */
package com.velrilia.cyvalio.bean;

/**
 * Description: 聊天消息（接口返回与长连接推送同一结构）
 */

public class ReceiveMsgBean {

    private int id;
    private String from_id;
    /**
     * The local table of a chat is named "wbw_" + to_id.
     */
    private String to_id;
    /**
     * text / pic 等，与 WsManager 读的 msgtype 同名
     */
    private String msgtype;
    /**
     * 文字内容或图片地址
     */
    private String data;
    private int is_read;
    private String updated_at;

    public int getId() {
        return id;
    }

    public String getFrom_id() {
        return from_id;
    }

    public String getTo_id() {
        return to_id;
    }

    public String getMsgtype() {
        return msgtype;
    }

    public String getData() {
        return data;
    }

    public int getIs_read() {
        return is_read;
    }

    public String getUpdated_at() {
        return updated_at;
    }
}
