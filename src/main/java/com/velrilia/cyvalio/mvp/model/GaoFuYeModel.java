/*
 * Loads three article lists, the general, hot and top lists, all typed as HomeArticleBean lists.
 * Each passes the caller's map through the shared transformers and keeps its subscription for
 * cancellation.
 */
package com.velrilia.cyvalio.mvp.model;

import com.velrilia.cyvalio.api.rx.RxUtil;
import com.velrilia.cyvalio.bean.HomeArticleBean;
import com.velrilia.cyvalio.mvp.contract.GaoFuYeContract;

import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class GaoFuYeModel extends BaseModel implements GaoFuYeContract.Model {

    @Override
    public void getArticleList(Map map, Subscriber<List<HomeArticleBean>> subscriber) {
        addSubscribe(mApi.getArticleList(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }

    @Override
    public void getHotList(Map map, Subscriber<List<HomeArticleBean>> subscriber) {
        // Same shape as getArticleList; only the endpoint differs, so paging keys in the map must
        // suit that endpoint.
        addSubscribe(mApi.getHotList(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }

    @Override
    public void getTopList(Map map, Subscriber<List<HomeArticleBean>> subscriber) {
        addSubscribe(mApi.getTopList(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }
}
