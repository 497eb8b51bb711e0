/*
 * Declares the interfaces for a paged stored-article list, delivered as HomeArticleBean items or a
 * failure message.
 */
package com.velrilia.cyvalio.mvp.contract;

import com.velrilia.cyvalio.bean.HomeArticleBean;
import com.velrilia.cyvalio.interf.IView;
import com.velrilia.cyvalio.mvp.model.IModel;

import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class MyStoreContract {
    public interface View extends IView {

        void getMyStoreListSuccess(List<HomeArticleBean> bean);

        void getMyStoreListFail(String msg);
    }

    public interface Presenter {
        /**
         * page comes before pageSize; both are ints, so their order is not type-checked.
         */
        void getMyStoreList(int page, int pageSize);

    }

    public interface Model extends IModel {

        void getMyStoreList(Map map, Subscriber<List<HomeArticleBean>> subscriber);

    }
}
