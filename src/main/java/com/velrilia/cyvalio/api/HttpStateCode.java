package com.velrilia.cyvalio.api;

/**
 * 请求响应状态码
 */
public final class HttpStateCode {
    /**
     * 请求成功
     */
    public static final int CODE_REQUEST_SUCCESS = 200;

    /**
     * token无效,用于登录后，别人登录的情况。强制退出
     */
    public static final int CODE_FORCE_LOGOUT = 9894;

    /**
     * 未登录 跳转登录
     */
    public static final int CODE_PLEASE_LOGIN = 109;


    /**
     * token过期,跳转登录
     */
    public static final int CODE_TOKEN_INVALID = 9896;
}
