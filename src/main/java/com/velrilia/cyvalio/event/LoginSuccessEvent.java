package com.velrilia.cyvalio.event;

/**
 * Description: 手机号或账号登录成功
 */

public class LoginSuccessEvent {
}
