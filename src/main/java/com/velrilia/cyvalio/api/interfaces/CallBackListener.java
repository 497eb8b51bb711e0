/*
 * Generic callback reporting success with data, or two kinds of failure.
 */
package com.velrilia.cyvalio.api.interfaces;

public interface CallBackListener<T> {
    void onSuccess(T data);
    void onError();
    void onFailed(Throwable ex, String code, String msg);
}
