/*
 * Loads three article lists for one screen through GaoFuYeModel: a top list, a paged article list
 * and a paged hot list, each a List of HomeArticleBean. The three methods share one pattern.
 * Success reaches the matching view callback only while the view is attached, and any failure ends
 * in the matching fail callback. That callback carries the server message from onFailed or a fixed
 * message from onError.
 */
package com.velrilia.cyvalio.mvp.presenter;

import com.velrilia.cyvalio.api.rx.BaseSubscriber;
import com.velrilia.cyvalio.bean.HomeArticleBean;
import com.velrilia.cyvalio.mvp.contract.GaoFuYeContract;
import com.velrilia.cyvalio.mvp.model.GaoFuYeModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GaoFuYePresenter extends BasePresenter<GaoFuYeContract.View,GaoFuYeContract.Model> implements GaoFuYeContract.Presenter {
    @Override
    protected GaoFuYeModel createModule() {
        return new GaoFuYeModel();
    }

    /**
     * The top list takes no parameters, so the map stays empty.
     */
    @Override
    public void getTopList() {
        Map<String, String> params = new HashMap<String, String>();
        mModel.getTopList(params, new BaseSubscriber<List<HomeArticleBean>>() {
            @Override
            public void onSuccess(List<HomeArticleBean> data) {
                if (isViewAttach()){
                    getView().getTopListSuccess(data);
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                onFail(ex,code,msg);
                getView().getTopListFail(msg);
            }

            @Override
            public void onError() {
                onNetError();
                getView().getTopListFail("网络异常");
            }
        });
    }

    /**
     * page and num go out as decimal strings, so page 3 and num 10 become "3" and "10". The
     * presenter keeps no page counter, so the caller passes each page number itself.
     */
    @Override
    public void getArticleList(int page, int num) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        mModel.getArticleList(params, new BaseSubscriber<List<HomeArticleBean>>() {
            @Override
            public void onSuccess(List<HomeArticleBean> data) {
                if (isViewAttach()){
                    getView().getArticleListSuccess(data);
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                onFail(ex,code,msg);
                getView().getArticleListFail(msg);
            }

            @Override
            public void onError() {
                onNetError();
                getView().getArticleListFail("网络异常");
            }
        });
    }

    /**
     * Builds the same page and num parameters as getArticleList but calls the hot-list endpoint
     * and its own view callbacks.
     */
    @Override
    public void getHotList(int page, int num) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        mModel.getHotList(params, new BaseSubscriber<List<HomeArticleBean>>() {
            @Override
            public void onSuccess(List<HomeArticleBean> data) {
                if (isViewAttach()){
                    getView().getHotListSuccess(data);
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                onFail(ex,code,msg);
                getView().getHotListFail(msg);
            }

            @Override
            public void onError() {
                onNetError();
                getView().getHotListFail("网络异常");
            }
        });
    }
}
