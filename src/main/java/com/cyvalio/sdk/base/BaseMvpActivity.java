/*
 * Base for the SDK's screens. onCreate sets the layout, stores the activity as mContext, asks the
 * subclass for its presenter and then calls init, so a subclass only supplies these three pieces.
 */
package com.cyvalio.sdk.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.cyvalio.sdk.mvp.presenter.BasePresenter;

/**
 * SDK activity base, a reduced copy of the app's: loads the layout and calls init(). The SDK
 * screens look their views up with findViewById.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends FragmentActivity {

    public Activity mContext;

    public P mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before init, so the findViewById calls in init find their views.
        setContentView(getLayoutId());
        mContext = this;
        // This may be null, and a subclass that returns null must not use mPresenter.
        mPresenter = createPresenter();
        init();
    }

    protected abstract int getLayoutId();

    /**
     * 初始化
     */
    protected abstract void init();

    protected abstract P createPresenter();
}
