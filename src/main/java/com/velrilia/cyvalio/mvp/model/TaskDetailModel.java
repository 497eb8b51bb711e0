/*
 * Six task calls behind one model: detail, upload token, receive, submit, resubmit and re-get.
 * Each passes the caller's map to one mApi endpoint, composes the scheduler and result
 * transformers, subscribes the raw subscriber and keeps the subscription through addSubscribe. Any
 * order between them, such as receiving before submitting, is left to the caller.
 */
package com.velrilia.cyvalio.mvp.model;

import com.velrilia.cyvalio.api.rx.RxUtil;
import com.velrilia.cyvalio.mvp.contract.TaskDetailContract;

import java.util.Map;

import rx.Subscriber;

public class TaskDetailModel extends BaseModel implements TaskDetailContract.Model {

    @Override
    public void getTaskDetail(Map map, Subscriber subscriber) {
        addSubscribe(mApi.getTaskDetail(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }

    @Override
    public void getQiNiuToken(Map map, Subscriber subscriber) {
        // Same endpoint that ModifyInfoModel and WebviewModel use for the upload token.
        addSubscribe(mApi.getQiNiuToken(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }

    /**
     * 领取任务
     */
    @Override
    public void receivingTask(Map map, Subscriber subscriber) {
        // The method name and the endpoint name differ: receivingTask calls mApi.receiveTask.
        addSubscribe(mApi.receiveTask(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }

    @Override
    public void submitTask(Map map, Subscriber subscriber) {
        // submitTask and reSubmitTask hit different endpoints; choosing between them is the
        // caller's job.
        addSubscribe(mApi.submitTask(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }

    @Override
    public void reSubmitTask(Map map, Subscriber subscriber) {
        addSubscribe(mApi.reSubmitTask(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }

    @Override
    public void reGetTask(Map map, Subscriber subscriber) {
        // reGetTask uses an endpoint separate from receiveTask.
        addSubscribe(mApi.reGetTask(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }
}
