package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout 1.x (not served): a FrameLayout around one content view (its
 * first child), without header/footer views or animation.
 * - Refresh: a drag that starts with the content at its top and moves down by more than
 *   {@link #TRIGGER_DP} dp calls onRefresh (or {@link #autoRefresh()}).
 * - Load more: a drag up by more than TRIGGER_DP dp with the content at its end, or, with auto
 *   load-more on, a scroll of the content that reaches its end, calls onLoadMore (or
 *   {@link #autoLoadMore()}). Not while refreshing or loading, nor once there is no more data.
 * finishRefresh / finishLoadMore end the running refresh / load at once.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    /**
     * Drag distance that starts a refresh or a load.
     */
    public static final int TRIGGER_DP = 60;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mEnableAutoLoadMore = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mNoMoreData;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private float mDownY;
    private boolean mDownAtTop;
    private boolean mDownAtBottom;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child == getContent()) {
            child.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                if (scrollY > oldScrollY && mEnableAutoLoadMore && !v.canScrollVertically(1)) {
                    autoLoadMore();
                }
            });
        }
    }

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getContent();
        if (content != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownY = ev.getY();
                    mDownAtTop = !content.canScrollVertically(-1);
                    mDownAtBottom = !content.canScrollVertically(1);
                    break;
                case MotionEvent.ACTION_UP:
                    float dy = ev.getY() - mDownY;
                    float trigger = TRIGGER_DP * getResources().getDisplayMetrics().density;
                    if (dy > trigger && mDownAtTop && !content.canScrollVertically(-1)) {
                        autoRefresh();
                    } else if (-dy > trigger && mDownAtBottom && !content.canScrollVertically(1)) {
                        autoLoadMore();
                    }
                    break;
                default:
                    break;
            }
        }
        // Every event still goes on to the children and none is intercepted, so the content
        // scrolls as usual during the drag; the real layout instead pulls the content along with
        // its header or footer.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Starts a refresh as a pull-down would; false when refresh is off or something is running.
     */
    @Override
    public boolean autoRefresh() {
        if (!mEnableRefresh || mRefreshing || mLoading) {
            return false;
        }
        mRefreshing = true;
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
        return true;
    }

    /**
     * Starts loading the next page as reaching the end would; false when load-more is off, there
     * is no listener or no more data, or something is running.
     */
    @Override
    public boolean autoLoadMore() {
        if (!mEnableLoadMore || mLoadMoreListener == null || mNoMoreData || mRefreshing || mLoading) {
            return false;
        }
        mLoading = true;
        mLoadMoreListener.onLoadMore(this);
        return true;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        mRefreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        mLoading = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        mLoading = false;
        mNoMoreData = true;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        return this;
    }
}
