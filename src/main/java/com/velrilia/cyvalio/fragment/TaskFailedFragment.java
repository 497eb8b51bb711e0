/*
 * Shows task records of type 4 in a list paged ten at a time, with pull-to-refresh and load-more.
 * Every request goes through TaskRecordPresenter with the type, the page size and mPage. Replies
 * come back to getTaskRecordSuccess, which replaces the rows on page 1 and appends otherwise, or
 * to getTaskRecordFail, which rolls the page back. mPage is shared by the listeners, the callbacks
 * and the event handler, so any new request path must set it before calling the presenter. A
 * RcvAndSubmitTaskEvent reloads from page 1, and tapping a row opens the task detail screen for
 * logged-in users.
 */
package com.velrilia.cyvalio.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.activity.TaskDetailActivity;
import com.velrilia.cyvalio.adapter.TaskWaitSubmitAdapter;
import com.velrilia.cyvalio.base.BaseFragment;
import com.velrilia.cyvalio.bdutil.MyUtil;
import com.velrilia.cyvalio.bdutil.ToastUtil;
import com.velrilia.cyvalio.bean.BaseBean;
import com.velrilia.cyvalio.bean.TaskRecordBean;
import com.velrilia.cyvalio.event.RcvAndSubmitTaskEvent;
import com.velrilia.cyvalio.mvp.contract.TaskRecordContract;
import com.velrilia.cyvalio.mvp.presenter.TaskRecordPresenter;
import com.velrilia.cyvalio.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description : 失败任务记录
 */
public class TaskFailedFragment extends BaseFragment<TaskRecordPresenter> implements TaskRecordContract.View {
    @BindView(R.id.public_empty_parent_rl)
    RelativeLayout mEmptyView;
    @BindView(R.id.frag_wait_submit_smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.frag_wait_submit_recycler)
    RecyclerView mRecycler;

    private TaskWaitSubmitAdapter mAdapter;

    /**
     * Record type sent with every request and given to the adapter; TaskSuccessFragment uses 3
     * with the same layout and adapter.
     */
    private int mType = 4;
    /**
     * Page size sent to the presenter; getTaskRecordSuccess also uses it as the threshold for
     * whether more pages may exist.
     */
    private int MAX_NUM = 10;

    /**
     * 1-based page of the latest request; load-more raises it before asking, and a failure lowers
     * it again.
     */
    private int mPage = 1;
    /**
     * Rows in display order; item clicks index it by adapter position, so it must keep the same
     * order as the rows shown.
     */
    private List<TaskRecordBean> mTaskWaitSubmitArr = new ArrayList<>();

    @Override
    protected TaskRecordPresenter createPresenter() {
        return new TaskRecordPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_task_wait_submit;
    }

    @Override
    public void init() {
        // Paired with unregister in onDestroy. The event is posted plainly, so only one posted
        // while registered reloads page 1.
        EventBus.getDefault().register(this);
        // initRecycle only wires views and listeners; no request is made here.
        initRecycle();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的任务记录--失败");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的任务记录--失败");
    }

    @Override
    protected void loadData() {
        // Requests whatever page mPage holds, which is 1 until a listener changes it.
        mPresenter.getTaskRecordList(mType, MAX_NUM, mPage);
    }

    @SuppressLint("WrongConstant")
    private void initRecycle() {
        mSmartRefreshLayout.setEnableAutoLoadMore(true);
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request, so the success handler sees mPage > 1 and appends. If
                // page 2 is loaded and the user pulls up, page 3 is asked for; if that fails,
                // mPage goes back to 2.
                mPage++;
                mPresenter.getTaskRecordList(mType, MAX_NUM, mPage);
            }
        });
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Back to page 1, so the success handler drops the old rows before adding the new
                // ones.
                mPage = 1;
                mPresenter.getTaskRecordList(mType, MAX_NUM, mPage);
            }
        });

        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecycler.addItemDecoration(new SpaceItemDecoration(1));
        mAdapter = new TaskWaitSubmitAdapter(R.layout.item_task_wait_submit, mTaskWaitSubmitArr);
        // The adapter gets the same type number the requests use.
        mAdapter.setmType(mType);
        mRecycler.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Without a login the detail screen is not opened; a toast is shown instead.
            if (MyUtil.isLogin(mContext)) {
                String title = mTaskWaitSubmitArr.get(position).getName();
                // The id is turned into a String here, so TaskDetailActivity must read key_task_id
                // as a String extra.
                String taskId = mTaskWaitSubmitArr.get(position).getId() + "";
                startActivity(new Intent(mContext, TaskDetailActivity.class)
                        .putExtra("key_title", title)
                        .putExtra("key_task_id", taskId)
                );
            } else {
                ToastUtil.show(mContext, getMyString(R.string.need_login));
            }
        });
    }

    @Override
    public void getTaskRecordSuccess(List<TaskRecordBean> dataArr) {
        // Both the refresh and the load-more animations are closed on every reply, since this
        // handler cannot tell which one sent the request. dataArr must not be null, because its
        // size is read at once.
        mSmartRefreshLayout.finishRefresh();
        // a page shorter than MAX_NUM means there is nothing more to load
        if (dataArr.size() < MAX_NUM) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mSmartRefreshLayout.finishLoadMore();
            // Turns load-more back on after an earlier short page had set the no-more-data state,
            // for example when a refresh now returns a full page of 10.
            mSmartRefreshLayout.setNoMoreData(false);
        }

        // Page 1 covers the first load, a refresh and the event reload, and in each case old rows
        // are dropped. A later page of 10 items on top of 20 rows gives 30.
        if (mPage == 1) {
            mTaskWaitSubmitArr.clear();
        }
        mTaskWaitSubmitArr.addAll(dataArr);

        // The adapter is given the row count explicitly before it is told to redraw.
        mAdapter.setSize(mTaskWaitSubmitArr == null ? 0 : mTaskWaitSubmitArr.size());
        mAdapter.notifyDataSetChanged();

        // The empty view shows only when the merged list has no rows, for example when page 1
        // returns 0 items; a short later page leaves the earlier rows visible.
        if (null != mTaskWaitSubmitArr && mTaskWaitSubmitArr.size() > 0) {
            showMyEmptyView(false);
        } else {
            showMyEmptyView(true);
        }
    }

    private void showMyEmptyView(boolean isShowEmptyView) {
        // The picture and the text come from resources; this fragment uses empty_task_record_4.
        showEmptyView(mEmptyView, isShowEmptyView, R.mipmap.renwujilu_wu, R.string.empty_task_record_4);
    }

    @Override
    public void getTaskRecordFail(Throwable e, int code, String msg) {
        // msg is shown exactly as the presenter passed it.
        ToastUtil.show(mContext, msg);
        // a failed load-more gives its page back, so the next one asks for it again
        if (mPage > 1) mPage--;
        // Both animations are closed because either refresh or load-more may have sent the failed
        // request. A failed refresh leaves mPage at 1 and the existing rows in place.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
    }

    @Override
    public void giveUpTaskSuccess(BaseBean data) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * MAIN thread delivery lets the handler touch views and the presenter. sticky = true only
     * matters for events sent with postSticky, which would then also reach the fragment when it
     * registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRcvAndSubmitTaskEvent(RcvAndSubmitTaskEvent event) {
        // Reset first so getTaskRecordSuccess replaces the rows instead of appending.
        mPage = 1;
        mPresenter.getTaskRecordList(mType, MAX_NUM, mPage);
    }
}
