/*
 * Declares the interfaces for today's ad income, ad rewards and today's sign state. Each Presenter
 * call has a Model twin that takes a raw Map and a Subscriber typed to the bean its View success
 * callback receives.
 */
package com.velrilia.cyvalio.mvp.contract;

import com.velrilia.cyvalio.bean.AdRewardBean;
import com.velrilia.cyvalio.bean.AdSignState;
import com.velrilia.cyvalio.bean.AdTodayIncomeBean;
import com.velrilia.cyvalio.interf.IView;
import com.velrilia.cyvalio.mvp.model.IModel;

import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class AdSignContract {
    public interface View extends IView {

        void getAdTodayIncomeSuccess(AdTodayIncomeBean bean);

        void getAdRewardSuccess(AdRewardBean bean);

        void getTodayStateSuccess(List<AdSignState> signStateList);

    }

    public interface Presenter {

        void getAdTodayIncome();

        /**
         * days is the only argument in this presenter; the other two calls take none.
         */
        void getAdReward(int days);

        void getTodayState();
    }

    public interface Model extends IModel {

        void getAdTodayIncome(Map map, Subscriber<AdTodayIncomeBean> subscriber);

        void getAdReward(Map map, Subscriber<AdRewardBean> subscriber);

        void getTodayState(Map map, Subscriber<List<AdSignState>> subscriber);
    }
}
