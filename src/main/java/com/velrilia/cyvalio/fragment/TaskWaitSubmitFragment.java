/*
 * Shows a paged list of task records of type 1 that the user can refresh, extend, open or give up.
 * Every request goes through the presenter's getTaskRecordList with mType, MAX_NUM and mPage. The
 * reply arrives in getTaskRecordSuccess or getTaskRecordFail, which share mPage and
 * mTaskWaitSubmitArr. Refresh, a successful give-up and RcvAndSubmitTaskEvent set mPage to 1, so
 * the next reply replaces the list; load-more raises mPage, so its reply is appended. The bound
 * views must be in place before init runs initRecycle.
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

public class TaskWaitSubmitFragment extends BaseFragment<TaskRecordPresenter> implements TaskRecordContract.View {
    @BindView(R.id.public_empty_parent_rl)
    RelativeLayout mEmptyView;
    @BindView(R.id.frag_wait_submit_smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.frag_wait_submit_recycler)
    RecyclerView mRecycler;
    /**
     * Record type sent with every list request and passed to the adapter; the verify fragment uses
     * 2 with the same layout and adapter.
     */
    private int mType = 1;
    /**
     * Page size for each request, and also the last-page test: a reply shorter than this ends
     * load-more.
     */
    private int MAX_NUM = 10;
    /**
     * One-based page of the latest request: load-more raises it, the reload paths set it to 1, and
     * a failed load-more lowers it again.
     */
    private int mPage = 1;
    /**
     * Rows from every page fetched since the last page-1 reply; item clicks and give-up look rows
     * up here by adapter position.
     */
    private List<TaskRecordBean> mTaskWaitSubmitArr = new ArrayList<>();
    private TaskWaitSubmitAdapter mAdapter;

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
        // Paired with the unregister in onDestroy. Because the subscriber is sticky, a
        // RcvAndSubmitTaskEvent that was posted as sticky earlier is delivered as soon as this
        // registers, and it triggers a page-1 reload.
        EventBus.getDefault().register(this);
        initRecycle();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so the analytics page time covers only the span when
        // the page is visible.
        MobclickAgent.onPageStart("我的任务记录--待提交");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的任务记录--待提交");
    }

    @Override
    protected void loadData() {
        mPresenter.getTaskRecordList(mType, MAX_NUM, mPage);
    }

    @SuppressLint("WrongConstant")
    private void initRecycle() {
        mSmartRefreshLayout.setEnableAutoLoadMore(true);
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request, so getTaskRecordSuccess sees a page above 1 and
                // appends instead of clearing.
                mPage++;
                mPresenter.getTaskRecordList(mType, MAX_NUM, mPage);
            }
        });

        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 1;
                mPresenter.getTaskRecordList(mType, MAX_NUM, mPage);
            }
        });

        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        RecyclerView.ItemDecoration itemDecoration = new SpaceItemDecoration(1);
        mRecycler.addItemDecoration(itemDecoration);
        mAdapter = new TaskWaitSubmitAdapter(R.layout.item_task_wait_submit, mTaskWaitSubmitArr);
        mAdapter.setmType(mType);
        // Gives up the task in the tapped row by its id; on success giveUpTaskSuccess reloads from
        // page 1.
        mAdapter.setGiveUpTaskInterface(pos -> {
            mPresenter.giveUpTask(mTaskWaitSubmitArr.get(pos).getId());
        });
        mRecycler.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The detail screen opens only for a logged-in user; otherwise the user gets a login
            // toast and nothing else happens.
            boolean isLogin = MyUtil.isLogin(mContext);
            if (isLogin) {
                String titleStr = mTaskWaitSubmitArr.get(position).getName();
                // String concatenation turns the id into text, so the detail screen receives it as
                // a String extra.
                String taskId = mTaskWaitSubmitArr.get(position).getId() + "";
                startActivity(new Intent(mContext, TaskDetailActivity.class).putExtra("key_title", titleStr).putExtra("key_task_id", taskId));
            } else {
                ToastUtil.show(mContext, getMyString(R.string.need_login));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getTaskRecordSuccess(List<TaskRecordBean> data) {
        mSmartRefreshLayout.finishRefresh();
        //每次回传数目不足一页
        if (data.size() < MAX_NUM) {
            // For example, page 3 returning 4 rows stops load-more. If the last page holds exactly
            // 10 rows, one more load-more runs, gets 0 rows and stops then.
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mSmartRefreshLayout.finishLoadMore();
            // Clears an earlier no-more-data state, so after a full page-1 refresh the user can
            // load more again.
            mSmartRefreshLayout.setNoMoreData(false);
        }

        // Page 1 replaces the rows and later pages append. Two full pages give 20 rows, and a
        // refresh after that brings the list back to at most 10.
        if (mPage == 1) mTaskWaitSubmitArr.clear();
        mTaskWaitSubmitArr.addAll(data);

        mAdapter.setSize(mTaskWaitSubmitArr == null ? 0 : mTaskWaitSubmitArr.size());
        mAdapter.notifyDataSetChanged();

        // The empty view shows only when no rows remain after this reply, such as a page-1 reply
        // with zero records.
        if (mTaskWaitSubmitArr != null && mTaskWaitSubmitArr.size() > 0) {
            showMyEmptyView(false);
        } else {
            showMyEmptyView(true);
        }
    }

    private void showMyEmptyView(boolean bShowEmptyView) {
        showEmptyView(mEmptyView, bShowEmptyView, R.mipmap.renwujilu_wu, R.string.empty_task_record_1);
    }

    @Override
    public void getTaskRecordFail(Throwable ex, int code, String msg) {
        // Ends both spinners. The list is left unchanged; a failed load-more gives its page back,
        // so the next one asks for it again.
        ToastUtil.show(mContext, msg);
        if (mPage > 1) mPage--;
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
    }

    @Override
    public void giveUpTaskSuccess(BaseBean data) {
        //放弃任务成功，重新获取数据
        mPage = 1;
        // Going back to page 1 also drops any appended pages, so a user who had loaded 30 rows
        // then sees at most 10.
        mPresenter.getTaskRecordList(mType, MAX_NUM, mPage);
    }

    /**
     * The handler runs on the main thread whatever thread posted the event, so the presenter call
     * starts there.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRcvAndSubmitTaskEvent(RcvAndSubmitTaskEvent event) {
        mPage = 1;
        mPresenter.getTaskRecordList(mType, MAX_NUM, mPage);
    }
}
