/*
 * Serves the chat screen: opens a session, finds the lowest unread message id, pulls new messages,
 * sends a message or a complaint, and gets an upload token. Every method passes the caller's map
 * to the matching API call, applies the scheduler transformer and then the result transformer, and
 * subscribes the given subscriber. The subscriptions go into the base class composite, so leaving
 * the screen cancels any request still in flight.
 */
package com.velrilia.cyvalio.mvp.model;

import com.velrilia.cyvalio.api.rx.RxUtil;
import com.velrilia.cyvalio.bean.BaseBean;
import com.velrilia.cyvalio.bean.ChatListBean;
import com.velrilia.cyvalio.bean.MinUnReadIdBean;
import com.velrilia.cyvalio.bean.QiNiuTokenBean;
import com.velrilia.cyvalio.bean.ReceiveMsgBean;
import com.velrilia.cyvalio.mvp.contract.ChatCommonContract;

import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class ChatCommonModel extends BaseModel implements ChatCommonContract.Model {

    @Override
    public void getSession(Map map, Subscriber<ChatListBean> subscriber) {
        // Returns a single ChatListBean, the same request ChatListModel uses.
        addSubscribe(mApi.getSession(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }

    @Override
    public void getMinUnReadId(Map map, Subscriber<MinUnReadIdBean> subscriber) {
        // The result carries the lowest unread id, which the caller can use as the starting point
        // when fetching new messages.
        addSubscribe(mApi.getMinUnReadId(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }

    @Override
    public void getNewMessageList(Map map, Subscriber<List<ReceiveMsgBean>> subscriber) {
        // Returns the new messages as a list of ReceiveMsgBean; the map decides which range is
        // asked for.
        addSubscribe(mApi.getNewMessageList(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }

    @Override
    public void sendMsg(Map map, Subscriber<ReceiveMsgBean> subscriber) {
        // The sent message comes back as a ReceiveMsgBean, so the caller gets the server's copy of
        // it.
        addSubscribe(mApi.sendMsg(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }

    @Override
    public void sendComplaint(Map map, Subscriber<BaseBean> subscriber) {
        addSubscribe(mApi.sendComplaint(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }

    @Override
    public void getQiNiuToken(Map map, Subscriber<QiNiuTokenBean> subscriber) {
        // Fetches the token needed before uploading a file; it is not cached here, so each call
        // makes a fresh request.
        addSubscribe(mApi.getQiNiuToken(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }
}
