/*
 * Base screen for the MVP pattern: onCreate sets the layout, binds fields with ButterKnife, then
 * creates and attaches the presenter and finally calls init, so init can use both the views and
 * the presenter. It also gives subclasses toasts and one reusable loading dialog, and its default
 * onFail and onNetError only close that dialog. onDestroy detaches the presenter and unbinds the
 * views.
 */
package com.velrilia.cyvalio.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.bdutil.ToastUtil;
import com.velrilia.cyvalio.interf.IView;
import com.velrilia.cyvalio.mvp.presenter.BasePresenter;

/**
 * Activity base: loads the layout, binds the views, then creates and attaches the presenter before
 * init() runs. Subclasses register EventBus themselves when they need it.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends FragmentActivity implements IView {

    public Activity mContext;

    /**
     * Presenter，createPresenter 返回 null 时为 null
     */
    public P mPresenter;

    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the bound views up in it and
        // throws if one is missing.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        // Set before initPresenter and init because showLoading, the toasts and subclasses use
        // mContext.
        mContext = this;
        initPresenter();
        init();
    }

    /**
     * 初始化presenter
     */
    private void initPresenter() {
        mPresenter = createPresenter();
        if (mPresenter != null) {
            // Attached through the raw type: some screens use a presenter whose contract view
            // they do not implement.
            mPresenter.attachView(this);
        }
    }

    protected abstract int getLayoutId();

    /**
     * 初始化
     */
    protected abstract void init();

    protected abstract P createPresenter();

    public String getMyString(int id) {
        return mContext.getResources().getString(id);
    }

    public int getMyColor(int id) {
        return mContext.getResources().getColor(id);
    }

    public void showSuccessToast(String msg) {
        ToastUtil.showSuccess(mContext, msg);
    }

    public void showErrorToast(String msg) {
        ToastUtil.showError(mContext, msg);
    }

    private ProgressDialog mWaitingDialog;

    @Override
    public void showLoading() {
        // The dialog is built once and reused; later calls only show it again.
        if (mWaitingDialog == null) {
            mWaitingDialog = new ProgressDialog(mContext, R.style.myDialogStyle);
            // Cancelable, so the back key can close it before dismissLoading is called.
            mWaitingDialog.setCancelable(true);
            mWaitingDialog.show();
            // 布局在 show() 之后设置，否则会被对话框自己的内容替换
            View loadView = LayoutInflater.from(mContext).inflate(R.layout.layout_base_loading, null);
            mWaitingDialog.setContentView(loadView);
        } else {
            mWaitingDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        // Only dismisses a dialog that is showing, so calling it without a prior showLoading, or
        // twice, does nothing.
        if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }
    }

    @Override
    public void onFail(Throwable e, int type, String msg) {
        dismissLoading();
    }

    @Override
    public void onNetError() {
        dismissLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Kept after detaching: handlers and callbacks of some screens still reach mPresenter
            // after destroy, and a detached presenter no longer calls the view.
            mPresenter.detachView();
        }
        // After unbind every bound field is null, which is why callbacks that arrive later check
        // their views for null.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
