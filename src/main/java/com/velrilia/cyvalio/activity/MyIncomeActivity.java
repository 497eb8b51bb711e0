/*
 * Shows income for one of four periods and asks MyIncomePresenter for that period's income. mType
 * holds the selected period code (0 today, 1 yesterday, 2 this month, 3 last month) and is sent as
 * its decimal string, so picking this month sends "2". Every tab change resets first and then
 * highlights: setToOriState grays all four tabs and hides all underlines. setTextShow then darkens
 * and enlarges one tab, shows its underline and formats that tab's title into the sum, task and
 * game labels. init highlights today and makes the first request.
 */
package com.velrilia.cyvalio.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.base.BaseMvpActivity;
import com.velrilia.cyvalio.bean.BaseBean;
import com.velrilia.cyvalio.mvp.contract.MyIncomeContract;
import com.velrilia.cyvalio.mvp.presenter.MyIncomePresenter;
import com.velrilia.cyvalio.widget.TitleView;

/**
 * Income screen with four period tabs. Selecting a tab restyles it, puts its title into the
 * three income labels and requests that period's income.
 */
public class MyIncomeActivity extends BaseMvpActivity<MyIncomePresenter> implements MyIncomeContract.View, View.OnClickListener {

    /**
     * These period codes become the request argument, so changing them changes what the presenter
     * receives.
     */
    private final static int TYPE_TODAY = 0;
    private final static int TYPE_YES = 1;
    private final static int TYPE_THIS_MONTH = 2;
    private final static int TYPE_LAST_MONTH = 3;
    /**
     * TextView.setTextSize(float) reads these as sp. The selected tab uses the big size and every
     * other tab the small one.
     */
    private final static float TEXT_SIZE_BIG = 17.87f;
    private final static float TEXT_SIZE_SMALL = 15.88f;
    @BindView(R.id.my_income_title_back_view)
    TitleView mBackView;
    @BindView(R.id.my_income_sum_tv)
    TextView mSumIncomeTv;
    @BindView(R.id.my_income_task_tv)
    TextView mTaskIncomeTv;
    @BindView(R.id.my_income_game_tv)
    TextView mGameIncomeTv;

    @BindView(R.id.my_income_today_rl)
    RelativeLayout mTodayRL_1;
    @BindView(R.id.my_income_yesterday_rl)
    RelativeLayout mYesterdayRL_2;
    @BindView(R.id.my_income_this_month_rl)
    RelativeLayout mThisMonthRL_3;
    @BindView(R.id.my_income_last_month_rl)
    RelativeLayout mLastMonthRL_4;
    @BindView(R.id.my_income_today_tv)
    TextView mTodayTv_1;
    @BindView(R.id.my_income_yesterday_tv)
    TextView mYesterdayTv_2;
    @BindView(R.id.my_income_this_month_tv)
    TextView mThisMonthTv_3;
    @BindView(R.id.my_income_last_month_tv)
    TextView mLastMonthTv_4;
    @BindView(R.id.my_income_today_line)
    View mTodayLine_1;
    @BindView(R.id.my_income_yesterday_line)
    View mYesterdayLine_2;
    @BindView(R.id.my_income_this_month_line)
    View mThisMonthLine_3;
    @BindView(R.id.my_income_last_month_line)
    View mLastMonthLine_4;

    /**
     * Starts at today, which matches the tab initIncomeView highlights. If one changes the other
     * must change too, or the highlighted tab and the requested period disagree.
     */
    private int mType = TYPE_TODAY;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_income;
    }

    @Override
    public void init() {
        mBackView.setBackListener(view -> finish());
        initIncomeView();
        // mType is still TYPE_TODAY here, so the first request sends "0".
        mPresenter.getMyIncome(mType + "");
    }

    private void initIncomeView(){
        // Resets all tabs first and then highlights today with its title, the same steps the today
        // click runs.
        setToOriState();
        setTextShow(mTodayTv_1, mTodayLine_1, getMyString(R.string.my_income_13));
    }

    @Override
    protected MyIncomePresenter createPresenter() {
        return new MyIncomePresenter();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void getMyIncomeSuccess(BaseBean data) {

    }

    /**
     * Puts all four tabs back to small gray text with hidden underlines. It is the only step that
     * removes a tab's highlight.
     */
    private void setToOriState(){
        mTodayTv_1.setTextColor(getMyColor(R.color.c_909090));
        mTodayTv_1.setTextSize(TEXT_SIZE_SMALL);

        mYesterdayTv_2.setTextColor(getMyColor(R.color.c_909090));
        mYesterdayTv_2.setTextSize(TEXT_SIZE_SMALL);

        mThisMonthTv_3.setTextColor(getMyColor(R.color.c_909090));
        mThisMonthTv_3.setTextSize(TEXT_SIZE_SMALL);

        mLastMonthTv_4.setTextColor(getMyColor(R.color.c_909090));
        mLastMonthTv_4.setTextSize(TEXT_SIZE_SMALL);

        mTodayLine_1.setVisibility(View.GONE);
        mYesterdayLine_2.setVisibility(View.GONE);
        mThisMonthLine_3.setVisibility(View.GONE);
        mLastMonthLine_4.setVisibility(View.GONE);
    }

    private void setSelectState(int index){
        switch (index){
            case TYPE_TODAY:
                mTodayTv_1.setTextColor(getMyColor(R.color.c_333333));
                mTodayTv_1.setTextSize(TEXT_SIZE_BIG);
                mTodayLine_1.setVisibility(View.VISIBLE);
                break;
            case TYPE_YES:
                mYesterdayTv_2.setTextColor(getMyColor(R.color.c_333333));
                mYesterdayTv_2.setTextSize(TEXT_SIZE_BIG);
                mYesterdayLine_2.setVisibility(View.VISIBLE);
                break;
            case TYPE_THIS_MONTH:
                mThisMonthTv_3.setTextColor(getMyColor(R.color.c_333333));
                mThisMonthTv_3.setTextSize(TEXT_SIZE_BIG);
                mThisMonthLine_3.setVisibility(View.VISIBLE);
                break;
            case TYPE_LAST_MONTH:
                mLastMonthTv_4.setTextColor(getMyColor(R.color.c_333333));
                mLastMonthTv_4.setTextSize(TEXT_SIZE_BIG);
                mLastMonthLine_4.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Highlights only the given tab and never clears the others, so callers run setToOriState
     * first. titleStr is the single format argument for each of the three label templates, so one
     * title rewrites all three labels.
     */
    private void setTextShow(TextView showTv, View line, String titleStr) {
        showTv.setTextColor(getMyColor(R.color.c_333333));
        showTv.setTextSize(TEXT_SIZE_BIG);
        line.setVisibility(View.VISIBLE);

        mSumIncomeTv.setText(String.format(getMyString(R.string.my_income_2), titleStr));
        mTaskIncomeTv.setText(String.format(getMyString(R.string.my_income_3), titleStr));
        mGameIncomeTv.setText(String.format(getMyString(R.string.my_income_4), titleStr));
    }

    @OnClick({R.id.my_income_last_month_rl, R.id.my_income_this_month_rl,
            R.id.my_income_today_rl, R.id.my_income_yesterday_rl})
    @Override
    public void onClick(View view) {
        // Each case resets every tab, highlights the clicked one with its own title string and
        // takes its period, which is then requested.
        switch (view.getId()) {
            case R.id.my_income_yesterday_rl:
                setToOriState();
                setTextShow(mYesterdayTv_2, mYesterdayLine_2, getMyString(R.string.my_income_14));
                mType = TYPE_YES;
                break;
            case R.id.my_income_this_month_rl:
                setToOriState();
                setTextShow(mThisMonthTv_3, mThisMonthLine_3, getMyString(R.string.my_income_15));
                mType = TYPE_THIS_MONTH;

                break;
            case R.id.my_income_last_month_rl:
                setToOriState();
                setTextShow(mLastMonthTv_4, mLastMonthLine_4, getMyString(R.string.my_income_16));
                mType = TYPE_LAST_MONTH;

                break;
            case R.id.my_income_today_rl:
                setToOriState();
                setTextShow(mTodayTv_1, mTodayLine_1, getMyString(R.string.my_income_13));
                mType = TYPE_TODAY;
                break;
        }
        // Runs after the switch for any clicked id. Tapping the tab that is already selected, say
        // last month, repeats the reset and sends "3" again.
        mPresenter.getMyIncome(mType + "");
    }
}
