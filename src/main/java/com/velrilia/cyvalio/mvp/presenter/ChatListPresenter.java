/*
 * Drives the conversation list through ChatListModel: paged sessions, the unread list, a single
 * session and session deletion, each result going to ChatListContract.View. Each method builds a
 * string map and attaches a BaseSubscriber whose onSuccess reports only while the view is
 * attached. Failures go to the base onFail or onNetError, and only getChatList and getSession also
 * notify the view. No loading indicator is used anywhere in this presenter.
 */
package com.velrilia.cyvalio.mvp.presenter;

import com.velrilia.cyvalio.api.rx.BaseSubscriber;
import com.velrilia.cyvalio.bdutil.LogUtil;
import com.velrilia.cyvalio.bean.BaseBean;
import com.velrilia.cyvalio.bean.ChatListBean;
import com.velrilia.cyvalio.bean.UnReadListBean;
import com.velrilia.cyvalio.mvp.contract.ChatListContract;
import com.velrilia.cyvalio.mvp.model.ChatListModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatListPresenter extends BasePresenter<ChatListContract.View,ChatListContract.Model> implements ChatListContract.Presenter{
    @Override
    protected ChatListModel createModule() {
        return new ChatListModel();
    }

    /**
     * All three ints are sent as decimal strings. For example, currentpage 2, num 20 and last_id 0
     * give "2", "20" and "0".
     */
    @Override
    public void getChatList(int currentpage, int num, int last_id) {
        Map<String,String> params = new HashMap<String, String>();
        params.put("currentpage", String.valueOf(currentpage));
        params.put("num", String.valueOf(num));
        params.put("last_id", String.valueOf(last_id));
        mModel.getChatList(params, new BaseSubscriber<List<ChatListBean>>() {
            @Override
            public void onSuccess(List<ChatListBean> data) {
                if (isViewAttach()){
                    getView().getChatListSuccess(data);
                    LogUtil.i("http>>>>>>>>>","getChatList success");
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                onFail(ex,code,msg);
                getView().getChatListFail(msg);
                LogUtil.i("http>>>>>>>>>","getChatList onFailed");
            }

            // A network error also ends in getChatListFail, but with an empty message instead of a
            // server one.
            @Override
            public void onError() {
                onNetError();
                getView().getChatListFail("");
                LogUtil.i("http>>>>>>>>>","getChatList onError");
            }
        });
    }

    /**
     * Requests the unread list with no parameters; failures are logged and left to the base class.
     */
    @Override
    public void getUnReadList() {
        Map<String,String> params = new HashMap<String, String>();
        mModel.getUnReadList(params, new BaseSubscriber<List<UnReadListBean>>() {
            @Override
            public void onSuccess(List<UnReadListBean> data) {
                if (isViewAttach()){
                    getView().getUnReadListSuccess(data);
                    LogUtil.i("http>>>>>>>>>","getUnReadList success");
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                onFail(ex,code,msg);
                LogUtil.i("http>>>>>>>>>","getUnReadList onFailed");
            }

            @Override
            public void onError() {
                onNetError();
                LogUtil.i("http>>>>>>>>>","getUnReadList onError");
            }
        });
    }

    /**
     * Same request as in ChatCommonPresenter, but to_id goes into the map directly, so a null
     * stays a null value, and no loading indicator is shown.
     */
    @Override
    public void getSession(String to_id) {
        Map<String,String> params = new HashMap<String, String>();
        params.put("to_id", to_id);
        mModel.getSession(params, new BaseSubscriber<ChatListBean>() {
            @Override
            public void onSuccess(ChatListBean data) {
                if (isViewAttach()){
                    getView().getSessionSuccess(data);
                    LogUtil.i("http>>>>>>","getSession success");
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                onFail(ex,code,msg);
                LogUtil.i("http>>>>>>","getSession onFailed");
                getView().getSessionFail(msg);
            }

            @Override
            public void onError() {
                onNetError();
                LogUtil.i("http>>>>>>","getSession onError");
                getView().getSessionFail("获取会话信息失败");
            }
        });
    }

    /**
     * The int id is sent under session_id as a decimal string; the view hears only of success.
     */
    @Override
    public void delSession(int sessionId) {
        Map<String,String> params = new HashMap<String, String>();
        params.put("session_id", String.valueOf(sessionId));
        mModel.delSession(params, new BaseSubscriber<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                if (isViewAttach()){
                    getView().delSessionSuccess(data);
                    LogUtil.i("http>>>>>>","delSession success");
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                onFail(ex,code,msg);
                LogUtil.i("http>>>>>>","delSession onFailed");
            }

            @Override
            public void onError() {
                onNetError();
                LogUtil.i("http>>>>>>","delSession onError");
            }
        });
    }
}
