package com.velrilia.cyvalio.mvp.contract;

import com.velrilia.cyvalio.bean.BaseBean;
import com.velrilia.cyvalio.bean.ChatListBean;
import com.velrilia.cyvalio.bean.MinUnReadIdBean;
import com.velrilia.cyvalio.bean.QiNiuTokenBean;
import com.velrilia.cyvalio.bean.ReceiveMsgBean;
import com.velrilia.cyvalio.interf.IView;
import com.velrilia.cyvalio.mvp.model.IModel;

import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * Description: 聊天通用
 */
public class ChatCommonContract {
    public interface View extends IView {
        //获取session ID
        void getSessionSuccess(ChatListBean bean);

        void getSessionFail(String msg);

        //获取最小id
        void getMinUnReadIdSuccess(MinUnReadIdBean bean);

        //获取新消息
        void getNewMessageListSuccess(List<ReceiveMsgBean> beans);

        void getNewMessageListFail(String msg);

        //发送消息
        void sendMsgSuccess(ReceiveMsgBean bean);

        void sendMsgFail(String msg);

        //投诉
        void sendComplaintSuccess(BaseBean bean);

        //获取七牛token
        void getQiNiuTokenSuccess(QiNiuTokenBean bean);

        void getQiNiuTokenFail(String msg);

    }

    public interface Presenter {
        /**
         * This getSession takes a userId, sent as to_id like ChatListContract.getSession.
         * Both return a ChatListBean.
         */
        void getSession(String userId);

        void getMinUnReadId(String to_id);

        /**
         * The int lastId goes first, followed by to_id and limit. Keep this order when
         * building the request.
         */
        void getNewMessageList(int lastId, String to_id, int limit);

        /**
         * to_id, message and msgtype are all Strings, so swapping them compiles without any warning.
         */
        void sendMsg(String to_id, String message, String msgtype);

        void sendComplaint(String to_id, String content);

        /**
         * Takes no arguments. The token arrives via getQiNiuTokenSuccess or getQiNiuTokenFail.
         */
        void getQiNiuToken();
    }

    public interface Model extends IModel {

        void getSession(Map map, Subscriber<ChatListBean> subscriber);

        void getMinUnReadId(Map map, Subscriber<MinUnReadIdBean> subscriber);

        void getNewMessageList(Map map, Subscriber<List<ReceiveMsgBean>> subscriber);

        void sendMsg(Map map, Subscriber<ReceiveMsgBean> subscriber);

        void sendComplaint(Map map, Subscriber<BaseBean> subscriber);

        void getQiNiuToken(Map map, Subscriber<QiNiuTokenBean> subscriber);

    }
}
