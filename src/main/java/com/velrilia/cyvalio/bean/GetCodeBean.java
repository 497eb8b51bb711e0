package com.velrilia.cyvalio.bean;

/**
 * Description: 获取到验证码
 */

public class GetCodeBean {
}
