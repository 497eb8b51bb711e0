/*
 * Drives the invite and membership screen: two tiers of invite data, the friend list, DaNiu
 * progress, and two upgrade actions. Every call hands the caller's map to its API method, applies
 * the scheduler and result transformers in that order, and registers the subscription with the
 * base class.
 */
package com.velrilia.cyvalio.mvp.model;

import com.velrilia.cyvalio.api.rx.RxUtil;
import com.velrilia.cyvalio.bean.BaseBean;
import com.velrilia.cyvalio.bean.DaNiuBean;
import com.velrilia.cyvalio.bean.InviteFriendBean;
import com.velrilia.cyvalio.bean.InviteFriendMyFriendBean;
import com.velrilia.cyvalio.mvp.contract.InviteFriendVipContract;

import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class InviteFriendVipModel extends BaseModel implements InviteFriendVipContract.Model {

    @Override
    public void getVipFirst(Map map, Subscriber<InviteFriendBean> subscriber) {
        // The first and second tier share the InviteFriendBean type but come from separate
        // endpoints.
        addSubscribe(mApi.getInviteFriendVipFirst(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }

    @Override
    public void getVipSecond(Map map, Subscriber<InviteFriendBean> subscriber) {
        // Second tier, same result type as getVipFirst.
        addSubscribe(mApi.getInviteFriendVipSecond(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }

    @Override
    public void getMyFriend(Map map, Subscriber<List<InviteFriendMyFriendBean>> subscriber) {
        // Friends arrive as a list, one InviteFriendMyFriendBean per friend.
        addSubscribe(mApi.getInviteFriendMyFriend(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }

    @Override
    public void getDaNiuProgress(Map map, Subscriber<DaNiuBean> subscriber) {
        // Progress comes back as one DaNiuBean.
        addSubscribe(mApi.getDaNiuProgress(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }

    /**
     * 升级（api/organizer/upgradeDirector）
     */
    @Override
    public void upGradeToSubordinate(Map map, Subscriber<BaseBean> subscriber) {
        // The method name and the API method it calls differ; the API call is the one that decides
        // which upgrade runs.
        addSubscribe(mApi.getInviteFriendVipUpGrade(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }

    @Override
    public void upToDaNiu(Map map, Subscriber<BaseBean> subscriber) {
        // Like the other upgrade, only a BaseBean comes back, so the caller must reload progress
        // to see the new state.
        addSubscribe(mApi.upToDaNiu(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(subscriber));
    }
}
