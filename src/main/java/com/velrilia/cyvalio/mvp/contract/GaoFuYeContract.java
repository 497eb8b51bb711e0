/*
 * Declares the interfaces for three article feeds: a general list, a hot list and a top list. All
 * three deliver a List of HomeArticleBean and each has its own success and failure callback. Each
 * Model method takes a raw Map and a matching Subscriber.
 */
package com.velrilia.cyvalio.mvp.contract;

import com.velrilia.cyvalio.bean.HomeArticleBean;
import com.velrilia.cyvalio.interf.IView;
import com.velrilia.cyvalio.mvp.model.IModel;

import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class GaoFuYeContract {
    public interface View extends IView {
        void getArticleListSuccess(List<HomeArticleBean> bean);

        void getArticleListFail(String msg);

        void getHotListSuccess(List<HomeArticleBean> bean);

        void getHotListFail(String msg);

        void getTopListSuccess(List<HomeArticleBean> bean);

        void getTopListFail(String msg);
    }

    public interface Presenter {
        void getArticleList(int page, int pageSize);

        void getHotList(int page, int pageSize);

        /**
         * getTopList takes no paging arguments, unlike the other two list calls.
         */
        void getTopList();
    }

    public interface Model extends IModel {
        void getArticleList(Map map, Subscriber<List<HomeArticleBean>> subscriber);

        void getHotList(Map map, Subscriber<List<HomeArticleBean>> subscriber);

        void getTopList(Map map, Subscriber<List<HomeArticleBean>> subscriber);

    }
}
