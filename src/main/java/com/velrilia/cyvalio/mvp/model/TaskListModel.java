/*
 * Fetches the hall task list and picks the endpoint by login state: a logged-in user goes to one
 * API call, anyone else to its unlogged variant. Both chains apply the same schedulers and result
 * handling before subscribing the caller's subscriber. The resulting subscription is then
 * registered with the base model.
 */
package com.velrilia.cyvalio.mvp.model;

import com.velrilia.cyvalio.MyApplication;
import com.velrilia.cyvalio.api.rx.RxUtil;
import com.velrilia.cyvalio.bdutil.MyUtil;
import com.velrilia.cyvalio.mvp.contract.TaskListContract;

import java.util.Map;

import rx.Subscriber;
import rx.Subscription;

public class TaskListModel extends BaseModel implements TaskListContract.Model {
    @Override
    public void getHallList(Map map, Subscriber subscriber) {
        Subscription subscription;
        if (MyUtil.isLogin(MyApplication.getInstance())){
            subscription = mApi.getHomeHallList(map)
                    .compose(RxUtil.applySchedulers())
                    .compose(RxUtil.handleResult())
                    .subscribe(subscriber);
        }else{
            subscription = mApi.getHomeHallList_unLogin(map)
                    .compose(RxUtil.applySchedulers())
                    .compose(RxUtil.handleResult())
                    .subscribe(subscriber);
        }
        // Registering after the branch covers the subscription from either endpoint.
        addSubscribe(subscription);
    }
}
