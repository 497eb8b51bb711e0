/*
 * Fetches a connection address and the unread list for the main screen, each through the shared
 * transformers with cancellable subscriptions.
 */
package com.velrilia.cyvalio.mvp.model;

import com.velrilia.cyvalio.api.rx.RxUtil;
import com.velrilia.cyvalio.bean.ConnectAddrBean;
import com.velrilia.cyvalio.bean.UnReadListBean;
import com.velrilia.cyvalio.mvp.contract.MainContract;

import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class MainModel extends BaseModel implements MainContract.Model {

    @Override
    public void getConnectAddr(Map map, Subscriber<ConnectAddrBean> subscriber) {
        addSubscribe(mApi.getConnectAddr(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }

    @Override
    public void getUnReadList(Map map, Subscriber<List<UnReadListBean>> subscriber) {
        // Same request as ChatListModel.getUnReadList.
        addSubscribe(mApi.getUnReadList(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }
}
