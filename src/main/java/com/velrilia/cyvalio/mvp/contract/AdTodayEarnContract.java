/*
 * Declares the interfaces for yesterday's ad earnings and a paged list of ad account details. The
 * Model side takes raw Maps and Subscribers whose types match the View callbacks.
 */
package com.velrilia.cyvalio.mvp.contract;

import com.velrilia.cyvalio.bean.AdTodayEarnListBean;
import com.velrilia.cyvalio.bean.AdTodayIncomeBean;
import com.velrilia.cyvalio.interf.IView;
import com.velrilia.cyvalio.mvp.model.IModel;

import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class AdTodayEarnContract {
    public interface View extends IView {

        void getAdAccountDetailListSuccess(List<AdTodayEarnListBean> bean);

        /**
         * Only the detail list has a failure callback, and it carries just a message string.
         */
        void getAdAccountDetailListFail(String msg);

        void getAdYesterdayEarnSuccess(AdTodayIncomeBean bean);

    }

    public interface Presenter {
        void getAdYesterdayEarn();

        void getAdAccountDetailList(int currentpage, int num);
    }

    public interface Model extends IModel {
        void getAdYesterdayEarn(Map map, Subscriber<AdTodayIncomeBean> subscriber);

        void getAdAccountDetailList(Map map, Subscriber<List<AdTodayEarnListBean>> subscriber);
    }
}
