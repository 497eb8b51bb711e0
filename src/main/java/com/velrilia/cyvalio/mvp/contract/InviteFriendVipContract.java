/*
 * Declares the interfaces for invite and VIP data: first and second VIP info, a paged friend list,
 * DaNiu progress, and two upgrade actions. Each Presenter call has a Model counterpart that takes
 * a raw Map and a Subscriber typed to the bean its View success callback receives. Only the friend
 * list and upToDaNiu have failure callbacks.
 */
package com.velrilia.cyvalio.mvp.contract;

import com.velrilia.cyvalio.bean.BaseBean;
import com.velrilia.cyvalio.bean.DaNiuBean;
import com.velrilia.cyvalio.bean.InviteFriendBean;
import com.velrilia.cyvalio.bean.InviteFriendMyFriendBean;
import com.velrilia.cyvalio.interf.IView;
import com.velrilia.cyvalio.mvp.model.IModel;

import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class InviteFriendVipContract {
    public interface View extends IView {
        void getVipFirstSuccess(InviteFriendBean bean);

        void getVipSecondSuccess(InviteFriendBean bean);

        /**
         * Friend results arrive as a List, unlike the single-bean callbacks around them.
         */
        void getMyFriendSuccess(List<InviteFriendMyFriendBean> bean);

        void getMyFriendFailed(String msg);

        void getDaNiuProgressSuccess(DaNiuBean bean);

        void upToDaNiuSuccess(BaseBean bean);

        void upToDaNiuFailed(String msg);

        /**
         * No failure callback is declared for upGradeToSubordinate, unlike upToDaNiu.
         */
        void upGradeToSubordinateSuccess(BaseBean bean);
    }

    public interface Presenter {
        void getVipFirst();

        void getVipSecond();

        /**
         * currentpage and num are both ints, so argument order is not type-checked.
         */
        void getMyFriend(int currentpage, int num);

        /**
         * getDaNiuProgress, upGradeToSubordinate and upToDaNiu all take no arguments.
         */
        void getDaNiuProgress();

        void upGradeToSubordinate();

        void upToDaNiu();
    }

    public interface Model extends IModel {
        void getVipFirst(Map map, Subscriber<InviteFriendBean> subscriber);

        void getVipSecond(Map map, Subscriber<InviteFriendBean> subscriber);

        void getMyFriend(Map map, Subscriber<List<InviteFriendMyFriendBean>> subscriber);

        void getDaNiuProgress(Map map, Subscriber<DaNiuBean> subscriber);

        void upGradeToSubordinate(Map map, Subscriber<BaseBean> subscriber);

        void upToDaNiu(Map map, Subscriber<BaseBean> subscriber);
    }
}
