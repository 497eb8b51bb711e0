/*
 * Team statistics for one screen: eight calls, each mapping one mApi endpoint to one subscriber
 * through the shared RxUtil chain and addSubscribe. Three of them yield MyTeamFirstVipBean and
 * five yield MyTeamBean. The class keeps no state between calls, so each result arrives only on
 * the subscriber passed with it.
 */
package com.velrilia.cyvalio.mvp.model;

import com.velrilia.cyvalio.api.rx.RxUtil;
import com.velrilia.cyvalio.bean.MyTeamBean;
import com.velrilia.cyvalio.bean.MyTeamFirstVipBean;
import com.velrilia.cyvalio.mvp.contract.MyTeamContract;

import java.util.Map;

import rx.Subscriber;

public class MyTeamModel extends BaseModel implements MyTeamContract.Model {

    /**
     * 总数：type=All
     */
    @Override
    public void getFirstSumVip(Map map, Subscriber<MyTeamFirstVipBean> subscriber) {
        // Same endpoint as getYesterdayFirstVip; the two methods differ only in the type value the
        // caller puts in the map.
        addSubscribe(mApi.getFirstVip(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }

    @Override
    public void getTodayFirstVip(Map map, Subscriber<MyTeamFirstVipBean> subscriber) {
        // Today's figure has its own endpoint, unlike the total and yesterday figures, which share
        // getFirstVip.
        addSubscribe(mApi.getTodayFirstVip(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }

    /**
     * 昨日：type=Yesterday
     */
    @Override
    public void getYesterdayFirstVip(Map map, Subscriber<MyTeamFirstVipBean> subscriber) {
        // The code path is identical to getFirstSumVip, so only the map's content makes this a
        // yesterday request.
        addSubscribe(mApi.getFirstVip(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }

    @Override
    public void getTeamSumMember(Map map, Subscriber<MyTeamBean> subscriber) {
        // The remaining five calls each have a dedicated endpoint and deliver a MyTeamBean.
        addSubscribe(mApi.getTeamSumMember(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }

    @Override
    public void getDirectZongJian(Map map, Subscriber<MyTeamBean> subscriber) {
        addSubscribe(mApi.getDirectZongJian(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }

    @Override
    public void getMyManagerNum(Map map, Subscriber<MyTeamBean> subscriber) {
        addSubscribe(mApi.getMyManagerNum(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }

    @Override
    public void getTodaySumVip(Map map, Subscriber<MyTeamBean> subscriber) {
        // Today's and yesterday's totals use separate endpoints rather than a type key in the map.
        addSubscribe(mApi.getTodaySumVip(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }

    @Override
    public void getYesterdaySumVip(Map map, Subscriber<MyTeamBean> subscriber) {
        addSubscribe(mApi.getYesterdaySumVip(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }
}
