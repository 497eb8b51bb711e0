/*
 * Transformers for composing request Observables: one moves the work to the io scheduler and the
 * results to the main thread, the other unwraps BaseResponse and turns server error codes into
 * ApiException for BaseSubscriber.
 */
package com.velrilia.cyvalio.api.rx;

import com.velrilia.cyvalio.api.HttpStateCode;
import com.velrilia.cyvalio.api.bean.BaseResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Rx 工具：线程切换和统一的结果处理
 */
public class RxUtil {

    /**
     * 请求在 io 线程，回调在主线程
     */
    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return observable -> observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 解开 BaseResponse：code 为成功时发出 data（可以为 null），否则以 ApiException 结束，
     * 其中带着服务器的 code 和 msg
     */
    public static <T> Observable.Transformer<BaseResponse<T>, T> handleResult() {
        // flatMap lets one envelope become either a single data value or an error without breaking
        // the chain.
        return observable -> observable.flatMap(response -> {
            if (response.getCode() == HttpStateCode.CODE_REQUEST_SUCCESS) {
                return Observable.just(response.getData());
            }
            return Observable.error(new ApiException(response.getCode(), response.getMsg()));
        });
    }
}
