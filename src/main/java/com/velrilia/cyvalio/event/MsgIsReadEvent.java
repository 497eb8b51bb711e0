/*
 * Carries the id of the message that became read, set once in the constructor.
 */
package com.velrilia.cyvalio.event;

/**
 * Description: 对方已读了某条消息
 */

public class MsgIsReadEvent {

    private int msgId;

    public MsgIsReadEvent(int msgId) {
        this.msgId = msgId;
    }

    public int getMsgId() {
        return msgId;
    }
}
