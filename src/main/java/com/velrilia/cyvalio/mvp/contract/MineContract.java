/*
 * Declares the interfaces for the profile screen: user info, customer info, today's income and an
 * SDK token. Each Presenter call has a same-named Model method that takes a raw Map and a
 * Subscriber typed to the value its View success callback receives.
 */
package com.velrilia.cyvalio.mvp.contract;

import com.velrilia.cyvalio.bean.CustomerInfoBean;
import com.velrilia.cyvalio.bean.LoginBean;
import com.velrilia.cyvalio.bean.SDKTokenBean;
import com.velrilia.cyvalio.bean.TodayIncomeBean;
import com.velrilia.cyvalio.interf.IView;
import com.velrilia.cyvalio.mvp.model.IModel;

import java.util.Map;

import rx.Subscriber;

public class MineContract {

    public interface View extends IView {

        /**
         * User info is delivered as the UserinfoBean type nested in LoginBean.
         */
        void getUserInfoSuccess(LoginBean.UserinfoBean bean);

        void getUserInfoFail(Throwable e, int type, String msg);

        void getCustomerInfoSuccess(CustomerInfoBean bean);

        /**
         * getCustomerInfoFail takes no arguments, so no error detail reaches the view through it.
         */
        void getCustomerInfoFail();

        void getTodayIncomeSuccess(TodayIncomeBean bean);

        void getSDKTokenSuccess(SDKTokenBean sdkTokenBean);

        void getSDKTokenFail(String msg);
    }

    public interface Presenter {
        void getUserInfo();

        void getCustomerInfo();

        void getTodayIncome();

        /**
         * Same signature as HomeContract.getSDKToken, with app_id before device_id.
         */
        void getSDKToken(String app_id, String device_id);
    }

    public interface Model extends IModel {
        void getUserInfo(Map map, Subscriber<LoginBean.UserinfoBean> subscriber);

        void getCustomerInfo(Map map, Subscriber<CustomerInfoBean> subscriber);

        void getTodayIncome(Map map, Subscriber<TodayIncomeBean> subscriber);

        /**
         * Its map parameter is named userMap, unlike the other Model methods in this contract.
         */
        void getSDKToken(Map userMap, Subscriber<SDKTokenBean> subscriber);
    }
}
