/*
 * Loads one page of the stored article list and reports either the list or a failure message to
 * the view. A successful list is forwarded only while isViewAttach is true. Both failure paths
 * call getView directly, after the inherited handlers have run.
 */
package com.velrilia.cyvalio.mvp.presenter;

import com.velrilia.cyvalio.api.rx.BaseSubscriber;
import com.velrilia.cyvalio.bean.HomeArticleBean;
import com.velrilia.cyvalio.mvp.contract.MyStoreContract;
import com.velrilia.cyvalio.mvp.model.MyStoreModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyStorePresenter extends BasePresenter<MyStoreContract.View, MyStoreContract.Model> implements MyStoreContract.Presenter {
    @Override
    protected MyStoreModel createModule() {
        return new MyStoreModel();
    }

    @Override
    public void getMyStoreList(int page, int num) {
        Map<String, String> params = new HashMap<>();
        // Page and size are sent as decimal text. For example, page 2 and num 10 become "2" and
        // "10".
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        mModel.getMyStoreList(params, new BaseSubscriber<List<HomeArticleBean>>() {
            @Override
            public void onSuccess(List<HomeArticleBean> data) {
                if (isViewAttach()) {
                    getView().getMyStoreListSuccess(data);
                }
            }

            @Override
            public void onFailed(Throwable ex, int code, String msg) {
                onFail(ex, code, msg);
                getView().getMyStoreListFail(msg);
            }

            @Override
            public void onError() {
                onNetError();
                // onError receives no message, so a fixed string is passed to the view's failure
                // callback.
                getView().getMyStoreListFail("网络异常");
            }
        });
    }
}
