/*
 * Declares the interfaces for a withdrawal-style income request. It takes an adtype string,
 * returns a plain BaseBean through a raw Map and Subscriber, and declares no failure callback.
 */
package com.velrilia.cyvalio.mvp.contract;

import com.velrilia.cyvalio.bean.BaseBean;
import com.velrilia.cyvalio.interf.IView;
import com.velrilia.cyvalio.mvp.model.IModel;

import java.util.Map;

import rx.Subscriber;

/**
 * Description: 提现
 */
public class MyIncomeContract {
    public interface View extends IView {

        void getMyIncomeSuccess(BaseBean bean);
    }

    public interface Presenter {
        /**
         * adtype is passed as a String, not a numeric type.
         */
        void getMyIncome(String adtype);

    }

    public interface Model extends IModel {

        void getMyIncome(Map map, Subscriber<BaseBean> subscriber);

    }
}
