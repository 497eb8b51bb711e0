/*
 * Loads one list of HomeArticleBean items through mApi.getMyStoreList, using the same scheduler
 * and result chain as the other models.
 */
package com.velrilia.cyvalio.mvp.model;

import com.velrilia.cyvalio.api.rx.RxUtil;
import com.velrilia.cyvalio.bean.HomeArticleBean;
import com.velrilia.cyvalio.mvp.contract.MyStoreContract;

import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class MyStoreModel extends BaseModel implements MyStoreContract.Model {

    @Override
    public void getMyStoreList(Map map, Subscriber<List<HomeArticleBean>> subscriber) {
        // Paging or filter keys, if any, travel only in the caller's map; nothing is added here.
        addSubscribe(mApi.getMyStoreList(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }
}
