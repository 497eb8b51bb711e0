/*
 * Lists the user's task records for one task state as a paged list with pull-to-refresh. loadData
 * asks MlbxTaskRecordPresenter for page 1. A load-more increments mPage and a refresh resets it to
 * 1. getTaskRecordSuccess replaces the list on page 1 and appends on later pages, then shows the
 * empty view if no rows remain. A task can be given up after a confirm dialog, which reloads page
 * 1. Tapping a row opens a web page built from the cached task token and that row's task id.
 */
package com.velrilia.cyvalio.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velrilia.cyvalio.MyApplication;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.activity.LoginWxActivity;
import com.velrilia.cyvalio.activity.WebViewActivity_2;
import com.velrilia.cyvalio.adapter.MlbxTaskAdapter;
import com.velrilia.cyvalio.base.BaseFragment;
import com.velrilia.cyvalio.bdutil.DialogHelper;
import com.velrilia.cyvalio.bdutil.MyUtil;
import com.velrilia.cyvalio.bdutil.ToastUtil;
import com.velrilia.cyvalio.bean.BaseBean;
import com.velrilia.cyvalio.bean.MlbxTaskRecordBean;
import com.velrilia.cyvalio.constant.MyConstants;
import com.velrilia.cyvalio.interf.PopCommonListener;
import com.velrilia.cyvalio.mvp.contract.MlbxTaskRecordContract;
import com.velrilia.cyvalio.mvp.presenter.MlbxTaskRecordPresenter;
import com.velrilia.cyvalio.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MlbxTaskRecordFragment extends BaseFragment<MlbxTaskRecordPresenter> implements MlbxTaskRecordContract.View {
    private int mType = 3;
    private MlbxTaskAdapter mAdapter;
    /**
     * Page size; a reply shorter than this marks the end of the list.
     */
    private int MAX_NUM = 10;  //每页数量
    private int mPage = 1;        //初始为第一页
    /**
     * The adapter is built on this same list, so changes here appear once notifyDataSetChanged is
     * called.
     */
    List<MlbxTaskRecordBean> mTaskArr = new ArrayList<>();
    private String mLastId = "";
    private int mTaskState;

    @BindView(R.id.frag_mlbx_recycler)
    RecyclerView mRecycler;
    @BindView(R.id.frag_mlbx_smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.public_empty_parent_rl)
    RelativeLayout mEmptyView;

    /**
     * taskState is passed to every list request this fragment makes. It is kept in the arguments, so
     * the fragment the system recreates with the no-argument constructor lists the same state.
     */
    public MlbxTaskRecordFragment(int taskState) {
        this.mTaskState = taskState;
        Bundle args = new Bundle();
        args.putInt("task_state", taskState);
        setArguments(args);
    }

    /**
     * Used when the system recreates the fragment; init then reads mTaskState back from the
     * arguments.
     */
    public MlbxTaskRecordFragment() {
    }

    @Override
    protected MlbxTaskRecordPresenter createPresenter() {
        return new MlbxTaskRecordPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_mlbx_task_record;
    }

    @Override
    public void init() {
        // Reading the state from the arguments gives both constructors the same value.
        mTaskState = getArguments().getInt("task_state");
        initRecycle();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void loadData() {
        // First request, for page 1 with MAX_NUM rows.
        mPresenter.getTaskRecordList(mTaskState, mLastId, mPage, MAX_NUM);
    }




    @SuppressLint("WrongConstant")
    private void initRecycle() {
        //自动加载更多
        mSmartRefreshLayout.setEnableAutoLoadMore(true);
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: after page 1 has loaded, a load-more asks for page 2 with size 10. If
                // that fails, getTaskRecordFail sets mPage back to 1.
                mPage += 1;
                mPresenter.getTaskRecordList(mTaskState, mLastId, mPage, MAX_NUM);
            }
        });

        //刷新
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes getTaskRecordSuccess clear the list before adding the
                // reply.
                mPage = 1;
                mPresenter.getTaskRecordList(mTaskState, mLastId, mPage, MAX_NUM);
            }
        });

        //设置布局管理器
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        //设置间隔
        mRecycler.addItemDecoration(new SpaceItemDecoration(1));
        //设置适配器
        mAdapter = new MlbxTaskAdapter(R.layout.item_mlbx_task_record, mTaskArr);
        // The adapter keeps its own count, so it is set here and again after each load.
        mAdapter.setSize(mTaskArr.size());
        // pos is the position of the tapped row. Confirming the dialog gives up that row's task by
        // id, and the success callback reloads page 1.
        mAdapter.setGiveUpTaskInterface(pos ->
                DialogHelper.showCommonPop_1(getActivity(), getMyString(R.string.common_dialog_1), getMyString(R.string.common_dialog_5),
                        getMyString(R.string.common_dialog_3), getMyString(R.string.common_dialog_4), new PopCommonListener() {
                            @Override
                            public void okClick() {
                                mPresenter.giveUpTask(mTaskArr.get(pos).getTask_id());
                            }
                        }));

        mRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(((adapter, view, position) -> {
            if (MyUtil.isLogin(mContext)) {
                //去WebViewActivity_2
                Intent intent = new Intent(mContext, WebViewActivity_2.class);
                String token_key = MyApplication.getInstance().getMlbxTaskToken();
                // The URL combines the task base address, the token that MineFragment's
                // task-record row cached in MyApplication, and the row's task id.
                String webUrl = MyConstants.BASE_SERVER_IP_MLBX_TASK + "taskSinglePage?molibx_api_token=" + token_key + "&task_id=" + mTaskArr.get(position).getTask_id();
                intent.putExtra("key_web_url", webUrl);
                startActivity(intent);

            } else {
                // Logged-out taps go to login instead of the task page.
                startActivity(new Intent(mContext, LoginWxActivity.class));
            }
        }));
    }


    /**
     * 获取任务记录列表成功
     */
    @Override
    public void getTaskRecordSuccess(List<MlbxTaskRecordBean> data) {
        mSmartRefreshLayout.finishRefresh();
        //本页不足一页则没有更多数据
        if (data.size() < MAX_NUM) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mSmartRefreshLayout.finishLoadMore();
            mSmartRefreshLayout.setNoMoreData(false);
        }

        // Page 1 replaces the list; later pages append to it.
        if (mPage == 1) mTaskArr.clear();

        //添加任务数据
        mTaskArr.addAll(data);
        mAdapter.setSize((null == mTaskArr ? 0 : mTaskArr.size()));
        mAdapter.notifyDataSetChanged();

        // The empty view depends on the whole list rather than the reply, so an empty later page
        // keeps the earlier rows on screen.
        if (null != mTaskArr && mTaskArr.size() > 0) {
            showMyEmptyView(false);
        } else {
            showMyEmptyView(true);
        }

    }

    private void showMyEmptyView(boolean bShowEmptyView) {
        // Shows or hides the shared empty view with this screen's task-record image and text.
        showEmptyView(mEmptyView, bShowEmptyView, R.mipmap.renwujilu_wu, R.string.empty_task_record_5);
    }

    /**
     * 获取任务记录列表失败
     */
    @Override
    public void getTaskRecordFail(Throwable ex, int code, String msg) {
        // Both indicators are stopped because the failed call may have come from either refresh or
        // load-more. A failed load-more gives its page back, so the next one asks for it again.
        ToastUtil.show(mContext, msg);
        if (mPage > 1) mPage--;
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
    }

    @Override
    public void giveUpTaskSuccess(BaseBean data) {
        //放弃任务成功，重新获取数据
        mPage = 1;
        // Reloads from page 1 so the given-up task shows its new state. The list is cleared when
        // the reply arrives, not before.
        mPresenter.getTaskRecordList(mTaskState, mLastId, mPage, MAX_NUM);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
