package com.velrilia.cyvalio.event;

/**
 * Description: 未读消息数有变化
 */

public class UnreadMsgEvent {
}
