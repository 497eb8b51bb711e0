/*
 * Turns chat-screen actions into string parameter maps, hands each map to ChatCommonModel with a
 * BaseSubscriber, and routes the outcome back to ChatCommonContract.View. Each success callback
 * reports to the view only while isViewAttach() is true. Failures go through the inherited onFail
 * or onNetError, and some requests also call a view fail callback. The class declares no fields,
 * so the view and model come from BasePresenter.
 */
package com.velrilia.cyvalio.mvp.presenter;

import com.velrilia.cyvalio.api.rx.BaseSubscriber;
import com.velrilia.cyvalio.bdutil.LogUtil;
import com.velrilia.cyvalio.bean.BaseBean;
import com.velrilia.cyvalio.bean.ChatListBean;
import com.velrilia.cyvalio.bean.MinUnReadIdBean;
import com.velrilia.cyvalio.bean.QiNiuTokenBean;
import com.velrilia.cyvalio.bean.ReceiveMsgBean;
import com.velrilia.cyvalio.mvp.contract.ChatCommonContract;
import com.velrilia.cyvalio.mvp.model.ChatCommonModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatCommonPresenter extends BasePresenter<ChatCommonContract.View,ChatCommonContract.Model> implements ChatCommonContract.Presenter{
    @Override
    protected ChatCommonModel createModule() {
        return new ChatCommonModel();
    }

    /**
     * Sends one message to to_id. The message text goes under the key data, and msgtype is passed
     * through unchanged. Unlike getSession, this call starts no loading indicator.
     */
    @Override
    public void sendMsg(String to_id, String message, String msgtype) {
        Map<String,String> params = new HashMap<String, String>();
        params.put("to_id", to_id);
        params.put("data", message);
        params.put("msgtype", msgtype);
        mModel.sendMsg(params, new BaseSubscriber<ReceiveMsgBean>() {
            @Override
            public void onSuccess(ReceiveMsgBean data) {
                // A result that arrives after the view has detached is dropped rather than
                // delivered.
                if (isViewAttach()){
                    getView().sendMsgSuccess(data);
                    LogUtil.i("http>>>>>>","sendMsg success");
                }
            }

            // Both failure paths end in sendMsgFail. onFailed forwards the server's msg, while
            // onError passes a fixed message, so the view gets one fail callback either way.
            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                onFail(ex,code,msg);
                LogUtil.i("http>>>>>>","sendMsg onFailed");
                getView().sendMsgFail(msg);
            }

            @Override
            public void onError() {
                onNetError();
                LogUtil.i("http>>>>>>","sendMsg onError");
                getView().sendMsgFail("发送失败");
            }
        });
    }

    /**
     * String.valueOf on a String argument picks the Object overload, so a null to_id is sent as
     * the text "null" rather than as a missing value.
     */
    @Override
    public void getSession(String to_id) {
        showLoading();
        Map<String,String> params = new HashMap<String, String>();
        params.put("to_id", String.valueOf(to_id));
        mModel.getSession(params, new BaseSubscriber<ChatListBean>() {
            @Override
            public void onSuccess(ChatListBean data) {
                // The indicator is dismissed before the attach check, so it clears even when the
                // result is discarded.
                dismissLoading();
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
     * Both ints are sent as decimal strings. For example, lastId 120 and limit 20 become "120" and
     * "20".
     */
    @Override
    public void getNewMessageList(int  lastId, String to_id, int limit) {
        Map<String,String> params = new HashMap<String, String>();
        params.put("lastId", String.valueOf(lastId));
        params.put("to_id", to_id);
        params.put("limit", String.valueOf(limit));
        mModel.getNewMessageList(params, new BaseSubscriber<List<ReceiveMsgBean>>() {
            @Override
            public void onSuccess(List<ReceiveMsgBean> data) {
                dismissLoading();
                if (isViewAttach()){
                    getView().getNewMessageListSuccess(data);
                    LogUtil.i("http>>>>>>","getNewMessageListSuccess success");
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                onFail(ex,code,msg);
                LogUtil.i("http>>>>>>","getNewMessageListSuccess onFailed");
                getView().getNewMessageListFail(msg);
            }

            // Network errors here reach only onNetError and the log; getNewMessageListFail is
            // called from onFailed alone.
            @Override
            public void onError() {
                onNetError();
                LogUtil.i("http>>>>>>","getNewMessageListSuccess onError");
            }
        });
    }

    /**
     * Requests an upload token with an empty parameter map. Both failure paths only call the base
     * handlers and log under the devlog tag.
     */
    @Override
    public void getQiNiuToken() {
        showLoading();
        Map<String,String> params = new HashMap<String,String>();
        mModel.getQiNiuToken(params, new BaseSubscriber<QiNiuTokenBean>() {
            @Override
            public void onSuccess(QiNiuTokenBean data) {
                dismissLoading();
                if (isViewAttach()){
                    getView().getQiNiuTokenSuccess(data);
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                onFail(ex,code,msg);
                LogUtil.i("devlog","onFailed");
            }

            @Override
            public void onError() {
                onNetError();
                LogUtil.i("devlog","onError");
            }
        });
    }

    /**
     * This endpoint takes the conversation partner under the key his_id rather than to_id.
     */
    @Override
    public void getMinUnReadId(String to_id) {
        showLoading();
        Map<String,String> params = new HashMap<String, String>();
        params.put("his_id", to_id);
        mModel.getMinUnReadId(params, new BaseSubscriber<MinUnReadIdBean>() {
            @Override
            public void onSuccess(MinUnReadIdBean data) {
                dismissLoading();
                if (isViewAttach()){
                    getView().getMinUnReadIdSuccess(data);
                }
            }

            // Failures reach only the base handlers and the log; the view gets no fail callback
            // from this request.
            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                onFail(ex,code,msg);
                LogUtil.i("http>>>>>>","getMinUnReadId onFailed");
            }

            @Override
            public void onError() {
                onNetError();
                LogUtil.i("http>>>>>>","getMinUnReadId onError");
            }
        });
    }

    /**
     * Submits complaint text about to_id, again keyed as his_id. Only a success is reported to the
     * view.
     */
    @Override
    public void sendComplaint(String to_id, String content) {
        showLoading();
        Map<String,String> params = new HashMap<String, String>();
        params.put("his_id", to_id);
        params.put("content", content);
        mModel.sendComplaint(params, new BaseSubscriber<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                dismissLoading();
                if (isViewAttach()){
                    getView().sendComplaintSuccess(data);
                    LogUtil.i("http>>>>>>","sendComplaint success");
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                onFail(ex,code,msg);
                LogUtil.i("http>>>>>>","sendComplaint onFailed");
            }

            @Override
            public void onError() {
                onNetError();
                LogUtil.i("http>>>>>>","sendComplaint onError");
            }
        });
    }
}
