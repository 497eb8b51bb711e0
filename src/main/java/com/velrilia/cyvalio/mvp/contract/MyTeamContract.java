/*
 * Declares the interfaces for team statistics: VIP counts for the first level and in total, for
 * today and yesterday, plus team size, direct ZongJian and manager counts. Each of the eight
 * Presenter calls has a same-named Model method and a View success callback. No failure callbacks
 * are declared, so errors can reach the view only through the IView methods.
 */
package com.velrilia.cyvalio.mvp.contract;

import com.velrilia.cyvalio.bean.MyTeamBean;
import com.velrilia.cyvalio.bean.MyTeamFirstVipBean;
import com.velrilia.cyvalio.interf.IView;
import com.velrilia.cyvalio.mvp.model.IModel;

import java.util.Map;

import rx.Subscriber;

/**
 * Description: 我的团队
 */
public class MyTeamContract {
    public interface View extends IView {
        /**
         * The three FirstVip callbacks take MyTeamFirstVipBean; the other five take MyTeamBean.
         */
        void getFirstSumVipSuccess(MyTeamFirstVipBean bean);

        void getTodayFirstVipSuccess(MyTeamFirstVipBean bean);

        void getYesterdayFirstVipSuccess(MyTeamFirstVipBean bean);

        void getTeamSumMemberSuccess(MyTeamBean bean);

        void getDirectZongJianSuccess(MyTeamBean bean);

        void getMyManagerNumSuccess(MyTeamBean bean);

        void getTodaySumVipSuccess(MyTeamBean bean);

        void getYesterdaySumVipSuccess(MyTeamBean bean);
    }

    public interface Presenter {
        /**
         * All eight presenter calls take no arguments.
         */
        void getFirstSumVip();

        void getTodayFirstVip();

        void getYesterdayFirstVip();

        void getTeamSumMember();

        void getDirectZongJian();

        void getMyManagerNum();

        void getTodaySumVip();

        void getYesterdaySumVip();

    }

    public interface Model extends IModel {
        /**
         * Each Model method pairs a raw Map with a Subscriber typed like its View callback.
         */
        void getFirstSumVip(Map map, Subscriber<MyTeamFirstVipBean> subscriber);

        void getTodayFirstVip(Map map, Subscriber<MyTeamFirstVipBean> subscriber);

        void getYesterdayFirstVip(Map map, Subscriber<MyTeamFirstVipBean> subscriber);

        void getTeamSumMember(Map map, Subscriber<MyTeamBean> subscriber);

        void getDirectZongJian(Map map, Subscriber<MyTeamBean> subscriber);

        void getMyManagerNum(Map map, Subscriber<MyTeamBean> subscriber);

        void getTodaySumVip(Map map, Subscriber<MyTeamBean> subscriber);

        void getYesterdaySumVip(Map map, Subscriber<MyTeamBean> subscriber);

    }
}
