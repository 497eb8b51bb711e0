/*
 * Shows the user's stored articles as a paged list with pull-to-refresh and load-more. init sets
 * up the list and asks the presenter for page 1. The refresh gesture resets mPage to 1 and
 * load-more bumps it; both call getMyStoreList again with the same page size. The presenter
 * answers through getMyStoreListSuccess or getMyStoreListFail, which stop the spinners, replace or
 * extend mStoreArr, and toggle the empty view. The adapter was built on mStoreArr, so the list is
 * changed in place and the adapter is then notified.
 */
package com.velrilia.cyvalio.activity;

import android.annotation.SuppressLint;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.adapter.ArticleMultiAdapter;
import com.velrilia.cyvalio.base.BaseMvpActivity;
import com.velrilia.cyvalio.bdutil.MyUtil;
import com.velrilia.cyvalio.bean.HomeArticleBean;
import com.velrilia.cyvalio.mvp.contract.MyStoreContract;
import com.velrilia.cyvalio.mvp.presenter.MyStorePresenter;
import com.velrilia.cyvalio.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
public class MyStoreActivity extends BaseMvpActivity<MyStorePresenter> implements MyStoreContract.View {

    @BindView(R.id.my_store_title_back_view)
    TitleView mBackView;
    @BindView(R.id.public_empty_parent_rl)
    RelativeLayout mEmptyView;
    @BindView(R.id.my_store_smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.my_store_recycler)
    RecyclerView mRecycler;

    private ArticleMultiAdapter mAdapter;
    /**
     * Page number sent with each request, where 1 is the first page; getMyStoreListSuccess reads
     * it to decide whether to replace the items or append to them.
     */
    private int mPage = 1;
    /**
     * Page size sent as the second argument. A reply shorter than this marks the last page.
     */
    private int MAX_NUM = 15;
    private List<HomeArticleBean> mStoreArr = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_store;
    }

    @Override
    public void init() {
        mBackView.setBackListener(v -> finish());
        //初始化列表
        initRecycle();
        //获取收藏新闻
        mPresenter.getMyStoreList(mPage, MAX_NUM);

    }

    /**
     * The lint suppression covers the orientation constant passed to LinearLayoutManager below.
     */
    @SuppressLint("WrongConstant")
    private void initRecycle() {
        //上拉加载
        mSmartRefreshLayout.setEnableAutoLoadMore(true);
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; getMyStoreListFail steps it back if
                // that page fails.
                mPage++;
                mPresenter.getMyStoreList(mPage, MAX_NUM);
            }
        });

        //下拉刷新
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the success callback clear the old items before it adds the
                // fresh first page.
                mPage = 1;
                mPresenter.getMyStoreList(mPage, MAX_NUM);
            }
        });

        // Keeps the list from taking part in nested scrolling with its parent views.
        mRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(mLayoutManager);
        mAdapter = new ArticleMultiAdapter(mStoreArr);
        mAdapter.setIsStore(true);
        mRecycler.setAdapter(mAdapter);

        // position indexes straight into mStoreArr, which holds the items the adapter shows; the
        // numeric id is turned into a string for MyUtil.openArticle.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            //打开文章
            String titleStr = mStoreArr.get(position).getTitle();
            String articleId = String.valueOf(mStoreArr.get(position).getId());
            MyUtil.openArticle(mContext, titleStr, articleId);

        });

    }

    @Override
    protected MyStorePresenter createPresenter() {
        return new MyStorePresenter();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void getMyStoreListSuccess(List<HomeArticleBean> data) {
        // Both spinners are stopped because this one callback serves the first load, a refresh and
        // a load-more alike, and it cannot tell which of them started the request.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        // Page 1 covers the first load and every refresh, so the old items are dropped. This runs
        // even when data is null, which leaves the list empty.
        if (mPage == 1) {
            mStoreArr.clear();
        }
        if (data != null) {
            // With MAX_NUM at 15, a reply of 15 items turns load-more back on, while 14 or fewer
            // tells the layout there is nothing after this page.
            if (data.size() < MAX_NUM) {//判断是否已到底部
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mSmartRefreshLayout.setNoMoreData(false);
            }
            mStoreArr.addAll(data);
            mAdapter.notifyDataSetChanged();
        }
        // Runs after the list has changed, so the empty view matches the final item count.
        showMyEmptyView();
    }

    @Override
    public void getMyStoreListFail(String msg) {
        // A failed load-more steps the page back, so the next one asks for the same page again.
        if (mPage > 1) {
            mPage--;
        }
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        // On failure the items stay as they were, so the empty view appears only if nothing had
        // been loaded before.
        showMyEmptyView();
    }

    /**
     * Only the second argument differs between the two branches: true when mStoreArr is null or
     * empty, false when it holds items.
     */
    private void showMyEmptyView() {
        //展示空view
        if (mStoreArr != null && mStoreArr.size() > 0) {
            MyUtil.showEmptyView(mEmptyView, false, R.mipmap.no_data, getMyString(R.string.no_data));
        } else {
            MyUtil.showEmptyView(mEmptyView, true, R.mipmap.no_data, getMyString(R.string.no_data));
        }

    }
}
