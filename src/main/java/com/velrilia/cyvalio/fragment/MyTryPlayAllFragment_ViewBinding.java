/*
 * Binds and releases the two views the play-trial list fragment needs. The constructor finds each
 * by id in the inflated view and stores it in the fragment's field, and unbind clears those fields
 * again; a binding can be unbound only once.
 */
package com.velrilia.cyvalio.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velrilia.cyvalio.R;

/**
 * description : 我的试玩-全部
 */
public class MyTryPlayAllFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second call is detected.
     */
    private MyTryPlayAllFragment target;

    @UiThread
    public MyTryPlayAllFragment_ViewBinding(MyTryPlayAllFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name goes into that error message.
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.my_try_all_smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.my_try_all_recycler, "field 'mRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyTryPlayAllFragment target = this.target;
        // A second unbind fails here rather than silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.mSmartRefreshLayout = null;
        target.mRecycler = null;
    }
}
