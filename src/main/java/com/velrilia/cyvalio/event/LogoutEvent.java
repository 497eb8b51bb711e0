package com.velrilia.cyvalio.event;

/**
 * Description: 退出登录
 */

public class LogoutEvent {
}
