/*
 * Lazily created singleton whose only job is to forward closeWebSocket to
 * WsManager.getInstance().disconnect(). It holds no connection state of its own.
 */
package com.velrilia.cyvalio.bdutil;

import com.velrilia.cyvalio.websocket.WsManager;

/**
 * <p>描述：聊天 WebSocket 的关闭入口</p>
 * The live chat socket is WsManager's; closing here stops it for good (no reconnect) until
 * WsManager.init() opens it again after the next login.
 */
public class WebSocketHelper {

    private static WebSocketHelper mInstance;

    private WebSocketHelper() {
    }

    public static synchronized WebSocketHelper getInstance() {
        if (mInstance == null) {
            mInstance = new WebSocketHelper();
        }
        return mInstance;
    }

    public void closeWebSocket() {
        WsManager.getInstance().disconnect();
    }
}
