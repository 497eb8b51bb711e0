/*
 * Groups the view, presenter and model interfaces for income totals and the account-detail list.
 * Presenter calls take typed arguments or none. Each Model method takes a raw Map, so its keys and
 * values are not type-checked, and a Subscriber typed to the bean that the matching View callback
 * receives.
 */
package com.velrilia.cyvalio.mvp.contract;

import com.velrilia.cyvalio.bean.AccountDetailListBean;
import com.velrilia.cyvalio.bean.TodayIncomeBean;
import com.velrilia.cyvalio.interf.IView;
import com.velrilia.cyvalio.mvp.model.IModel;

import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class AccountDetailContract {

    public interface View extends IView {

        void getAccountDetailListSuccess(List<AccountDetailListBean> bean);

        /**
         * Only the list request has a failure callback of its own, and it carries the Throwable,
         * an int type and a message.
         */
        void getAccountDetailListFail(Throwable e, int type, String msg);

        void getTodayIncomeSuccess(TodayIncomeBean bean);

        void getYesterdayIncomeSuccess(TodayIncomeBean bean);

    }

    public interface Presenter {
        void getTodayIncome();

        void getYesterdayIncome();

        /**
         * currentpage and num are both ints, so the compiler cannot catch swapped arguments.
         */
        void getAccountDetailList(int currentpage, int num);
    }

    public interface Model extends IModel {
        void getTodayIncome(Map map, Subscriber<TodayIncomeBean> subscriber);

        void getYesterdayIncome(Map map, Subscriber<TodayIncomeBean> subscriber);

        void getAccountDetailList(Map map, Subscriber<List<AccountDetailListBean>> subscriber);
    }
}
