/*
 * Builds a three-tab screen: a ViewPager of fragments with a MagicIndicator tab strip kept in step
 * with it. init reads three tab titles from string resources into mList and creates mFragments.
 * initViewPager then attaches the pager adapter, builds a CommonNavigator whose adapter draws one
 * clickable title per entry in mList plus a line indicator, and binds the indicator and pager
 * together. Titles and pages are matched only by index, so mList and mFragments must keep the same
 * length and order.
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
import com.velrilia.cyvalio.fragment.MineFragment;
import com.velrilia.cyvalio.fragment.MyTryPlayAllFragment;
import com.velrilia.cyvalio.mvp.presenter.BasePresenter;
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
 * 我的试玩
 */
public class MyTryPlayActivity extends BaseMvpActivity {

    @BindView(R.id.my_try_play_title_back_view)
    TitleView mBackView;
    @BindView(R.id.my_try_play_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.my_try_play_viewPager)
    ViewPager mViewPager;

    private List<String> mList;
    private ArrayList<Fragment> mFragments;
    private int MAX_NUM = 6;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_try_play;
    }

    @Override
    public void init() {
        mBackView.setBackListener(v -> finish());
        // Arrays.asList gives a fixed-size list. Entry i is the title for fragment i added below.
        mList = Arrays.asList(getMyString(R.string.my_try_play_2),
                getMyString(R.string.my_try_play_3), getMyString(R.string.my_try_play_4));

        //初始化pageFragment
        mFragments = new ArrayList<>();
        mFragments.add(new MyTryPlayAllFragment());
        mFragments.add(new MineFragment());
        mFragments.add(new MineFragment());

        // 初始化viewPager
        initViewPager();
    }

    private void initViewPager() {
        // mList.size() is 3 and there are only three pages, so every page stays within the
        // offscreen limit and is kept alive while the user switches tabs.
        mViewPager.setOffscreenPageLimit(mList.size());
        mViewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), mFragments));

        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setScrollPivotX(1.2f);
        // Adjust mode makes the titles share the strip's width instead of scrolling.
        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 if mList is null. init sets mList before this adapter is attached, so
                // the guard is only a fallback.
                return mList == null ? 0 : mList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mList.get(index));
                simplePagerTitleView.setTextSize(17f);
                simplePagerTitleView.setTypeface(Typeface.DEFAULT_BOLD);
                // The colours are ARGB literals, one for unselected titles and one for the
                // selected title.
                simplePagerTitleView.setNormalColor(0xFF909090);
                simplePagerTitleView.setSelectedColor(0xFF333333);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final and captured for each title, so each title moves the
                        // pager to its own page.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set next, not at the title's
                // width. The sizes go through SizeUtils.dp2px before use.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(SizeUtils.dp2px(16f));
                indicator.setLineHeight(SizeUtils.dp2px(4f));
                indicator.setColors(0xFF009EFF);
                indicator.setRoundRadius(SizeUtils.dp2px(2f));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Passes the pager's scroll and selection events to the indicator; taps on a title go the
        // other way through setCurrentItem above.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);

        // The screen starts on the first tab.
        mViewPager.setCurrentItem(0);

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
