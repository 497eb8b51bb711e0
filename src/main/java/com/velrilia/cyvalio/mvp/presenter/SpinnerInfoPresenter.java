/*
 * Loads one item's details by id and sends a like for an id, passing each reply to the view. The
 * detail request shows no loading indicator. The like request shows the indicator first and
 * dismisses it in all three callbacks, so it clears whether the like succeeds, fails on the server
 * or hits a network error. Both requests forward successes only while isViewAttach is true.
 */
package com.velrilia.cyvalio.mvp.presenter;

import com.velrilia.cyvalio.api.rx.BaseSubscriber;
import com.velrilia.cyvalio.bdutil.LogUtil;
import com.velrilia.cyvalio.bean.LikeBean;
import com.velrilia.cyvalio.bean.SpinnerInfoBean;
import com.velrilia.cyvalio.mvp.contract.SpinnerInfoContract;
import com.velrilia.cyvalio.mvp.model.SpinnerInfoModel;

import java.util.HashMap;
import java.util.Map;

public class SpinnerInfoPresenter extends BasePresenter<SpinnerInfoContract.View, SpinnerInfoContract.Model> implements SpinnerInfoContract.Presenter {
    @Override
    protected SpinnerInfoModel createModule() {
        return new SpinnerInfoModel();
    }

    @Override
    public void getSpinnerInfo(String id) {
        Map<String, String> params = new HashMap<>();
        // The id is sent as given; a null id goes into the map as a null value, which HashMap
        // permits.
        params.put("id", id);
        mModel.getSpinnerInfo(params, new BaseSubscriber<SpinnerInfoBean>() {
            @Override
            public void onSuccess(SpinnerInfoBean data) {
                if (isViewAttach()) {
                    getView().getSpinnerInfoSuccess(data);
                    LogUtil.i("devtag", "getSpinnerInfo success");
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                onFail(ex, code, msg);
                LogUtil.i("devtag", "getSpinnerInfo onFailed");
            }

            @Override
            public void onError() {
                onNetError();
                LogUtil.i("devtag", "getSpinnerInfo onError");
            }
        });
    }

    @Override
    public void getLike(String id) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // is_native is the fixed literal 1, and this extra key is the only parameter difference
        // from the detail request.
        params.put("is_native", "1");
        mModel.getLike(params, new BaseSubscriber<LikeBean>() {
            @Override
            public void onSuccess(LikeBean data) {
                dismissLoading();
                if (isViewAttach()) {
                    getView().getLikeSuccess(data);
                    // The log text reads getLikeSuccess on all three paths, so search the logs for
                    // that string rather than getLike.
                    LogUtil.i("devtag", "getLikeSuccess success");
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                dismissLoading();
                onFail(ex, code, msg);
                LogUtil.i("devtag", "getLikeSuccess onFailed");
            }

            @Override
            public void onError() {
                dismissLoading();
                onNetError();
                LogUtil.i("devtag", "getLikeSuccess onError");
            }
        });
    }
}
