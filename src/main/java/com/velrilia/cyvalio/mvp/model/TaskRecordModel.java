/*
 * Lists the user's tasks and gives one up through mApi, each with the shared RxUtil chain and
 * addSubscribe; it mirrors MlbxTaskRecordModel but uses mApi and raw subscribers.
 */
package com.velrilia.cyvalio.mvp.model;

import com.velrilia.cyvalio.api.rx.RxUtil;
import com.velrilia.cyvalio.mvp.contract.TaskRecordContract;

import java.util.Map;

import rx.Subscriber;

public class TaskRecordModel extends BaseModel implements TaskRecordContract.Model {

    /**
     * 我的任务（api/getUserTaskList）
     */
    @Override
    public void getTaskRecordList(Map map, Subscriber subscriber) {
        addSubscribe(mApi.getTaskRecord(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }

    @Override
    public void giveUpTask(Map map, Subscriber subscriber) {
        // With a raw Subscriber the caller must expect whatever giveUpTask yields after
        // handleResult.
        addSubscribe(mApi.giveUpTask(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }
}
