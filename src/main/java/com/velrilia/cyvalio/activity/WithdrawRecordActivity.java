/*
 * Paged list of withdrawal records with pull-to-refresh and load-more, plus the total amount
 * withdrawn taken from stored user info. mPage holds the page last asked for: refresh sets it to
 * 1, load-more raises it before the request, and a failed request lowers it again. Each success
 * either replaces or extends mRecordArr, tells the adapter the new size and redraws. The empty
 * view is shown whenever the list held here has no records, after success and after failure.
 */
package com.velrilia.cyvalio.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.adapter.WithdrawRecordMultiAdapter;
import com.velrilia.cyvalio.base.BaseMvpActivity;
import com.velrilia.cyvalio.bdutil.MyUtil;
import com.velrilia.cyvalio.bean.WithdrawRecordBean;
import com.velrilia.cyvalio.mvp.contract.WithdrawRecordContract;
import com.velrilia.cyvalio.mvp.presenter.WithdrawRecordPresenter;
import com.velrilia.cyvalio.widget.SpaceItemDecoration;
import com.velrilia.cyvalio.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

public class WithdrawRecordActivity extends BaseMvpActivity<WithdrawRecordPresenter> implements WithdrawRecordContract.View {
    @BindView(R.id.public_empty_parent_rl)
    RelativeLayout mEmptyView;
    @BindView(R.id.withdraw_record_title_back_view)
    TitleView mBackView;
    @BindView(R.id.withdraw_record_total_tv)
    TextView mTotalTv;

    @BindView(R.id.withdraw_record_smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.withdraw_record_recycler)
    RecyclerView mRecycler;

    private WithdrawRecordMultiAdapter mAdapter;
    /**
     * Pages start at 1; this is the page of the request in flight or last answered.
     */
    private int mPage = 1;
    /**
     * The page size of every request and also the limit used to decide that the last page was
     * reached.
     */
    private int MAX_NUM = 15;
    /**
     * The same list object is given to the adapter when it is built; later successes change it in
     * place and then report its size.
     */
    private List<WithdrawRecordBean> mRecordArr = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_record;
    }

    @Override
    public void init() {
        mBackView.setBackListener(v -> {
            finish();
        });

        mTotalTv.setText(MyUtil.getUserInfo(mContext).getTotal_withdrawal());

        initRecycle();

        // The first page is loaded as soon as the screen is set up, with no user action.
        mPresenter.getWithdrawRecordList(mPage, MAX_NUM);
    }

    @SuppressLint("WrongConstant")
    private void initRecycle() {
        //加载更多
        mSmartRefreshLayout.setEnableAutoLoadMore(true);
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page advances before the request; getWithdrawRecordFailed steps it back.
                mPage++;
                mPresenter.getWithdrawRecordList(mPage, MAX_NUM);
            }
        });
        //下拉刷新
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the next success clear the old records before adding
                // the new ones.
                mPage = 1;
                mPresenter.getWithdrawRecordList(mPage, MAX_NUM);
            }
        });

        // Nested scrolling is turned off so the list's scroll gestures are left to the refresh
        // layout around it.
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecycler.addItemDecoration(new SpaceItemDecoration(1));

        mAdapter = new WithdrawRecordMultiAdapter(mRecordArr);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected WithdrawRecordPresenter createPresenter() {
        return new WithdrawRecordPresenter();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void getWithdrawRecordSuccess(List<WithdrawRecordBean> data) {
        // Both spinners are stopped because the same callback answers a refresh and a load-more
        // alike.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();

        if (data != null) {
            //通过判断获取数量，如果没有15条默认没有更多了
            if (data.size() < MAX_NUM) {
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mSmartRefreshLayout.setNoMoreData(false);
            }

            // Page 1 replaces the list; for example a refresh with 15 items leaves exactly 15,
            // while page 2 adds its items after them.
            if (mPage == 1) {
                mRecordArr.clear();
            }

            mRecordArr.addAll(data);

            mAdapter.setSize(mRecordArr == null ? 0 : mRecordArr.size());
            mAdapter.notifyDataSetChanged();
        }

        //空页面
        if (mRecordArr != null && mRecordArr.size() > 0) {
            showMyEmptyView(false);
        } else {
            showMyEmptyView(true);
        }
    }

    @Override
    public void getWithdrawRecordFailed(Throwable ex, int code, String msg) {
        // A failed load-more steps the page back, so the next one asks for the same page again.
        if (mPage > 1) {
            // For example, a failed request for page 3 sets mPage back to 2; a failed first page
            // stays at 1.
            mPage--;
        }
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();

        //空页面
        if (mRecordArr != null && mRecordArr.size() > 0) {
            showMyEmptyView(false);
        } else {
            showMyEmptyView(true);
        }
    }

    private void showMyEmptyView(boolean bShowEmptyView) {
        // Shows or hides the shared empty-state layout with this screen's own picture and message.
        MyUtil.showEmptyView(mEmptyView, bShowEmptyView, R.mipmap.tixianjilu_wu, getMyString(R.string.withdraw_20));
    }
}
