/*
 * Fetches a task record list and gives up a task, both through the API returned by getMlbxTaskApi.
 * Each method passes the caller's map straight to the request, composes RxUtil.applySchedulers and
 * then RxUtil.handleResult, subscribes the caller's subscriber and hands the subscription to
 * addSubscribe.
 */
package com.velrilia.cyvalio.mvp.model;

import com.velrilia.cyvalio.api.rx.RxUtil;
import com.velrilia.cyvalio.bean.BaseBean;
import com.velrilia.cyvalio.bean.MlbxTaskRecordBean;
import com.velrilia.cyvalio.mvp.contract.MlbxTaskRecordContract;

import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class MlbxTaskRecordModel extends BaseModel implements MlbxTaskRecordContract.Model {

    /**
     * 马良悬赏任务接口，请求头带任务 token
     */
    @Override
    public void getTaskRecordList(Map map, Subscriber<List<MlbxTaskRecordBean>> subscriber) {
        // The subscriber receives the list itself, typed List<MlbxTaskRecordBean>, rather than a
        // wrapper around it.
        addSubscribe(getMlbxTaskApi().getMlbxTaskRecord(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }

    /**
     * 马良悬赏任务接口，请求头带任务 token
     */
    @Override
    public void giveUpTask(Map map, Subscriber<BaseBean> subscriber) {
        // Same chain as the list call; only the endpoint and the result type, BaseBean, differ.
        addSubscribe(getMlbxTaskApi().giveUpMlbxTask(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }
}
