package com.velrilia.cyvalio.websocket;

/**
 * Connection state kept by WsManager. While it is CONNECTING, reconnect() schedules nothing.
 */
public enum WsStatus {
    AUTH_SUCCESS,  //websocket 连接+身份验证 成功
    CONNECT_SUCCESS,  // websocket 连接成功
    CONNECT_FAIL,  // websocket 连接失败
    CONNECTING  // websocket 正在连接中

}
