/*
 * Holds the one chat connection host string, exposed through a getter only.
 */
package com.velrilia.cyvalio.bean;

/**
 * Description: 聊天长连接地址
 */

public class ConnectAddrBean {

    /**
     * WebSocket address handed to WsManager.setChatAddr.
     */
    private String host;

    public String getHost() {
        return host;
    }
}
