/*
 * Shows a page with a pinned article list above a paged list that switches between newest and
 * hottest. init wires the publish button, both recyclers and the refresh layout, and loadData asks
 * the presenter for the pinned list and the first page. Pull-to-refresh resets to page 1 and
 * reloads both lists, while load-more fetches the next page of the current tab. The result
 * callbacks drop replies for a tab no longer shown and then share showList or showListFail, which
 * stop the refresh animations and update the empty view.
 */
package com.velrilia.cyvalio.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.activity.LoginWxActivity;
import com.velrilia.cyvalio.activity.PublishCenterActivity;
import com.velrilia.cyvalio.adapter.ArticleMultiAdapter;
import com.velrilia.cyvalio.adapter.ArticleTopMultiAdapter;
import com.velrilia.cyvalio.base.BaseFragment;
import com.velrilia.cyvalio.bdutil.MyUtil;
import com.velrilia.cyvalio.bean.HomeArticleBean;
import com.velrilia.cyvalio.mvp.contract.GaoFuYeContract;
import com.velrilia.cyvalio.mvp.presenter.GaoFuYePresenter;
import com.velrilia.cyvalio.widget.TitleView3;

import java.util.ArrayList;
import java.util.List;

/**
 * 搞副业：置顶文章 + 最新/最热文章列表
 */
public class GaoFuYeFragment extends BaseFragment<GaoFuYePresenter> implements GaoFuYeContract.View {

    @BindView(R.id.gaofuye_title_back_view)
    TitleView3 mTitleView;
    @BindView(R.id.public_empty_parent_rl)
    RelativeLayout mEmptyView;
    @BindView(R.id.frag_gaofuye_new_tv)
    TextView mNewTv;
    @BindView(R.id.frag_gaofuye_new_img)
    ImageView mNewImg;
    @BindView(R.id.frag_gaofuye_hot_tv)
    TextView mHotTv;
    @BindView(R.id.frag_gaofuye_hot_img)
    ImageView mHotImg;
    @BindView(R.id.frag_article_smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.frag_top_recycler)
    RecyclerView mTopRecycler;
    @BindView(R.id.frag_article_recycler)
    RecyclerView mRecycler;

    /**
     * 当前列表：最新 / 最热
     */
    private static final int TYPE_NEW = 0;
    private static final int TYPE_HOT = 1;
    /**
     * The selected tab; getList, onClick and the result callbacks all read it, so it must change
     * before a new request goes out.
     */
    private int mType = TYPE_NEW;

    /**
     * 1-based page of the article list: reset to 1 on refresh and tab switch, raised by load-more,
     * stepped back by a failed load-more.
     */
    private int mPage = 1;
    /**
     * Page size; a reply shorter than this is taken as the last page.
     */
    private int MAX_NUM = 15;

    /**
     * The adapters hold these same list objects, so they are cleared and refilled in place and
     * never reassigned.
     */
    private List<HomeArticleBean> mTopArr = new ArrayList<>();
    private List<HomeArticleBean> mArticleArr = new ArrayList<>();
    private ArticleTopMultiAdapter mTopAdapter;
    private ArticleMultiAdapter mAdapter;

    @Override
    protected GaoFuYePresenter createPresenter() {
        return new GaoFuYePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_gaofuye;
    }

    @Override
    public void init() {
        // 发布：登录后进发布中心，否则去登录
        mTitleView.setMoreListener(view -> {
            if (MyUtil.isLogin(mContext)) {
                startActivity(new Intent(mContext, PublishCenterActivity.class));
            } else {
                startActivity(new Intent(mContext, LoginWxActivity.class));
            }
        });
        // The adapters must exist before any list result arrives, since the callbacks call
        // notifyDataSetChanged on them.
        initRecycle();
        showTab();
    }

    @Override
    protected void loadData() {
        // The pinned list has no paging; it is fetched here and again on each pull-to-refresh.
        mPresenter.getTopList();
        getList();
    }

    @SuppressLint("WrongConstant")
    private void initRecycle() {
        //上拉加载
        mSmartRefreshLayout.setEnableAutoLoadMore(true);
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPage++;
                getList();
            }
        });
        //下拉刷新
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts paging so showList clears the old rows when page 1 arrives.
                mPage = 1;
                mPresenter.getTopList();
                getList();
            }
        });

        //置顶文章
        mTopRecycler.setNestedScrollingEnabled(false);
        mTopRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mTopAdapter = new ArticleTopMultiAdapter(mTopArr);
        mTopRecycler.setAdapter(mTopAdapter);
        mTopAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes mTopArr directly, which holds because the adapter was built on
            // this same list.
            openArticle(mTopArr.get(position));
        });

        //文章列表
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new ArticleMultiAdapter(mArticleArr);
        mRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            openArticle(mArticleArr.get(position));
        });
    }

    private void openArticle(HomeArticleBean bean) {
        MyUtil.openArticle(mContext, bean.getTitle(), String.valueOf(bean.getId()));
    }

    /**
     * 按当前选中的 最新/最热 取列表
     */
    private void getList() {
        if (mType == TYPE_HOT) {
            mPresenter.getHotList(mPage, MAX_NUM);
        } else {
            mPresenter.getArticleList(mPage, MAX_NUM);
        }
    }

    @OnClick({R.id.frag_gaofuye_new_ll, R.id.frag_gaofuye_hot_ll})
    public void onClick(View view) {
        int type = mType;
        switch (view.getId()) {
            case R.id.frag_gaofuye_new_ll:    //最新
                type = TYPE_NEW;
                break;
            case R.id.frag_gaofuye_hot_ll:    //最热
                type = TYPE_HOT;
                break;
        }
        // Tapping the tab already shown sends no request, and the list and page keep their state.
        if (type == mType) {
            return;
        }
        // mType changes before the request, so a late reply for the old tab is dropped by the
        // callbacks.
        mType = type;
        showTab();
        // Page 1 makes showList replace the old tab's rows rather than append to them; until the
        // reply arrives, the old rows stay on screen.
        mPage = 1;
        getList();
    }

    /**
     * 选中的文字变深色并显示下方指示条
     */
    private void showTab() {
        boolean isNew = mType == TYPE_NEW;
        // Example: on the hottest tab isNew is false, so mHotTv gets c_333333, mNewTv gets
        // c_909090 and only mHotImg is visible.
        mNewTv.setTextColor(getMyColor(isNew ? R.color.c_333333 : R.color.c_909090));
        mHotTv.setTextColor(getMyColor(isNew ? R.color.c_909090 : R.color.c_333333));
        // INVISIBLE rather than GONE keeps the hidden indicator's space, so the tab row does not
        // shift.
        mNewImg.setVisibility(isNew ? View.VISIBLE : View.INVISIBLE);
        mHotImg.setVisibility(isNew ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void getTopListSuccess(List<HomeArticleBean> data) {
        // Cleared even when data is null, so a null reply empties the pinned list.
        mTopArr.clear();
        if (data != null) {
            mTopArr.addAll(data);
        }
        mTopAdapter.notifyDataSetChanged();
    }

    @Override
    public void getTopListFail(String msg) {
    }

    @Override
    public void getArticleListSuccess(List<HomeArticleBean> data) {
        // 切换到最热后，最新列表晚到的结果不用
        if (mType == TYPE_NEW) {
            showList(data);
        }
    }

    @Override
    public void getArticleListFail(String msg) {
        // Failures for the other tab are ignored as well, so they neither show a toast nor step
        // mPage back.
        if (mType == TYPE_NEW) {
            showListFail(msg);
        }
    }

    @Override
    public void getHotListSuccess(List<HomeArticleBean> data) {
        if (mType == TYPE_HOT) {
            showList(data);
        }
    }

    @Override
    public void getHotListFail(String msg) {
        if (mType == TYPE_HOT) {
            showListFail(msg);
        }
    }

    private void showList(List<HomeArticleBean> data) {
        // Both finish calls always run, since either animation may be the active one.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        if (mPage == 1) {
            mArticleArr.clear();
        }
        // A null reply adds nothing and leaves the no-more-data state as it was.
        if (data != null) {
            // Example: with MAX_NUM 15, a reply of 9 items marks the end and stops load-more,
            // while a reply of 15 clears that mark so paging goes on. An empty first page also
            // counts as the end.
            if (data.size() < MAX_NUM) {//判断是否已到底部
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mSmartRefreshLayout.setNoMoreData(false);
            }
            mArticleArr.addAll(data);
        }
        mAdapter.notifyDataSetChanged();
        showMyEmptyView();
    }

    private void showListFail(String msg) {
        // A failed load-more steps the page back, so the next one asks for the same page again.
        if (mPage > 1) {
            mPage--;
        }
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        showErrorToast(msg);
        // A failed first page keeps the old rows, so the empty view shows only if the list was
        // already empty.
        showMyEmptyView();
    }

    private void showMyEmptyView() {
        // Only the article list decides this; the pinned list has no effect on whether the empty
        // view shows.
        showEmptyView(mEmptyView, mArticleArr.isEmpty(), R.mipmap.no_data, R.string.account_detail_6);
    }
}
