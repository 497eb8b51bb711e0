/*
 * Shows a swipeable, full-screen gallery of the image addresses passed in the intent, starting at
 * a given index, with a "current/total" counter that the pager's page-change listener keeps in
 * step. init reads the extras, builds the pager adapter and wires the listener. The adapter
 * creates one zoomable PhotoView per page and loads it with Glide, and any tap on a page closes
 * the screen. A missing list becomes an empty one, so the pager has no pages and the counter stays
 * blank.
 */
package com.cyvalio.sdk.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.cyvalio.sdk.R;
import com.cyvalio.sdk.base.BaseMvpActivity;
import com.cyvalio.sdk.mvp.presenter.BasePresenter;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * SDK 查看大图：网页 watchPic 传来的图片列表，左右滑动切换，点击图片关闭
 * 入参：key_pos 起始位置，key_list 图片地址列表
 */
public class SDKImageDetailsActivity extends BaseMvpActivity {

    /**
     * Intent extra holding the index of the image shown first; it defaults to 0 when absent.
     */
    public static final String KEY_POS = "key_pos";
    /**
     * Intent extra holding the ArrayList<String> of image addresses.
     */
    public static final String KEY_LIST = "key_list";

    ViewPager mViewPager;
    TextView mPageTv;

    private ArrayList<String> mImgList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sdk_image_details;
    }

    @Override
    protected void init() {
        int pos = getIntent().getIntExtra(KEY_POS, 0);
        mImgList = getIntent().getStringArrayListExtra(KEY_LIST);
        // Null guard, so getCount and showPageNum never see a null list.
        if (mImgList == null) {
            mImgList = new ArrayList<>();
        }

        mViewPager = findViewById(R.id.sdk_image_view_pager);
        mPageTv = findViewById(R.id.sdk_image_page_tv);

        mViewPager.setAdapter(new ImagePagerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPageNum(position);
            }
        });
        // ViewPager clamps an out-of-range index into 0..count-1, so a start index of 7 with 5
        // images opens on the last image.
        mViewPager.setCurrentItem(pos);
        // Reads back the clamped index and sets the counter directly, because onPageSelected does
        // not fire when the item stays at 0.
        showPageNum(mViewPager.getCurrentItem());
    }

    /**
     * 显示 当前/总数，如 1/5
     */
    private void showPageNum(int position) {
        // An empty list shows nothing rather than "1/0".
        if (mImgList.isEmpty()) {
            mPageTv.setText("");
        } else {
            // Converts the zero-based pager index to one-based, so position 0 of 5 images shows
            // "1/5".
            mPageTv.setText((position + 1) + "/" + mImgList.size());
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImgList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key, so identity is the match.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            // 点击图片或空白处关闭
            photoView.setOnPhotoTapListener((view, x, y) -> finish());
            photoView.setOnViewTapListener((view, x, y) -> finish());
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Passing the activity as Glide's context ties the load to this screen's lifecycle.
            Glide.with(mContext).load(mImgList.get(position)).into(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the page view that the pager no longer keeps.
            container.removeView((View) object);
        }
    }
}
