/*
 * Shows today's and yesterday's income figures and a paged list of account detail entries, all
 * loaded through AccountDetailPresenter. init wires the back button and the list, then asks the
 * presenter for both income figures and the first page, and the presenter answers through the
 * contract callbacks below. mPage and mAccountDetailArr are shared by the refresh and load-more
 * listeners and the success and failure callbacks: refresh resets to page 1, load-more steps
 * forward, and a page-1 reply replaces the rows while later replies append.
 */
package com.velrilia.cyvalio.activity;

import android.annotation.SuppressLint;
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
import com.velrilia.cyvalio.adapter.AccountDetailAdapter;
import com.velrilia.cyvalio.base.BaseMvpActivity;
import com.velrilia.cyvalio.bdutil.MyUtil;
import com.velrilia.cyvalio.bean.AccountDetailListBean;
import com.velrilia.cyvalio.bean.TodayIncomeBean;
import com.velrilia.cyvalio.mvp.contract.AccountDetailContract;
import com.velrilia.cyvalio.mvp.presenter.AccountDetailPresenter;
import com.velrilia.cyvalio.widget.SpaceItemDecoration;
import com.velrilia.cyvalio.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

public class AccountDetailActivity extends BaseMvpActivity<AccountDetailPresenter> implements AccountDetailContract.View {

    @BindView(R.id.account_detail_title_back_view)
    TitleView mBackView;
    @BindView(R.id.account_detail_today_tv)
    TextView mTodayTv;
    @BindView(R.id.account_detail_yesterday_tv)
    TextView mYesterdayTv;
    @BindView(R.id.public_empty_parent_rl)
    RelativeLayout mEmptyView;
    @BindView(R.id.account_detail_smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.account_detail_recycler)
    RecyclerView mRecycler;

    /**
     * Page of the most recent list request, counted from 1; it is changed before the request goes
     * out, so the callbacks read it to choose between replacing and appending.
     */
    private int mPage = 1;
    /**
     * Page size sent with every list request, and also the threshold that decides whether the last
     * page has been reached.
     */
    private int MAX_NUM = 15;

    /**
     * The adapter holds this same list object, so it is cleared and filled in place and never
     * reassigned.
     */
    List<AccountDetailListBean> mAccountDetailArr  = new ArrayList<>();

    private AccountDetailAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_detail;
    }

    @Override
    protected AccountDetailPresenter createPresenter() {
        return new AccountDetailPresenter();
    }

    @Override
    public void init() {
        mBackView.setBackListener(view -> finish());
        initRecycle();
        mPresenter.getTodayIncome();
        mPresenter.getYesterdayIncome();
        mPresenter.getAccountDetailList(mPage, MAX_NUM);
    }

    @SuppressLint("WrongConstant")
    private void initRecycle() {
        mSmartRefreshLayout.setEnableAutoLoadMore(true);
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: after a first page of 15 rows, load-more asks for page 2.
                mPage++;
                mPresenter.getAccountDetailList(mPage, MAX_NUM);
            }
        });
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to page 1 makes the success callback clear the old rows before adding
                // the new ones.
                mPage = 1;
                mPresenter.getAccountDetailList(mPage, MAX_NUM);
            }
        });

        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecycler.addItemDecoration(new SpaceItemDecoration(1));
        // The adapter is built over mAccountDetailArr itself, so later changes to that list only
        // need a size update and a notify.
        mAdapter = new AccountDetailAdapter(R.layout.item_account_detail_game, mAccountDetailArr);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void getTodayIncomeSuccess(TodayIncomeBean data) {
        if (data != null){
            mTodayTv.setText(String.valueOf(data.getNum()));
        }
    }

    @Override
    public void getYesterdayIncomeSuccess(TodayIncomeBean data) {
        if (data != null){
            mYesterdayTv.setText(String.valueOf(data.getNum()));
        }
    }

    @Override
    public void getAccountDetailListSuccess(List<AccountDetailListBean> data) {
        // One callback serves both refresh and load-more, so both indicators are stopped whichever
        // one started the request.
        mSmartRefreshLayout.finishRefresh();;
        mSmartRefreshLayout.finishLoadMore();
        if (data != null){
            // Example: 15 rows keep load-more on and reset any earlier no-more flag, while 9 rows
            // mark the end. If the total is an exact multiple of 15, the end is only marked when
            // the next page comes back empty.
            if (data.size() < MAX_NUM) {
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mSmartRefreshLayout.setNoMoreData(false);
            }
            if (mPage == 1) {
                mAccountDetailArr.clear();
            }
            mAccountDetailArr.addAll(data);
            // The adapter keeps its own count, which is set after every change to the rows.
            mAdapter.setSize(mAccountDetailArr == null ? 0 : mAccountDetailArr.size());
            mAdapter.notifyDataSetChanged();
        }
        // The empty view depends on the accumulated rows, so a null reply after earlier pages
        // keeps the list visible.
        if (mAccountDetailArr != null && mAccountDetailArr.size() > 0){
            showMyEmptyView(false);
        } else {
            showMyEmptyView(true);
        }
    }

    @Override
    public void getAccountDetailListFail(Throwable ex, int code, String msg) {
        // A failed load-more steps the page back, so the next one asks for the same page again.
        if (mPage > 1) {
            mPage--;
        }
        // Only the indicators are stopped here; the rows and the empty view stay as they were.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
    }

    /**
     * Shows or hides the shared empty placeholder with this screen's image and message.
     */
    private void showMyEmptyView(boolean bShowEmpty) {
        MyUtil.showEmptyView(mEmptyView, bShowEmpty, R.mipmap.zhanghumingxi_wu, getMyString(R.string.account_detail_6));
    }
}
