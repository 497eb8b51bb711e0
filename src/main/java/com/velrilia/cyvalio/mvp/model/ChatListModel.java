/*
 * Backs the conversation list: loads conversations, opens or deletes a session, and fetches unread
 * counts. Each method sends the caller's map, applies the shared transformers, and registers the
 * subscription so the presenter can cancel it.
 */
package com.velrilia.cyvalio.mvp.model;

import com.velrilia.cyvalio.api.rx.RxUtil;
import com.velrilia.cyvalio.bean.BaseBean;
import com.velrilia.cyvalio.bean.ChatListBean;
import com.velrilia.cyvalio.bean.UnReadListBean;
import com.velrilia.cyvalio.mvp.contract.ChatListContract;

import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class ChatListModel extends BaseModel implements ChatListContract.Model {

    @Override
    public void getChatList(Map map, Subscriber<List<ChatListBean>> subscriber) {
        addSubscribe(mApi.getChatList(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }

    @Override
    public void getSession(Map map, Subscriber<ChatListBean> subscriber) {
        // Identical to getSession in ChatCommonModel.
        addSubscribe(mApi.getSession(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }

    @Override
    public void delSession(Map map, Subscriber<BaseBean> subscriber) {
        // Only success or failure comes back, as a BaseBean; the caller must update its own list.
        addSubscribe(mApi.delSession(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }

    @Override
    public void getUnReadList(Map map, Subscriber<List<UnReadListBean>> subscriber) {
        // Same request as MainModel.getUnReadList.
        addSubscribe(mApi.getUnReadList(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }
}
