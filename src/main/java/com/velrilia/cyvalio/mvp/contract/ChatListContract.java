package com.velrilia.cyvalio.mvp.contract;

import com.velrilia.cyvalio.bean.BaseBean;
import com.velrilia.cyvalio.bean.ChatListBean;
import com.velrilia.cyvalio.bean.UnReadListBean;
import com.velrilia.cyvalio.interf.IView;
import com.velrilia.cyvalio.mvp.model.IModel;

import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class ChatListContract {
    public interface View extends IView {

        //聊天列表
        void getChatListSuccess(List<ChatListBean> beans);

        void getChatListFail(String msg);

        //查看session
        void getSessionSuccess(ChatListBean bean);

        void getSessionFail(String msg);

        //删除session
        void delSessionSuccess(BaseBean bean);

        //未读列表
        void getUnReadListSuccess(List<UnReadListBean> beans);
    }

    public interface Presenter {

        /**
         * currentpage, num and last_id are all ints, so the compiler does not check their order.
         */
        void getChatList(int currentpage, int num, int last_id);

        void getSession(String to_id);

        /**
         * delSession takes an int id, while getSession takes a String to_id.
         */
        void delSession(int id);

        /**
         * The View has no dedicated failure callback for this call, so errors can reach only the
         * inherited IView methods.
         */
        void getUnReadList();
    }

    public interface Model extends IModel {

        void getChatList(Map map, Subscriber<List<ChatListBean>> subscriber);

        void getSession(Map map, Subscriber<ChatListBean> subscriber);

        void delSession(Map map, Subscriber<BaseBean> subscriber);

        void getUnReadList(Map map, Subscriber<List<UnReadListBean>> subscriber);
    }
}
