/*
 * Drives two profile requests through the model: fetching an upload token and submitting edited
 * profile fields. Each request shows the loading indicator first and dismisses it in all three
 * subscriber callbacks, so it clears on success, on server failure and on network error alike.
 * Results reach the view only while isViewAttach is true. A successful edit also rewrites the
 * locally stored user record.
 */
package com.velrilia.cyvalio.mvp.presenter;

import com.velrilia.cyvalio.MyApplication;
import com.velrilia.cyvalio.api.rx.BaseSubscriber;
import com.velrilia.cyvalio.bdutil.LogUtil;
import com.velrilia.cyvalio.bdutil.MyUtil;
import com.velrilia.cyvalio.bdutil.SharedPreferencesUtil;
import com.velrilia.cyvalio.bean.BaseBean;
import com.velrilia.cyvalio.bean.LoginBean;
import com.velrilia.cyvalio.bean.QiNiuTokenBean;
import com.velrilia.cyvalio.mvp.contract.ModifyInfoContract;
import com.velrilia.cyvalio.mvp.model.ModifyInfoModel;

import java.util.HashMap;
import java.util.Map;

public class ModifyInfoPresenter extends BasePresenter<ModifyInfoContract.View, ModifyInfoContract.Model> implements ModifyInfoContract.Presenter {
    @Override
    protected ModifyInfoModel createModule() {
        return new ModifyInfoModel();
    }

    @Override
    public void getQiNiuToken() {
        showLoading();
        // No parameters are added, but an empty map is still passed because the model call takes
        // one.
        Map<String, String> params = new HashMap<>();
        mModel.getQiNiuToken(params, new BaseSubscriber<QiNiuTokenBean>() {
            @Override
            public void onSuccess(QiNiuTokenBean data) {
                dismissLoading();
                if (isViewAttach()) {
                    // The token bean is handed to the view unchanged; nothing is stored from it
                    // here.
                    getView().getQiNiuTokenSuccess(data);
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                dismissLoading();
                onFail(ex, code, msg);
                LogUtil.i("devtag", "onFailed");
            }

            @Override
            public void onError() {
                dismissLoading();
                onNetError();
                LogUtil.i("devtag", "onError");
            }
        });
    }

    @Override
    public void modifyInfo(String avatar, String nickname, String sex, String sign) {
        showLoading();
        // HashMap accepts null values, so a null argument goes in as a null entry, and the model
        // decides what to do with it.
        Map<String, String> params = new HashMap<>();
        params.put("avatar", avatar);
        params.put("nickname", nickname);
        params.put("sex", sex);
        params.put("sign", sign);
        mModel.modifyInfo(params, new BaseSubscriber<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                dismissLoading();
                // The stored user info takes what the server accepted, so the next change sends it.
                LoginBean.UserinfoBean userInfo = MyUtil.getUserInfo(MyApplication.getInstance());
                // Only avatar and nickname are copied into the stored record.
                userInfo.setAvatar(avatar);
                userInfo.setNickname(nickname);
                // The record is saved under the key account_info outside the isViewAttach check,
                // so storage is updated even when no view is attached.
                SharedPreferencesUtil.getInstance(MyApplication.getInstance()).saveInfo("account_info", userInfo);
                if (isViewAttach()) {
                    getView().modifyInfoSuccess(data);
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                dismissLoading();
                onFail(ex, code, msg);
                LogUtil.i("devtag", "onFailed");
            }

            @Override
            public void onError() {
                dismissLoading();
                onNetError();
                LogUtil.i("devtag", "onError");
            }
        });
    }
}
