/*
 * Loads the withdrawal record list through mApi.getWithdrawRecordList and delivers it, after the
 * RxUtil scheduler and result transformers, to the caller's raw subscriber.
 */
package com.velrilia.cyvalio.mvp.model;

import com.velrilia.cyvalio.api.rx.RxUtil;
import com.velrilia.cyvalio.mvp.contract.WithdrawRecordContract;

import java.util.Map;

import rx.Subscriber;

public class WithDrawRecordModel extends BaseModel implements WithdrawRecordContract.Model {

    @Override
    public void getWithdrawRecordList(Map map, Subscriber subscriber) {
        addSubscribe(mApi.getWithdrawRecordList(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }
}
