/*
 * Shows a vertical list of fourteen sample play-trial entries built in the fragment rather than
 * fetched, so no presenter is created. init wires the pull-to-refresh layout and the adapter, then
 * fills the list and tells the adapter its size. Neither refresh nor load-more changes the rows;
 * each only closes its own animation. Umeng page tracking opens in onResume and closes in onPause
 * under the same page name.
 */
package com.velrilia.cyvalio.fragment;

import android.annotation.SuppressLint;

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
import com.velrilia.cyvalio.adapter.MyTryPlayAdapter;
import com.velrilia.cyvalio.base.BaseFragment;
import com.velrilia.cyvalio.bean.MyTryPlayBean;
import com.velrilia.cyvalio.constant.MyConstants;
import com.velrilia.cyvalio.mvp.presenter.BasePresenter;
import com.velrilia.cyvalio.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MyTryPlayAllFragment extends BaseFragment {
    @BindView(R.id.my_try_all_smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.my_try_all_recycler)
    RecyclerView mRecycler;

    /**
     * Created in initRecycle, so it is null until that has run.
     */
    private MyTryPlayAdapter mAdapter;

    private int MAX_NUM = 6;

    private int mPage = 1;
    /**
     * Handed to the adapter's constructor in initRecycle and filled afterwards by getAllData.
     */
    private List<MyTryPlayBean> mTryAllArr = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.frag_my_try_play_all;
    }

    @Override
    public void init() {
        // initRecycle must run first: getAllData calls mAdapter.setSize, which throws a
        // NullPointerException while the adapter does not exist yet.
        initRecycle();
        getAllData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This page name must match the one passed to onPageEnd in onPause so the two calls pair
        // up as one page visit.
        MobclickAgent.onPageStart("我的试玩-全部");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的试玩-全部");
    }

    /**
     * Silences the WrongConstant lint check raised on the LinearLayoutManager orientation
     * argument.
     */
    @SuppressLint("WrongConstant")
    private void initRecycle() {
        // With auto load-more the layout fires onLoadMore by itself once the list is scrolled to
        // its end, without a pull.
        mSmartRefreshLayout.setEnableAutoLoadMore(true);
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPage++;
                // No page is requested; the footer is closed straight away in its no-more-data
                // state.
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh resets the counter and ends at once; the list stays as built.
                mPage = 1;
                mSmartRefreshLayout.finishRefresh();
            }
        });


        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecycler.addItemDecoration(new SpaceItemDecoration(1));
        // The adapter is built while the list is still empty; rows appear once getAllData fills it
        // and notifies.
        mAdapter = new MyTryPlayAdapter(R.layout.item_my_try_play, mTryAllArr);
        mRecycler.setAdapter(mAdapter);
    }


    /**
     * The loop stops before 15, so ids run 1 to 14. Each item gets hot 0, state 0 and the first
     * image. Every third id (3, 6, 9, 12) is then overwritten with hot 1, state 1, the second
     * image and another description, so four of the fourteen are marked hot.
     */
    private void getAllData() {
        for (int i = 1; i < 15; i++) {
            MyTryPlayBean data = new MyTryPlayBean();
            data.setGameId(i);
            data.setHeadUrl(MyConstants.IMG_HOST + "b17eca8065380cd78775def0ab44ad3459828147.jpg");
            data.setHot(0);
            data.setName("游戏" + i);
            data.setSpec(i + "是个垃圾游戏");
            data.setState(0);
            // Overwrites the defaults set just above, so this block must stay after them.
            if (i % 3 == 0) {
                data.setHot(1);
                data.setHeadUrl(MyConstants.IMG_HOST + "a08b87d6277f9e2faa2048151530e924b899f392.jpg");
                data.setSpec("这个游戏  " + i + "  还是不错的");
                data.setState(1);
            }
            mTryAllArr.add(data);
        }

        // The count is set on the adapter before the redraw; after a single call it is 14.
        mAdapter.setSize(mTryAllArr.size());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
