/*
 * Declares the interfaces for fetching a connect address and the unread list. Each Model method
 * takes a raw Map and a Subscriber typed like the matching View callback.
 */
package com.velrilia.cyvalio.mvp.contract;

import com.velrilia.cyvalio.bean.ConnectAddrBean;
import com.velrilia.cyvalio.bean.UnReadListBean;
import com.velrilia.cyvalio.interf.IView;
import com.velrilia.cyvalio.mvp.model.IModel;

import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class MainContract {
    public interface View extends IView {
        void getConnectAddrSuccess(ConnectAddrBean bean);

        void getConnectAddrFail(String msg);

        /**
         * The unread list has no failure callback here, unlike getConnectAddr.
         */
        void getUnReadListSuccess(List<UnReadListBean> bean);
    }

    public interface Presenter {
        void getConnectAddr();

        void getUnReadList();

    }

    public interface Model extends IModel {
        void getConnectAddr(Map map, Subscriber<ConnectAddrBean> subscriber);

        void getUnReadList(Map map, Subscriber<List<UnReadListBean>> subscriber);
    }
}
