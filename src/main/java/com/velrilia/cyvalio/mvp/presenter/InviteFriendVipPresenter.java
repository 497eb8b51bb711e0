/*
 * Turns six invite and upgrade actions into model requests and routes each result back to the
 * view. Every public method builds a fresh string map, hands it to mModel with an anonymous
 * BaseSubscriber and returns at once; the outcome arrives later through onSuccess, onFailed or
 * onError. Success reaches the view only while isViewAttach reports one, and failures go to the
 * shared onFail and onNetError handlers. getMyFriend and upToDaNiu also report failures to the
 * view. The first four methods show a loading indicator; the two DaNiu methods do not.
 */
package com.velrilia.cyvalio.mvp.presenter;

import com.velrilia.cyvalio.api.rx.BaseSubscriber;
import com.velrilia.cyvalio.bdutil.LogUtil;
import com.velrilia.cyvalio.bean.BaseBean;
import com.velrilia.cyvalio.bean.DaNiuBean;
import com.velrilia.cyvalio.bean.InviteFriendBean;
import com.velrilia.cyvalio.bean.InviteFriendMyFriendBean;
import com.velrilia.cyvalio.mvp.contract.InviteFriendVipContract;
import com.velrilia.cyvalio.mvp.model.InviteFriendVipModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InviteFriendVipPresenter extends BasePresenter<InviteFriendVipContract.View, InviteFriendVipContract.Model>
        implements InviteFriendVipContract.Presenter {
    /**
     * Builds a new InviteFriendVipModel on each call; nothing in this class keeps or reuses the
     * instance.
     */
    @Override
    protected InviteFriendVipModel createModule() {
        return new InviteFriendVipModel();
    }

    /**
     * Sends an empty parameter map, so the request carries nothing from the caller. The loading
     * indicator is dismissed before the attach check, so it is cleared even when the view has
     * already gone.
     */
    @Override
    public void getVipFirst() {
        showLoading();

        Map<String, String> params = new HashMap<>();
        mModel.getVipFirst(params, new BaseSubscriber<InviteFriendBean>() {
            @Override
            public void onSuccess(InviteFriendBean data) {
                dismissLoading();

                if (isViewAttach()){
                    getView().getVipFirstSuccess(data);
                    LogUtil.i("devlog","success");
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                // Server failures go only to the shared onFail handler and the log; the view gets
                // no failure callback from this request.
                onFail(ex, code, msg);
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
     * Same shape as getVipFirst, differing only in the model method and in delivering the
     * InviteFriendBean through getVipSecondSuccess.
     */
    @Override
    public void getVipSecond() {
        showLoading();

        Map<String, String> params = new HashMap<>();
        mModel.getVipSecond(params, new BaseSubscriber<InviteFriendBean>() {
            @Override
            public void onSuccess(InviteFriendBean data) {
                dismissLoading();

                if (isViewAttach()){
                    getView().getVipSecondSuccess(data);
                    LogUtil.i("devlog","success");
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                onFail(ex, code, msg);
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
     * Sends no parameters and expects a BaseBean, so the view learns only what BaseBean carries
     * about the upgrade.
     */
    @Override
    public void upGradeToSubordinate() {
        showLoading();

        Map<String, String> params = new HashMap<>();
        mModel.upGradeToSubordinate(params, new BaseSubscriber<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                dismissLoading();

                if (isViewAttach()){
                    getView().upGradeToSubordinateSuccess(data);
                    LogUtil.i("devlog","success");
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                onFail(ex, code, msg);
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
     * The map holds only strings, so both paging values are converted: getMyFriend(2, 10) sends
     * currentpage "2" and num "10". No range check is made, so zero or negative values are sent as
     * they are.
     */
    @Override
    public void getMyFriend(int currentpage, int num) {
        showLoading();

        Map<String, String> params = new HashMap<>();
        params.put("currentpage",String.valueOf(currentpage));
        params.put("num",String.valueOf(num));
        mModel.getMyFriend(params, new BaseSubscriber<List<InviteFriendMyFriendBean>>() {
            @Override
            public void onSuccess(List<InviteFriendMyFriendBean> data) {
                dismissLoading();

                if (isViewAttach()){
                    getView().getMyFriendSuccess(data);
                    LogUtil.i("http>>>>>>","getMyFriend success");
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                onFail(ex, code, msg);
                getView().getMyFriendFailed(msg);
                LogUtil.i("http>>>>>>","getMyFriend onFailed");
            }

            @Override
            public void onError() {
                onNetError();
                // onError carries no message, so a fixed one is passed; the view gets
                // getMyFriendFailed on both failure paths.
                getView().getMyFriendFailed("");
                LogUtil.i("http>>>>>>","getMyFriend onError");
            }
        });

    }

    /**
     * Runs with no loading indicator and no log lines. The view hears only of success; both
     * failure kinds end in the shared handlers.
     */
    @Override
    public void getDaNiuProgress() {
        Map<String, String> params = new HashMap<>();
        mModel.getDaNiuProgress(params, new BaseSubscriber<DaNiuBean>() {
            @Override
            public void onSuccess(DaNiuBean data) {
                if (isViewAttach()){
                    getView().getDaNiuProgressSuccess(data);
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                onFail(ex, code, msg);
            }

            @Override
            public void onError() {
                onNetError();
            }
        });

    }

    /**
     * Also runs without a loading indicator, but reports both failure kinds to the view through
     * upToDaNiuFailed: the server's msg on onFailed, and a fixed message on onError, which has no
     * text of its own.
     */
    @Override
    public void upToDaNiu() {
        Map<String, String> params = new HashMap<>();
        mModel.upToDaNiu(params, new BaseSubscriber<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                if (isViewAttach()){
                    getView().upToDaNiuSuccess(data);
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                onFail(ex, code, msg);
                getView().upToDaNiuFailed(msg);
            }

            @Override
            public void onError() {
                onNetError();
                getView().upToDaNiuFailed("领取失败");
            }
        });
    }
}
