/*
 * Sends a coin exchange request with the given coin count and reports the outcome to the view. The
 * success result reaches the view only after the attach check. Both failure paths first call the
 * base handler and then pass a message to the view's failure callback.
 */
package com.velrilia.cyvalio.mvp.presenter;

import com.velrilia.cyvalio.api.rx.BaseSubscriber;
import com.velrilia.cyvalio.bean.BaseBean;
import com.velrilia.cyvalio.mvp.contract.AdCoinLeftContract;
import com.velrilia.cyvalio.mvp.model.AdCoinLeftModel;

import java.util.HashMap;
import java.util.Map;

public class AdCoinLeftPresenter extends BasePresenter<AdCoinLeftContract.View, AdCoinLeftContract.Model> implements AdCoinLeftContract.Presenter {
    @Override
    protected AdCoinLeftModel createModule() {
        return new AdCoinLeftModel();
    }

    @Override
    public void confirmExchange(String gold_coin_num) {
        showLoading();
        Map<String,String>params=new HashMap<>();
        // The count is sent exactly as given, with no parsing or range check here.
        params.put("gold_coin_num", gold_coin_num);
        mModel.confirmExchange(params, new BaseSubscriber<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                dismissLoading();
                if(isViewAttach()){
                    getView().confirmExchangeSuccess(data);
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                onFail(ex, code, msg);
                getView().confirmExchangeFailed(msg);
            }

            @Override
            public void onError() {
                onNetError();
                // A network error carries no server message, so a fixed text is passed to the view
                // instead.
                getView().confirmExchangeFailed("兑换失败");
            }
        });
    }
}
