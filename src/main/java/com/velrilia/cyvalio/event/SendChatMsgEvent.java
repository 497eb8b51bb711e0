/*
 * Carries the sent message bean, stored once in the constructor.
 */
package com.velrilia.cyvalio.event;

import com.velrilia.cyvalio.bean.ReceiveMsgBean;

/**
 * Description: 聊天消息发送成功
 */

public class SendChatMsgEvent {

    private ReceiveMsgBean msgBean;

    public SendChatMsgEvent(ReceiveMsgBean msgBean) {
        this.msgBean = msgBean;
    }
}
