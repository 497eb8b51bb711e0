/*
 * Supplies the profile tab: user info, customer info, today's income and an SDK token. Each method
 * sends the caller's map, runs the response through the scheduler and result transformers, and
 * registers the subscription so the presenter can cancel it.
 */
package com.velrilia.cyvalio.mvp.model;

import com.velrilia.cyvalio.api.rx.RxUtil;
import com.velrilia.cyvalio.bean.CustomerInfoBean;
import com.velrilia.cyvalio.bean.LoginBean;
import com.velrilia.cyvalio.bean.SDKTokenBean;
import com.velrilia.cyvalio.bean.TodayIncomeBean;
import com.velrilia.cyvalio.mvp.contract.MineContract;

import java.util.Map;

import rx.Subscriber;

public class MineModel extends BaseModel implements MineContract.Model {

    @Override
    public void getUserInfo(Map map, Subscriber<LoginBean.UserinfoBean> subscriber) {
        // The result is the nested UserinfoBean, not the whole LoginBean.
        addSubscribe(mApi.getUserInfo(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }

    @Override
    public void getCustomerInfo(Map map, Subscriber<CustomerInfoBean> subscriber) {
        addSubscribe(mApi.getCustomerInfo(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }

    @Override
    public void getTodayIncome(Map map, Subscriber<TodayIncomeBean> subscriber) {
        // Same request as AccountDetailModel.getTodayIncome.
        addSubscribe(mApi.getTodayIncome(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }

    @Override
    public void getSDKToken(Map userMap, Subscriber<SDKTokenBean> subscriber) {
        // Same request as HomeModel.getSDKToken.
        addSubscribe(mApi.getSDKToken(userMap)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }
}
