/*
 * Fires onFragmentFirstVisible once per instance, from whichever of three callbacks first finds
 * the view created, the user-visible hint true and the fragment not hidden. isViewCreated keeps
 * early hints from firing before the view exists, and isFirstVisible blocks every later call.
 */
package com.velrilia.cyvalio.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Lazy loading: onFragmentFirstVisible runs once, the first time the fragment is visible with its
 * view created. In a ViewPager that is setUserVisibleHint(true); with add/show/hide it is the view
 * creation of a shown fragment, or onHiddenChanged(false).
 */
public abstract class LazyLoadFragment extends Fragment {

    private boolean isViewCreated = false;
    private boolean isFirstVisible = true;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        // Outside a ViewPager the hint stays at its default of true, so only the hidden state
        // decides here.
        if (getUserVisibleHint() && !isHidden()) {
            dispatchFirstVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view exists the hint is only stored; onViewCreated reads it.
        if (isVisibleToUser && isViewCreated && !isHidden()) {
            dispatchFirstVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isViewCreated && getUserVisibleHint()) {
            dispatchFirstVisible();
        }
    }

    /**
     * isFirstVisible is never set back, so a recreated view does not trigger loading again.
     */
    private void dispatchFirstVisible() {
        if (isFirstVisible) {
            isFirstVisible = false;
            onFragmentFirstVisible();
        }
    }

    /**
     * 第一次可见时调用（只调用一次）
     */
    protected void onFragmentFirstVisible() {

    }
}
