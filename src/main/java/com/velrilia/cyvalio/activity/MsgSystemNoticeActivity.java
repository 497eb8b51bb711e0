/*
 * Shows a vertical list of system notices built in memory, with no presenter and no network load.
 * init wires the back button and then runs initRecycle, which binds a SystemMsgAdapter to
 * mSystemMsgArr. Only after that does getChatListData fill the same list and refresh the adapter,
 * so setup must come before filling or mAdapter would still be null.
 */
package com.velrilia.cyvalio.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.adapter.SystemMsgAdapter;
import com.velrilia.cyvalio.base.BaseMvpActivity;
import com.velrilia.cyvalio.bean.SystemMsgBean;
import com.velrilia.cyvalio.mvp.presenter.BasePresenter;
import com.velrilia.cyvalio.widget.SpaceItemDecoration;
import com.velrilia.cyvalio.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

public class MsgSystemNoticeActivity extends BaseMvpActivity {

    @BindView(R.id.sys_msg_title_back_view)
    TitleView mBackView;
    @BindView(R.id.sys_notice_msg_smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.sys_notice_msg_recycler)
    RecyclerView mRecycler;
    private SystemMsgAdapter mAdapter;

    List<SystemMsgBean> mSystemMsgArr = new ArrayList<>();
    int mPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sys_notice_msg;
    }

    @Override
    public void init() {
        mBackView.setBackListener(view -> finish());
        initRecycle();
        getChatListData();
    }

    private void initRecycle(){
        // Pull-to-refresh and load-more are both turned off, so the nine sample rows are the whole
        // list.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableLoadMore(false);
        mRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.addItemDecoration(new SpaceItemDecoration(1));
        // The adapter is handed the field list itself, so rows added to mSystemMsgArr later appear
        // once the adapter is notified.
        mAdapter = new SystemMsgAdapter(R.layout.item_system_msg, mSystemMsgArr);
        mRecycler.setAdapter(mAdapter);
    }

    // Fills the list with locally built sample messages
    private void getChatListData(){
        // Builds nine rows, i from 1 to 9. The checks run in order and a later match overwrites
        // type and text: i = 6 passes the %2 and %3 tests and ends as type 2, i = 5 becomes type
        // 3, i = 4 and 8 become type 1, and i = 1 and 7 keep type 0.
        for (int i = 1; i < 10; i++) {
            SystemMsgBean bean = new SystemMsgBean();
            bean.setId(i);
            bean.setType(0);
            bean.setContent("您于2019年8月10日发布的【大王卡是兄弟就推荐任务】经过审核发现存有广告与重复内容，不予通过。建议您修改文案和条件。"+i);
            bean.setDate("2012-3-4 12:21");

            if(i %2 ==0){
                bean.setType(1);
                bean.setContent("您于2019年6月12日发布的【大王卡是兄弟就推荐任务1】经人工客服审核，已通过。"+i);
            }

            if(i %3 ==0){
                bean.setType(2);
                bean.setContent("任务申请已提交。请留意王百万的系统通知。"+i);
            }

            if(i %5 ==0){
                bean.setType(3);
                bean.setContent("审核未予通过。任务未通过原因：含有大量的广告信息和私人联系方式，未达成任务通过条件。若您有任何疑问，可联系雇主或客服。"+i);
            }

            mSystemMsgArr.add(bean);
        }

        // The adapter is given the row count before the redraw is requested.
        mAdapter.setSize(mSystemMsgArr.size());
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
