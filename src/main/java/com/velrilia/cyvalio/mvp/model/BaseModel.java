/*
 * Base class for every model here: holds the API handle and one composite of all requests started
 * through it.
 */
package com.velrilia.cyvalio.mvp.model;

import com.velrilia.cyvalio.api.IApiService;
import com.velrilia.cyvalio.api.rx.RetrofitManager;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Model 基类：mApi 是自己服务器的接口，马良悬赏的任务/游戏接口用 getMlbxTaskApi / getMlbxGameApi。
 * 每个请求都 addSubscribe，presenter detachView 时 unSubscribe 取消还没回来的请求。
 */
public abstract class BaseModel implements IModel {

    /**
     * Obtained once per model instance when it is created.
     */
    protected IApiService mApi = RetrofitManager.getApi();

    /**
     * Final and shared by all requests of this model, so one unSubscribe cancels them together.
     */
    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * 马良悬赏任务接口（请求头带任务 token）
     */
    protected IApiService getMlbxTaskApi() {
        return RetrofitManager.getMlbxTaskApi();
    }

    /**
     * 马良悬赏游戏接口（请求头带游戏 token）
     */
    protected IApiService getMlbxGameApi() {
        return RetrofitManager.getMlbxGameApi();
    }

    @Override
    public void addSubscribe(Subscription subscription) {
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void unSubscribe() {
        // clear unsubscribes everything but leaves the composite open, so the same model can start
        // new requests afterwards.
        mCompositeSubscription.clear();
    }
}
