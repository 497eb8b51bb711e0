/*
 * Two withdrawal requests, one per payout channel, each sending the caller's map through an mApi
 * endpoint with the shared scheduler and result chain and registering the subscription with
 * addSubscribe.
 */
package com.velrilia.cyvalio.mvp.model;

import com.velrilia.cyvalio.api.rx.RxUtil;
import com.velrilia.cyvalio.mvp.contract.WithdrawContract;

import java.util.Map;

import rx.Subscriber;

public class WithdrawModel extends BaseModel implements WithdrawContract.Model {

    /**
     * 微信提现（api/create_wechat_withdrawals）
     */
    @Override
    public void getWxWithdraw(Map map, Subscriber subscriber) {
        addSubscribe(mApi.getMyIncome(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }

    /**
     * 支付宝提现（api/with_drawal）
     */
    @Override
    public void getAlipayWithdraw(Map map, Subscriber subscriber) {
        // The Alipay call goes to mApi.getWithdrawAlipay; the map is sent unchanged, so any keys
        // the endpoint needs come from the caller.
        addSubscribe(mApi.getWithdrawAlipay(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }
}
