/*
 * Shows task records as five status tabs, each page an MlbxTaskRecordFragment built with one of
 * the TYPE_ codes. init sets up the back button, then fills a title list and a fragment list in
 * the same order, then calls initViewPager. That method puts the fragments into the ViewPager and
 * builds a MagicIndicator title strip from the titles. The two lists are matched by index, so tab
 * i opens page i, and both must keep the same length and order.
 */
package com.velrilia.cyvalio.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.adapter.BaseFragmentPagerAdapter;
import com.velrilia.cyvalio.base.BaseMvpActivity;
import com.velrilia.cyvalio.bdutil.SizeUtils;
import com.velrilia.cyvalio.fragment.MlbxTaskRecordFragment;
import com.velrilia.cyvalio.mvp.presenter.ModifyInfoPresenter;
import com.velrilia.cyvalio.widget.ScaleTransitionPagerTitleView;
import com.velrilia.cyvalio.widget.TitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 任务记录
 */
public class TaskRecordMlbxActivity extends BaseMvpActivity {

    /*** 待提交 */
    public static final int TYPE_WAIT_SUBMIT_1 = 1;
    /*** 待审核 */
    public static final int TYPE_WAIT_VERIFY_2 = 2;
    /*** 审核成功 */
    public static final int TYPE_SUCCESS_3 = 3;
    /*** 审核失败 */
    public static final int TYPE_FAIL_4 = 4;
    /*** 超时 */
    public static final int TYPE_OVER_TIME_5 = 5;

    @BindView(R.id.mlbx_task_record_title_back_view)
    TitleView mBackView;

    @BindView(R.id.mlbx_task_record_indicator)
    MagicIndicator mMagicIndicator;

    @BindView(R.id.mlbx_task_record_viewPager)
    ViewPager mViewPager;

    /**
     * Tab titles, in the same order as mFragments. Their count also sets the pager's offscreen
     * limit and the number of tabs.
     */
    private List<String> mList;

    /**
     * One fragment per tab, matched by index with mList.
     */
    private ArrayList<Fragment> mFragments;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mlbx_task_record;
    }

    @Override
    protected ModifyInfoPresenter createPresenter() {
        return new ModifyInfoPresenter();
    }

    @Override
    public void init() {
        mBackView.setBackListener(view -> finish());

        // Titles pair with the fragments below by position, so the first title labels the
        // TYPE_WAIT_SUBMIT_1 page and the last labels TYPE_OVER_TIME_5. Arrays.asList returns a
        // fixed-size list, so no titles can be added to it later.
        mList = Arrays.asList(getMyString(R.string.task_record_2), getMyString(R.string.task_record_3),
                getMyString(R.string.task_record_4), getMyString(R.string.task_record_5), getMyString(R.string.task_record_10));

        mFragments = new ArrayList<>();
        mFragments.add(new MlbxTaskRecordFragment(TYPE_WAIT_SUBMIT_1));
        mFragments.add(new MlbxTaskRecordFragment(TYPE_WAIT_VERIFY_2));
        mFragments.add(new MlbxTaskRecordFragment(TYPE_SUCCESS_3));
        mFragments.add(new MlbxTaskRecordFragment(TYPE_FAIL_4));
        mFragments.add(new MlbxTaskRecordFragment(TYPE_OVER_TIME_5));

        // Must come after both lists are filled, because it reads them.
        initViewPager();
    }

    private void initViewPager() {
        // With five titles the limit is 5, which keeps every other page alive, so switching tabs
        // does not rebuild fragments.
        mViewPager.setOffscreenPageLimit(mList.size());
        mViewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), mFragments));

        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setScrollPivotX(1.2f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // If mList has not been set yet, this returns 0 tabs instead of throwing.
                return mList == null ? 0 : mList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                // index is the tab position, so the title comes from the same slot as the page it
                // opens.
                simplePagerTitleView.setText(mList.get(index));
                simplePagerTitleView.setTextSize(17f);
                simplePagerTitleView.setTypeface(Typeface.DEFAULT_BOLD);
                simplePagerTitleView.setNormalColor(0xff909090);
                simplePagerTitleView.setSelectedColor(0xff333333);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager to the page at the same index. The
                        // indicator then follows through the binding set up below.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set next, 16 dp converted to
                // pixels, not at the title's width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineWidth(SizeUtils.dp2px(16f));
                linePagerIndicator.setLineHeight(SizeUtils.dp2px(4f));
                linePagerIndicator.setColors(0xff009EFF);
                linePagerIndicator.setRoundRadius(SizeUtils.dp2px(2f));
                return linePagerIndicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Connects the pager's scroll and selection events to the indicator, so swiping moves the
        // highlight.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        // Opens on index 0, the TYPE_WAIT_SUBMIT_1 page.
        mViewPager.setCurrentItem(0);
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so pressing back only finishes this screen.
        finish();
    }

}
