/*
 * Binds and releases the empty view, the refresh layout and the list of the type 3 task record
 * fragment. The constructor looks each view up by id in the inflated view and writes it into the
 * fragment's field, and unbind nulls those three fields so the fragment keeps no view reference
 * afterwards.
 */
package com.velrilia.cyvalio.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velrilia.cyvalio.R;

/**
 * description : 成功任务记录
 */
public class TaskSuccessFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null means this binding has already been released.
     */
    private TaskSuccessFragment target;

    @UiThread
    public TaskSuccessFragment_ViewBinding(TaskSuccessFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view's class does not match;
        // the quoted field name is used in that error.
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.public_empty_parent_rl, "field 'mEmptyView'", RelativeLayout.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.frag_wait_submit_smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.frag_wait_submit_recycler, "field 'mRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskSuccessFragment target = this.target;
        // A repeated unbind throws here instead of clearing fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEmptyView = null;
        target.mSmartRefreshLayout = null;
        target.mRecycler = null;
    }
}
