/*
 * Lists official messages in a vertical RecyclerView inside a SmartRefreshLayout whose refresh and
 * load-more are switched off. init wires the back button and builds the adapter over
 * mOfficialMsgArr. getChatListData then appends entries to that same list and notifies the
 * adapter. initRecycle must run first, because getChatListData calls notifyDataSetChanged on
 * mAdapter, which would still be null otherwise. No presenter is created.
 */
package com.velrilia.cyvalio.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.adapter.OfficialMsgAdapter;
import com.velrilia.cyvalio.base.BaseMvpActivity;
import com.velrilia.cyvalio.bean.OfficialMsgBean;
import com.velrilia.cyvalio.constant.MyConstants;
import com.velrilia.cyvalio.mvp.presenter.BasePresenter;
import com.velrilia.cyvalio.widget.SpaceItemDecoration;
import com.velrilia.cyvalio.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 官方消息
 */

public class MsgOfficialActivity extends BaseMvpActivity {

    @BindView(R.id.official_msg_title_back_view)
    TitleView mBackView;
    @BindView(R.id.official_msg_smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.official_msg_recycler)
    RecyclerView mRecycler;

    private OfficialMsgAdapter mAdapter;

    /**
     * The adapter is given this list, so entries appended to it appear after notifyDataSetChanged.
     */
    List<OfficialMsgBean> mOfficialMsgArr = new ArrayList<>();

    int mPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_official_msg;
    }

    @Override
    public void init() {
        mBackView.setBackListener(v -> {
            finish();
        });

        // Must come before getChatListData, which uses mAdapter.
        initRecycle();

        getChatListData();
    }

    private void initRecycle() {
        //关闭刷新和加载更多
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableLoadMore(false);
        //recycle
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mRecycler.addItemDecoration(new SpaceItemDecoration(1));
        mAdapter = new OfficialMsgAdapter(R.layout.item_official_msg, mOfficialMsgArr);
        mRecycler.setAdapter(mAdapter);
    }

    private void getChatListData() {
        // The index runs from 1 to 9, giving nine entries. Odd indexes keep the first image and
        // text, even indexes switch to the second, and index 5 switches to the third. No index in
        // range is both even and a multiple of 5.
        for (int i = 1; i < 10; i++) {
            OfficialMsgBean bean = new OfficialMsgBean();
            bean.setId(i);
            bean.setImgUrl(MyConstants.IMG_HOST + "b17eca8065380cd78775def0ab44ad3459828147.jpg");
            bean.setContent("做兼职，我们是认真的!" + i);
            bean.setDate("2012-3-4 12:21");

            if (i % 2 == 0) {
                bean.setImgUrl(MyConstants.IMG_HOST + "a08b87d6277f9e2faa2048151530e924b899f392.jpg");
                bean.setContent("新手的王百万使用手册！" + i);
            }

            if (i % 5 == 0) {
                bean.setImgUrl(MyConstants.IMG_HOST + "03087bf40ad162d923621d011bdfa9ec8a13cd1b.jpg");
                bean.setContent("审核未予通过。任务未通过原因：含有大量的广告信息和私人联系方式，未达成任务通过条件。若您有任何疑问，可联系雇主或客服。"+i);
            }

            mOfficialMsgArr.add(bean);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
