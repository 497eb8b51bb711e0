/*
 * Lists today's ad earnings records page by page, with today's total taken from the launching
 * screen and yesterday's total requested from the presenter. Pull-to-refresh asks for page one
 * again and scrolling to the end asks for the next page, both fifteen rows at a time. The success
 * callback either replaces or extends the shared list and decides whether more pages remain, while
 * the failure callback steps the page back. An empty list swaps in a placeholder view.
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
import com.velrilia.cyvalio.adapter.AdTodayEarnAdapter;
import com.velrilia.cyvalio.base.BaseMvpActivity;
import com.velrilia.cyvalio.bdutil.MyUtil;
import com.velrilia.cyvalio.bdutil.ToastUtil;
import com.velrilia.cyvalio.bean.AdTodayEarnListBean;
import com.velrilia.cyvalio.bean.AdTodayIncomeBean;
import com.velrilia.cyvalio.mvp.contract.AdTodayEarnContract;
import com.velrilia.cyvalio.mvp.presenter.AdTodayEarnPresenter;
import com.velrilia.cyvalio.widget.SpaceItemDecoration;
import com.velrilia.cyvalio.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

public class AdTodayEarnActivity extends BaseMvpActivity<AdTodayEarnPresenter> implements AdTodayEarnContract.View {
    /**
     * Extra key for today's income text; AdSignActivity fills it with the figure it displays.
     */
    public static final String KEY_TODAY_INCOME = "key_today_income";
    @BindView(R.id.ad_today_earn_title_back_view)
    TitleView mBackView;
    @BindView(R.id.ad_today_earn_money_tv)
    TextView mTodayTv;
    @BindView(R.id.ad_yesterday_earn_money_tv)
    TextView mYesterdayTv;
    @BindView(R.id.public_empty_parent_rl)
    RelativeLayout mEmptyView;
    @BindView(R.id.ad_today_earn_smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.ad_today_earn_recycler)
    RecyclerView mRecycler;

    private AdTodayEarnAdapter mAdapter;
    /**
     * Page to request next, starting at 1; it is raised before a load-more and reset on refresh.
     */
    private int mPage = 1;
    /**
     * Page size; a reply with fewer rows than this ends paging.
     */
    private int MAX_NUM = 15;
    List<AdTodayEarnListBean> mAccountDetailArr = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ad_today_earn;
    }

    @Override
    public void init() {
        mBackView.setBackListener(v -> finish());
        // Today's figure is shown exactly as received, with no request of its own; a missing extra
        // yields null.
        String todayIncome = getIntent().getStringExtra(KEY_TODAY_INCOME);
        mTodayTv.setText(todayIncome);
        mPresenter.getAdYesterdayEarn();
        // initRecycle runs before the first list request so the adapter exists when its reply
        // arrives.
        initRecycle();
        mPresenter.getAdAccountDetailList(mPage, MAX_NUM);
    }

    @SuppressLint("WrongConstant")
    private void initRecycle() {
        mSmartRefreshLayout.setEnableAutoLoadMore(true);//开启自动加载功能（非必须）
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page rises before the request; getAdAccountDetailListFail lowers it again if
                // this load fails.
                mPage++;
                mPresenter.getAdAccountDetailList(mPage, MAX_NUM);
            }
        });
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 1;
                mPresenter.getAdAccountDetailList(mPage, MAX_NUM);
            }
        });

        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecycler.addItemDecoration(new SpaceItemDecoration(1));
        mAdapter = new AdTodayEarnAdapter(R.layout.item_today_earn, mAccountDetailArr);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected AdTodayEarnPresenter createPresenter() {
        return new AdTodayEarnPresenter();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void getAdYesterdayEarnSuccess(AdTodayIncomeBean data) {
        if (data != null) {
            mYesterdayTv.setText(data.getCount());
        }
    }

    @Override
    public void getAdAccountDetailListSuccess(List<AdTodayEarnListBean> data) {
        // Both indicators are finished whichever gesture started the load, since the callback
        // cannot tell which one did.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        if (data != null) {
            // Example: page 2 returns 7 rows, fewer than 15, so paging stops and the list grows
            // from 15 to 22 rows; a full page of 15 re-enables load-more after an earlier stop.
            if (data.size() < MAX_NUM) {
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();// 没有更多数据
            } else {
                mSmartRefreshLayout.setNoMoreData(false);
            }
            // Page 1 replaces the list, so a refresh drops the old rows instead of appending to
            // them.
            if (mPage == 1) {
                mAccountDetailArr.clear();
            }
            mAccountDetailArr.addAll(data);
            // The adapter is told the row count as well as being notified of the change.
            mAdapter.setSize(mAccountDetailArr == null ? 0 : mAccountDetailArr.size());
            mAdapter.notifyDataSetChanged();
        }
        // Runs even when data is null, judging emptiness from the list as it already stands.
        if (mAccountDetailArr == null || mAccountDetailArr.size() <= 0) {
            showMyEmptyView(true);
        } else {
            showMyEmptyView(false);
        }
    }

    @Override
    public void getAdAccountDetailListFail(String msg) {
        // A failed load-more steps the page back, so the next one asks for the same page again.
        if (mPage > 1) {
            mPage--;
        }
        // On failure the list is left as it was; only the indicators stop and the message is
        // shown.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        ToastUtil.show(mContext, msg);
    }

    private void showMyEmptyView(boolean bShowEmptyView) {
        // Uses the shared empty-view helper with this screen's own image and text.
        MyUtil.showEmptyView(mEmptyView, bShowEmptyView, R.mipmap.zhanghumingxi_wu, getMyString(R.string.account_detail_6));
    }
}
