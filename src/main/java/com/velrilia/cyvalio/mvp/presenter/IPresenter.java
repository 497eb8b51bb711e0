/*
 * Declares how a presenter binds, checks and releases its view.
 */
package com.velrilia.cyvalio.mvp.presenter;

import com.velrilia.cyvalio.interf.IView;

public interface IPresenter<T extends IView> {
    void attachView(T view);
    boolean isViewAttach();
    void detachView();
}
