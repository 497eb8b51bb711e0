/*
 * Builds a simpler title bar from the public_title2 layout. It reads the title text and back
 * visibility from the TitleView attributes, and sizes the bar to title_height below a
 * status-bar-high margin. Setters change the title and attach a click listener to the back area.
 */
package com.velrilia.cyvalio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velrilia.cyvalio.MyApplication;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.bdutil.MyUtil;

public class TitleView2 extends FrameLayout {

    private Context mContext;
    private String mTitleStr;
    private boolean bBackVisible;
    private boolean bMoreVisible;
    private int mSettingIconImgId;
    private TextView mTitleTv;
    private LinearLayout mBackLL;

    public TitleView2(Context context) {
        this(context, null);
    }

    public TitleView2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Uses the TitleView styleable.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        mTitleStr = ta.getString(R.styleable.TitleView_title_6_text);
        // The back area is shown unless the attribute sets it to false.
        bBackVisible = ta.getBoolean(R.styleable.TitleView_title_0_back_visible, true);
        bMoreVisible = ta.getBoolean(R.styleable.TitleView_title_1_more_visible, false);
        mSettingIconImgId = ta.getResourceId(R.styleable.TitleView_title_7_more_img, R.mipmap.gengduo);
        initTitleView();
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ta.recycle();
    }

    private void initTitleView() {
        View mView = View.inflate(mContext, R.layout.public_title2, null);
        RelativeLayout mTitleRL = mView.findViewById(R.id.public_title_rl);
        int titleHeight = (int) MyApplication.getInstance().getResources().getDimension(R.dimen.title_height);
        // Same sizing as TitleView: title_height tall, with a top margin equal to the status bar
        // height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, titleHeight);
        params.topMargin = MyUtil.getStatusBarHeight();
        mTitleRL.setLayoutParams(params);
        mBackLL = mView.findViewById(R.id.public_back_ll);
        // GONE removes the back area from the layout instead of leaving a blank space.
        if (!bBackVisible) {
            mBackLL.setVisibility(GONE);
        } else {
            mBackLL.setVisibility(VISIBLE);
        }
        mTitleTv = mView.findViewById(R.id.public_title_tv);
        mTitleTv.setText(mTitleStr);
        // The inflated bar becomes this FrameLayout's child, and this view's own params wrap its
        // height.
        addView(mView);
    }

    /**
     * mBackLL is found during construction, so the listener can be set right after the view is
     * created.
     */
    public void setBackListener(OnClickListener listener) {
        mBackLL.setOnClickListener(listener);
    }

    public void setTitleStr(String titleStr) {
        mTitleTv.setText(titleStr);
    }
}
