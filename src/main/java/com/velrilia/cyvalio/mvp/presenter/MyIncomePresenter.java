/*
 * Requests income data for one ad type through the model and hands the reply to the view. The
 * method does not call showLoading itself, yet dismissLoading is called on success. Failures go to
 * onFail or onNetError. Each outcome is logged under the http>>> tag.
 */
package com.velrilia.cyvalio.mvp.presenter;

import com.velrilia.cyvalio.api.rx.BaseSubscriber;
import com.velrilia.cyvalio.bdutil.LogUtil;
import com.velrilia.cyvalio.bean.BaseBean;
import com.velrilia.cyvalio.mvp.contract.MyIncomeContract;
import com.velrilia.cyvalio.mvp.model.MyIncomeModel;

import java.util.HashMap;
import java.util.Map;

public class MyIncomePresenter extends BasePresenter<MyIncomeContract.View, MyIncomeContract.Model> implements MyIncomeContract.Presenter {
    @Override
    protected MyIncomeModel createModule() {
        return new MyIncomeModel();
    }

    @Override
    public void getMyIncome(String adtype) {
        Map<String, String> params = new HashMap<>();
        // adtype is sent exactly as given, with no check for null or empty text.
        params.put("adtype", adtype);
        mModel.getMyIncome(params, new BaseSubscriber<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                dismissLoading();
                if (isViewAttach()) {
                    getView().getMyIncomeSuccess(data);
                    // The success line is logged only when the view is attached, so a reply that
                    // arrives with no view leaves no log entry.
                    LogUtil.i("http>>>", "getMyIncome success");
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                onFail(ex, code, msg);
                LogUtil.i("http>>>", "getMyIncome onFailed");
            }

            @Override
            public void onError() {
                onNetError();
                LogUtil.i("http>>>", "getMyIncome onError");
            }
        });
    }
}
