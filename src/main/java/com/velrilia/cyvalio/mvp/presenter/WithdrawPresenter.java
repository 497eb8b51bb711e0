/*
 * Sends withdrawal requests through WithdrawModel, one for Alipay and one for Wx. Both methods
 * show the loading state and put the amount, plus any account details, into the string map. They
 * end the loading state on success, failure and network error alike. Success and failure responses
 * reach the view through channel-specific callbacks, while network errors go only to the shared
 * onNetError.
 */
package com.velrilia.cyvalio.mvp.presenter;

import com.velrilia.cyvalio.api.rx.BaseSubscriber;
import com.velrilia.cyvalio.bean.BaseBean;
import com.velrilia.cyvalio.mvp.contract.WithdrawContract;
import com.velrilia.cyvalio.mvp.model.WithdrawModel;

import java.util.HashMap;
import java.util.Map;

public class WithdrawPresenter extends BasePresenter<WithdrawContract.View,
        WithdrawContract.Model> implements WithdrawContract.Presenter{

    @Override
    protected WithdrawModel createModule() {
        return new WithdrawModel();
    }

    /**
     * The amount, payee name and Alipay account are all sent as strings, exactly as passed in, so
     * an amount such as "10.50" goes out unchanged.
     */
    @Override
    public void getAlipayWithdraw(String money, String payname,
                                  String alipay) {
        showLoading();

        Map<String, String> params = new HashMap<>();
        params.put("money", money);
        params.put("payname", payname);
        params.put("alipay", alipay);

        mModel.getAlipayWithdraw(params, new BaseSubscriber<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {

                dismissLoading();
                if (isViewAttach()) {

                    getView().getAlipayWithdrawSuccess(data);
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {

                // On failure the steps run in this order: dismiss, shared onFail, then the view's
                // fail callback with the same exception, code and message.
                dismissLoading();
                onFail(ex, code, msg);
                getView().getAlipayWithdrawFail(ex, code, msg);
            }

            @Override
            public void onError() {

                dismissLoading();
                onNetError();
            }
        });
    }

    /**
     * The Wx request sends only the amount, with no account details in its map.
     */
    @Override
    public void getWxWithdraw(String money) {
        
        showLoading();

        Map<String, String> params = new HashMap<>();
        params.put("money", money);

        mModel.getWxWithdraw(params, new BaseSubscriber<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                
                dismissLoading();
                if (isViewAttach()) {

                    getView().getWxWithdrawSuccess(data);
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {

                dismissLoading();
                onFail(ex, code, msg);
                getView().getWxWithdrawFail(ex, code, msg);
            }

            @Override
            public void onError() {

                // A network error ends loading and takes the shared path only, so
                // getWxWithdrawFail is not called for it.
                dismissLoading();
                onNetError();
            }
        });
    }

}
