/*
 * Gives every presenter a view reference that can go away and a model built once per presenter.
 * Each view helper checks isViewAttach first, so callbacks that arrive after detachView are
 * dropped silently instead of throwing on a null view.
 */
package com.velrilia.cyvalio.mvp.presenter;

import com.velrilia.cyvalio.interf.IView;
import com.velrilia.cyvalio.mvp.model.IModel;

/**
 * Presenter 基类：持有 View 和 Model。Model 在构造时由 createModule 创建，
 * detachView 时取消 Model 里还没回来的请求。
 */
public abstract class BasePresenter<V extends IView, M extends IModel> implements IPresenter<V> {

    private V mView;

    protected M mModel;

    public BasePresenter() {
        // createModule runs inside the superclass constructor, before the subclass's field
        // initialisers, so an override must not read subclass fields.
        mModel = createModule();
    }

    protected abstract M createModule();

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public boolean isViewAttach() {
        return mView != null;
    }

    @Override
    public void detachView() {
        mView = null;
        // Guards against createModule having returned null.
        if (mModel != null) {
            mModel.unSubscribe();
        }
    }

    /**
     * Returns null before attachView and after detachView; callers using it directly must check
     * isViewAttach first.
     */
    public V getView() {
        return mView;
    }

    protected void showLoading() {
        if (isViewAttach()) {
            mView.showLoading();
        }
    }

    protected void dismissLoading() {
        if (isViewAttach()) {
            mView.dismissLoading();
        }
    }

    protected void onFail(Throwable e, int type, String msg) {
        if (isViewAttach()) {
            mView.onFail(e, type, msg);
        }
    }

    protected void onNetError() {
        if (isViewAttach()) {
            mView.onNetError();
        }
    }
}
