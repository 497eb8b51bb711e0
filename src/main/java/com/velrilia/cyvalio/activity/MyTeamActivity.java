/*
 * Shows eight team counts, each in its own TextView. init hooks up the back button and then fires
 * eight separate presenter requests in a row. Each answer comes back through its own success
 * callback, which writes a single number into one view, so the replies can arrive in any order
 * without affecting each other. The counts come in two bean shapes: MyTeamBean exposes getNum and
 * MyTeamFirstVipBean exposes getCount.
 */
package com.velrilia.cyvalio.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.base.BaseMvpActivity;
import com.velrilia.cyvalio.bean.MyTeamBean;
import com.velrilia.cyvalio.bean.MyTeamFirstVipBean;
import com.velrilia.cyvalio.mvp.contract.MyTeamContract;
import com.velrilia.cyvalio.mvp.presenter.MyTeamPresenter;
import com.velrilia.cyvalio.widget.TitleView;

/**
 * 我的团队
 */
public class MyTeamActivity extends BaseMvpActivity<MyTeamPresenter> implements MyTeamContract.View {
    @BindView(R.id.my_team_title_back_view)
    TitleView mBackView;
    @BindView(R.id.my_team_sum_tv)
    TextView mTeamSumMemberTv;//团队人数
    @BindView(R.id.my_team_today_first_vip_tv)
    TextView mTodayFirstVipTv;//今日一笔vip
    @BindView(R.id.my_team_today_sum_vip_tv)
    TextView mTodaySumVipTv;//今日所有vip
    @BindView(R.id.my_team_first_sum_vip_tv)
    TextView mFirstSumVipTv;//总共一笔vip
    @BindView(R.id.my_team_yes_first_vip_tv)
    TextView mYesterdayFirstVipTv;//昨日一笔vip
    @BindView(R.id.my_team_yesterday_sum_vip_tv)
    TextView mYesterdaySumVipTv;//昨日所有vip
    @BindView(R.id.my_team_direct_zongjian_tv)
    TextView mDirectZongJianTv;//总监级别直接下级
    @BindView(R.id.my_team_direct_manager_tv)
    TextView mMyManagerNumTv;//经理及以上级别直接人数

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_team;
    }

    @Override
    public void init() {
        mBackView.setBackListener(v -> finish());

        //获取我的团队人数
        mPresenter.getTeamSumMember();
        //获取我的团队今日消费一笔VIP的总人数
        mPresenter.getTodayFirstVip();
        //获取我的团队今日消费所有的VIP总人数
        mPresenter.getTodaySumVip();
        //获取我的团队总共消费一笔VIP的人数
        mPresenter.getFirstSumVip();
        //获取我的团队昨日消费一笔VIP的总人数
        mPresenter.getYesterdayFirstVip();
        //获取我的团队昨日消费所有VIP的总人数
        mPresenter.getYesterdaySumVip();
        //获取总监级别及以上下属的个人信息
        mPresenter.getDirectZongJian();
        //获取经理级别及以上下属的个人信息
        mPresenter.getMyManagerNum();

    }

    @Override
    protected MyTeamPresenter createPresenter() {
        return new MyTeamPresenter();
    }

    /**
     * Finishes the activity directly, the same as the title bar's back listener set in init.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void getTeamSumMemberSuccess(MyTeamBean data) {
        // A bare int passed to TextView.setText would be looked up as a string resource ID, so the
        // number is turned into text first. Every callback below does the same.
        mTeamSumMemberTv.setText(String.valueOf(data.getNum()));
    }

    @Override
    public void getTodayFirstVipSuccess(MyTeamFirstVipBean data) {
        // Answers to the first-VIP requests carry their number in getCount rather than getNum.
        mTodayFirstVipTv.setText(String.valueOf(data.getCount()));
    }

    @Override
    public void getTodaySumVipSuccess(MyTeamBean data) {
        mTodaySumVipTv.setText(String.valueOf(data.getNum()));
    }

    @Override
    public void getFirstSumVipSuccess(MyTeamFirstVipBean data) {
        mFirstSumVipTv.setText(String.valueOf(data.getCount()));
    }

    @Override
    public void getYesterdayFirstVipSuccess(MyTeamFirstVipBean data) {
        mYesterdayFirstVipTv.setText(String.valueOf(data.getCount()));
    }

    @Override
    public void getYesterdaySumVipSuccess(MyTeamBean data) {
        mYesterdaySumVipTv.setText(String.valueOf(data.getNum()));
    }

    @Override
    public void getDirectZongJianSuccess(MyTeamBean data) {
        mDirectZongJianTv.setText(String.valueOf(data.getNum()));
    }

    @Override
    public void getMyManagerNumSuccess(MyTeamBean data) {
        mMyManagerNumTv.setText(String.valueOf(data.getNum()));
    }
}
