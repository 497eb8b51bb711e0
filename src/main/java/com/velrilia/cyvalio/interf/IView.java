/*
 * Base view callbacks for network errors, failure details, and showing or dismissing loading.
 */
package com.velrilia.cyvalio.interf;

public interface IView {

    void onNetError();

    void onFail(Throwable e, int type, String msg);

    void showLoading();

    void dismissLoading();
}
