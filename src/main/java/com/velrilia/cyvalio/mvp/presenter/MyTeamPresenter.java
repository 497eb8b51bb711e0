/*
 * Fetches team statistics with eight independent requests, one for each view callback. Each
 * request has the same shape: a parameter map, a model call, and a subscriber that forwards the
 * reply bean to its matching success method. Five replies arrive as MyTeamBean and three as
 * MyTeamFirstVipBean. The requests share nothing beyond the presenter's model and view, so they
 * can be issued in any order. None calls showLoading, each calls dismissLoading only on success,
 * and failures go to onFail or onNetError, logged under one common tag.
 */
package com.velrilia.cyvalio.mvp.presenter;

import com.velrilia.cyvalio.api.rx.BaseSubscriber;
import com.velrilia.cyvalio.bdutil.LogUtil;
import com.velrilia.cyvalio.bean.MyTeamBean;
import com.velrilia.cyvalio.bean.MyTeamFirstVipBean;
import com.velrilia.cyvalio.mvp.contract.MyTeamContract;
import com.velrilia.cyvalio.mvp.model.MyTeamModel;

import java.util.HashMap;
import java.util.Map;

public class MyTeamPresenter extends BasePresenter<MyTeamContract.View, MyTeamContract.Model> implements MyTeamContract.Presenter {
    @Override
    protected MyTeamModel createModule() {
        return new MyTeamModel();
    }

    /**
     * Sends an empty map, and the MyTeamBean reply goes unchanged to getTeamSumMemberSuccess.
     */
    @Override
    public void getTeamSumMember() {
        Map<String, String> params = new HashMap<>();
        mModel.getTeamSumMember(params, new BaseSubscriber<MyTeamBean>() {
            @Override
            public void onSuccess(MyTeamBean data) {
                dismissLoading();
                // The view call and the success log both sit inside the isViewAttach check, so a
                // reply for a detached view is dropped without a log line. Every request in this
                // class follows this pattern.
                if (isViewAttach()) {
                    getView().getTeamSumMemberSuccess(data);
                    LogUtil.i("http>>>>>>>", "getTeamSumMember success");
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                // The failure paths do not call dismissLoading and give the view no callback of
                // their own, so the view sees only what onFail and onNetError do.
                onFail(ex, code, msg);
                LogUtil.i("http>>>>>>>", "getTeamSumMember onFailed");
            }

            @Override
            public void onError() {
                onNetError();
                LogUtil.i("http>>>>>>>", "getTeamSumMember onError");
            }
        });
    }

    /**
     * Shares MyTeamFirstVipBean with getFirstSumVip and getYesterdayFirstVip, but unlike those two
     * it adds no type parameter.
     */
    @Override
    public void getTodayFirstVip() {
        Map<String, String> params = new HashMap<>();
        mModel.getTodayFirstVip(params, new BaseSubscriber<MyTeamFirstVipBean>() {
            @Override
            public void onSuccess(MyTeamFirstVipBean data) {
                dismissLoading();
                if (isViewAttach()) {
                    getView().getTodayFirstVipSuccess(data);
                    LogUtil.i("http>>>>>>>", "getTodayFirstVip success");
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                onFail(ex, code, msg);
                LogUtil.i("http>>>>>>>", "getTodayFirstVip onFailed");
            }

            @Override
            public void onError() {
                onNetError();
                LogUtil.i("http>>>>>>>", "getTodayFirstVip onError");
            }
        });
    }

    /**
     * Has the same reply type and empty map as getTeamSumMember; only the model method and the
     * view callback differ.
     */
    @Override
    public void getTodaySumVip() {
        Map<String, String> params = new HashMap<>();
        mModel.getTodaySumVip(params, new BaseSubscriber<MyTeamBean>() {
            @Override
            public void onSuccess(MyTeamBean data) {
                dismissLoading();
                if (isViewAttach()) {
                    getView().getTodaySumVipSuccess(data);
                    LogUtil.i("http>>>>>>>", "getTodaySumVip success");
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                onFail(ex, code, msg);
                LogUtil.i("http>>>>>>>", "getTodaySumVip onFailed");
            }

            @Override
            public void onError() {
                onNetError();
                LogUtil.i("http>>>>>>>", "getTodaySumVip onError");
            }
        });
    }

    @Override
    public void getFirstSumVip() {
        Map<String, String> params = new HashMap<>();
        // The literal All goes under the key type. getYesterdayFirstVip sends Yesterday under the
        // same key, and these two are the only requests here that send any parameter.
        params.put("type", "All");
        mModel.getFirstSumVip(params, new BaseSubscriber<MyTeamFirstVipBean>() {
            @Override
            public void onSuccess(MyTeamFirstVipBean data) {
                dismissLoading();
                if (isViewAttach()) {
                    getView().getFirstSumVipSuccess(data);
                    LogUtil.i("http>>>>>>>", "getFirstSumVip success");
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                onFail(ex, code, msg);
                LogUtil.i("http>>>>>>>", "getFirstSumVip onFailed");
            }

            @Override
            public void onError() {
                onNetError();
                LogUtil.i("http>>>>>>>", "getFirstSumVip onError");
            }
        });
    }

    /**
     * Reaches the view through getYesterdayFirstVipSuccess with a MyTeamFirstVipBean, whatever
     * value type holds.
     */
    @Override
    public void getYesterdayFirstVip() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "Yesterday");
        mModel.getYesterdayFirstVip(params, new BaseSubscriber<MyTeamFirstVipBean>() {
            @Override
            public void onSuccess(MyTeamFirstVipBean data) {
                dismissLoading();
                if (isViewAttach()) {
                    getView().getYesterdayFirstVipSuccess(data);
                    LogUtil.i("http>>>>>>>", "getYesterdayFirstVip success");
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                onFail(ex, code, msg);
                LogUtil.i("http>>>>>>>", "getYesterdayFirstVip onFailed");
            }

            @Override
            public void onError() {
                onNetError();
                LogUtil.i("http>>>>>>>", "getYesterdayFirstVip onError");
            }
        });
    }

    /**
     * Sends no type parameter, although its FirstVip counterpart sends Yesterday. The two requests
     * differ in that parameter and in the model method called.
     */
    @Override
    public void getYesterdaySumVip() {
        Map<String, String> params = new HashMap<>();
        mModel.getYesterdaySumVip(params, new BaseSubscriber<MyTeamBean>() {
            @Override
            public void onSuccess(MyTeamBean data) {
                dismissLoading();
                if (isViewAttach()) {
                    getView().getYesterdaySumVipSuccess(data);
                    LogUtil.i("http>>>>>>>", "getYesterdaySumVip success");
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                onFail(ex, code, msg);
                LogUtil.i("http>>>>>>>", "getYesterdaySumVip onFailed");
            }

            @Override
            public void onError() {
                onNetError();
                LogUtil.i("http>>>>>>>", "getYesterdaySumVip onError");
            }
        });
    }

    /**
     * Uses an empty map and a MyTeamBean reply, so a change to the bean's fields affects this
     * callback as well as the four other MyTeamBean requests.
     */
    @Override
    public void getDirectZongJian() {
        Map<String, String> params = new HashMap<>();
        mModel.getDirectZongJian(params, new BaseSubscriber<MyTeamBean>() {
            @Override
            public void onSuccess(MyTeamBean data) {
                dismissLoading();
                if (isViewAttach()) {
                    getView().getDirectZongJianSuccess(data);
                    LogUtil.i("http>>>>>>>", "getDirectZongJian success");
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                onFail(ex, code, msg);
                LogUtil.i("http>>>>>>>", "getDirectZongJian onFailed");
            }

            @Override
            public void onError() {
                onNetError();
                LogUtil.i("http>>>>>>>", "getDirectZongJian onError");
            }
        });
    }

    /**
     * Built the same way as getDirectZongJian; the reply goes to getMyManagerNumSuccess.
     */
    @Override
    public void getMyManagerNum() {
        Map<String, String> params = new HashMap<>();
        mModel.getMyManagerNum(params, new BaseSubscriber<MyTeamBean>() {
            @Override
            public void onSuccess(MyTeamBean data) {
                dismissLoading();
                if (isViewAttach()) {
                    getView().getMyManagerNumSuccess(data);
                    LogUtil.i("http>>>>>>>", "getMyManagerNum success");
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                onFail(ex, code, msg);
                LogUtil.i("http>>>>>>>", "getMyManagerNum onFailed");
            }

            @Override
            public void onError() {
                onNetError();
                LogUtil.i("http>>>>>>>", "getMyManagerNum onError");
            }
        });
    }
}
