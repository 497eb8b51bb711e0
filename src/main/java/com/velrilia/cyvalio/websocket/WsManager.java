/*
 * Keeps one WebSocket chat connection for the app. init() builds the server URL from the chat
 * address and token and starts an asynchronous connect, and WsListener reacts to the connection's
 * events. On connect, a heartbeat loop sends "ok" every 30 seconds through mKeepLiveHandler. On a
 * connect error or disconnect, reconnect() schedules mReconnectTask on mHandler with a growing
 * delay, unless disconnect() has set mStopByUser. Incoming text frames go to doMessage, which
 * dispatches on the JSON msgtype field to EventBus events and, for read receipts, a database
 * update. mStatus stays CONNECTING while a retry is pending, so further reconnect() calls return
 * early until a listener callback changes it.
 */
package com.velrilia.cyvalio.websocket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.velrilia.cyvalio.MyApplication;
import com.velrilia.cyvalio.bdutil.DBHelper;
import com.velrilia.cyvalio.bdutil.LogUtil;
import com.velrilia.cyvalio.bdutil.MyUtil;
import com.velrilia.cyvalio.bean.ReceiveMsgBean;
import com.velrilia.cyvalio.event.ChatMsgEvent;
import com.velrilia.cyvalio.event.GlobalNotificationEvent;
import com.velrilia.cyvalio.event.MsgIsReadEvent;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WsManager {

    private static final String MSG_PIC = "pic";
    private static final String MSG_TEXT = "text";
    private static final String MSG_HEART = "heartbeat";
    private static final String MSG_IS_READ = "is_read";
    private static final String GLOBAL_NOTIFICATION = "global_notification";
    private static final int FRAME_QUEUE_SIZE = 5; //帧队列最大值
    private static final int CONNECT_TIMEOUT = 5000;
    /**
     * Delay in milliseconds between heartbeats once the loop is running.
     */
    private static final int HEART_GAP = 30000;
    /**
     * Message what-code that drives the heartbeat loop; cancelReconnect removes queued messages
     * with this code.
     */
    private static final int TYPE_KEEP_LIVE = 101;
    private static WsManager mInstance = null;
    /**
     * Base WebSocket address; setChatAddr must be called before init(), which appends the ConnType
     * and token query parameters to it.
     */
    private String chatAddr;
    private WebSocket ws;
    private WsStatus mStatus;
    private String mServerUrl;
    private WsListener mListener;

    /**
     * Second half of the heartbeat loop: each TYPE_KEEP_LIVE message schedules the next send
     * HEART_GAP ms later. One round is therefore a 30 s delay, a send, then a message. It is built
     * with the no-argument Handler constructor, so it runs on the looper of the thread that first
     * calls getInstance.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mKeepLiveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TYPE_KEEP_LIVE) {
                startHeart(HEART_GAP);
            }
        }
    };

    private WsManager() {
    }

    /**
     * Lazily creates the single shared manager; the second null check inside the lock stops two
     * threads that both saw null from each creating an instance.
     */
    public static WsManager getInstance() {
        if (mInstance == null) {
            synchronized (WsManager.class) {
                if (mInstance == null) {
                    mInstance = new WsManager();
                }
            }
        }
        return mInstance;
    }

    public String getChatAddr() {
        return chatAddr;
    }

    public void setChatAddr(String chatAddr) {
        this.chatAddr = chatAddr;
    }

    /**
     * Starts a fresh session by clearing mStopByUser so that reconnects are allowed again. It
     * builds mServerUrl, which mReconnectTask reuses on every retry, so a changed token takes
     * effect only on the next init().
     */
    public void init() {
        mStopByUser = false;
        try {
            mServerUrl = getChatAddr() + "?ConnType=Android&token=" + MyUtil.getToken_key();
            LogUtil.i("webSocket", "webSocket mServerUrl = " + getChatAddr());
            ws = new WebSocketFactory().createSocket(mServerUrl, CONNECT_TIMEOUT)
                    .setFrameQueueSize(FRAME_QUEUE_SIZE)//设置帧队列最大值为5
                    .setMissingCloseFrameAllowed(false)//设置不允许服务端关闭连接却未发送关闭帧
                    .addListener(mListener = new WsListener())//添加回调监听
                    .connectAsynchronously();
            // Marked CONNECTING at once so that reconnect() ignores calls until onConnected or a
            // failure callback changes the status.
            setStatus(WsStatus.CONNECTING);
            LogUtil.i("webSocket", "第一次连接");

        } catch (IOException e) {
            // If the socket cannot be created, the failure is only printed: the status is not set
            // and no reconnect is scheduled.
            e.printStackTrace();
        }
    }

    /**
     * First half of the heartbeat loop: after gapTime ms it sends "ok" on the current socket, then
     * queues TYPE_KEEP_LIVE, whose handler calls back here with HEART_GAP. onConnected passes 1 ms
     * so the first heartbeat goes out almost at once. The loop repeats until
     * removeCallbacksAndMessages clears both the posted runnable and the queued message.
     */
    private void startHeart(int gapTime) {
        mKeepLiveHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // ws is read at send time, so after a reconnect the heartbeat goes to the newest
                // socket.
                if (ws != null) {
                    ws.sendText("ok");
                }
                mKeepLiveHandler.sendEmptyMessage(TYPE_KEEP_LIVE);
            }
        }, gapTime);
    }

    private void setStatus(WsStatus status) {
        mStatus = status;
    }

    private WsStatus getStatus() {
        return mStatus;
    }

    /**
     * Runs mReconnectTask after the backoff delay; disconnect() and cancelReconnect() remove the
     * task from here.
     */
    private Handler mHandler = new Handler();
    //重连次数
    private int reconnectCount = 0;
    //重连间隔
    private long minInterval = 3000;
    private long maxInterval = 60000;
    //用户主动断开（退出登录等），不再重连
    private volatile boolean mStopByUser = false;

    //初始化一个新的Websocket，并连接
    private Runnable mReconnectTask = new Runnable() {
        @Override
        public void run() {
            try {
                ws = new WebSocketFactory().createSocket(mServerUrl, CONNECT_TIMEOUT)
                        .setFrameQueueSize(FRAME_QUEUE_SIZE)//设置帧队列最大值为5
                        .setMissingCloseFrameAllowed(false)//设置不允许服务端关闭连接却未发送关闭帧
                        .addListener(mListener = new WsListener())//添加回调监听
                        .connectAsynchronously();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Closing by the user (logout, MainActivity destroyed): WsListener.onDisconnected still runs,
     * but mStopByUser keeps reconnect() from opening the socket again until the next init().
     * Pending reconnects and heartbeats are dropped.
     */
    public void disconnect() {
        mStopByUser = true;
        mHandler.removeCallbacks(mReconnectTask);
        mKeepLiveHandler.removeCallbacksAndMessages(null);
        if (ws != null) {
            ws.disconnect();
        }
    }

    /**
     * 重连
     */
    public void reconnect() {

        // The guards run in order: a user stop wins over everything, then a lost network resets
        // the count, then an open socket, no socket yet, or a reconnect already in progress leaves
        // things unchanged.
        if (mStopByUser) {
            return;
        }
        // Without a network nothing is scheduled and the count restarts, so the next call that
        // gets through waits the minimum 3000 ms again.
        if (!isNetConnect()) {
            reconnectCount = 0;
            LogUtil.i("webSocket", "webSocket, 重连失败网络不可用");
            return;
        }
        if (ws == null || ws.isOpen() || getStatus() == WsStatus.CONNECTING) {
            return;
        }
        reconnectCount++;
        setStatus(WsStatus.CONNECTING);
        // Calls 1 to 3 wait minInterval (3000 ms). From the 4th call on, the delay is 3000 ×
        // (count − 2): the 4th waits 6000, the 5th 9000, and the 22nd reaches 60000, after which
        // maxInterval caps every later delay.
        long reconnectTime = minInterval;
        if (reconnectCount > 3) {
            //重试超过3次，重试间隔=上一次时间+3秒
            reconnectTime = minInterval * (reconnectCount - 2);
            if (reconnectTime > maxInterval) {//重试间隔不能超过1分钟
                reconnectTime = maxInterval;
            }
        }
        LogUtil.i("webSocket", "webSocket, 准备开始第" + reconnectCount + "次重连,重连间隔" + reconnectTime);
        mHandler.postDelayed(mReconnectTask, reconnectTime);

    }

    /**
     * 取消重连
     */
    private void  cancelReconnect() {
        // Called after a successful connect to reset the backoff and drop any pending reconnect
        // task. It removes only TYPE_KEEP_LIVE messages, not posted runnables, so the heartbeat
        // that onConnected started just before survives.
        reconnectCount = 0;
        mHandler.removeCallbacks(mReconnectTask);
        mKeepLiveHandler.removeMessages(TYPE_KEEP_LIVE);
    }

    /**
     * 判断网络状态
     */
    private boolean isNetConnect() {
        // Checks the active network through the application context; a missing service or no
        // active network counts as offline.
        ConnectivityManager connectivity = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            // 获取网络连接管理的对象
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                return info.getState() == NetworkInfo.State.CONNECTED;
            }
        }
        return false;
    }

    /**
     * 接受消息
     */

    private void doMessage(String message) {

        LogUtil.i("webSocket", "doMessage");
        if (!TextUtils.isEmpty(message)) {
            try {
                // A missing msgtype field or non-JSON text throws here and is caught below, so the
                // message is dropped. Types not listed in the switch are ignored, and heartbeat
                // replies need no action.
                String msgType = new JSONObject(message).getString("msgtype");
                Gson gson = new Gson();
                switch (msgType) {
                    //心跳检测
                    case MSG_HEART:
                        break;

                    //普通交流消息
                    case MSG_TEXT:
                    // Text and picture messages are forwarded as the raw JSON string; subscribers
                    // parse it themselves.
                    case MSG_PIC:
                        LogUtil.i("webSocket test", "msgtype = " + msgType);
                        EventBus.getDefault().post(new ChatMsgEvent(message));
                        break;

                    //消息已读消息
                    case MSG_IS_READ:
                        ReceiveMsgBean rcvBean = gson.fromJson(message, ReceiveMsgBean.class);
                        LogUtil.i("webSocket test", "msgtype = " + msgType);

                        int msgId = rcvBean.getId();
                        // Each table name is built from the receiver id, e.g. to_id 42 gives
                        // wbw_42. The stored message is updated before the event is posted, so
                        // subscribers see the changed state.
                        String tableName = "wbw_" + rcvBean.getTo_id();
                        DBHelper.getInstance().updateChatMsgUnReadState(msgId, tableName);
                        EventBus.getDefault().post(new MsgIsReadEvent(msgId));
                        break;
                    case GLOBAL_NOTIFICATION:
                        LogUtil.i("webSocket test", "msgtype = " + msgType);
                        EventBus.getDefault().post(new GlobalNotificationEvent(message));
                        break;
                }
            } catch (Exception e) {
                // Parse, Gson and database errors are only printed, so they do not propagate out
                // of onTextMessage.
                e.printStackTrace();
            }
        }


    }

    /**
     * Receives one socket's events; a new instance is attached to each socket that init() or
     * mReconnectTask creates.
     */
    class WsListener extends WebSocketAdapter {

        /**
         * 客户端接收到服务器传过来的消息后Call back（接收String类型）
         *
         * @param websocket    websocket
         * @param text         服务器返回的文本
         * @throws Exception e
         */
        @Override
        public void onTextMessage(WebSocket websocket, String text) throws Exception {
            super.onTextMessage(websocket, text);
            LogUtil.i("webSocket", "webSocket, message");
            doMessage(text);

        }

        /**
         * 连接建立成功 Call back
         *
         * @param websocket       websocket
         * @param headers         响应头
         * @throws Exception e
         */
        @Override
        public void onConnected(WebSocket websocket, Map<String, List<String>> headers) throws Exception {
            super.onConnected(websocket, headers);
            LogUtil.i("webSocket", "webSocket, 连接成功");

            // Clears any queued keep-alive, and the round an earlier connection left waiting,
            // before starting the loop for the new connection.
            if(mKeepLiveHandler.hasMessages(TYPE_KEEP_LIVE)){
                mKeepLiveHandler.removeMessages(TYPE_KEEP_LIVE);
            }
            mKeepLiveHandler.removeCallbacksAndMessages(null);
            startHeart(1); //启动发送心跳
            // The status leaves CONNECTING here, so the next failure callback can schedule a
            // reconnect again.
            setStatus(WsStatus.CONNECT_SUCCESS);
            cancelReconnect();

        }

        /**
         * 连接建立失败Call back
         *
         * @param websocket  websocket
         * @param exception  WebSocketException
         * @throws Exception e
         */
        @Override
        public void onConnectError(WebSocket websocket, WebSocketException exception) throws Exception {
            super.onConnectError(websocket, exception);
            LogUtil.i("webSocket", "webSocket, 连接错误");
            // CONNECT_FAIL must be set before reconnect(), whose guard returns while the status is
            // CONNECTING.
            setStatus(WsStatus.CONNECT_FAIL);
            reconnect(); //启动重连
        }


        /**
         * 连接断开  Call back
         *
         * @param websocket         websocket
         * @param serverCloseFrame  服务器关闭通知
         * @param clientCloseFrame  客户端关闭通知
         * @param closedByServer    是否是服务器端断开的
         * @throws Exception e
         */
        @Override
        public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) throws Exception {
            super.onDisconnected(websocket, serverCloseFrame, clientCloseFrame, closedByServer);
            LogUtil.i("webSocket", "webSocket, 断开连接");
            // Same ordering as in onConnectError: the status is reset first so that reconnect() is
            // not blocked.
            setStatus(WsStatus.CONNECT_FAIL);
            reconnect(); //启动重连
        }

    }
}
