/*
 * Builds a reusable title bar from XML attributes. The constructor reads text, colours, size,
 * icons and visibility flags, with defaults, and then inflates public_title and applies them to
 * the back, title and more views. The bar's height comes from the title_height dimension, plus a
 * top margin equal to the status bar height. After construction, the setters change the title
 * text, whether the back and more areas show, and their click listeners.
 */
package com.velrilia.cyvalio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velrilia.cyvalio.MyApplication;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.bdutil.MyUtil;

public class TitleView extends FrameLayout {

    private Context mContext;
    private String mTitleStr;
    private String mMoreStr;
    private boolean bBackVisible;
    private boolean bMoreVisible;
    private int mBackImgId;
    private int mMidTextColor;
    private int mSettingIconImgId;
    private int mMoreTextColor;
    private TextView mTitleTv;
    private LinearLayout mMoreLL;
    private LinearLayout mBackLL;
    private ImageView mBackImg;
    private int mMidTextSize;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // TitleView2 and TitleView3 read the same R.styleable.TitleView array.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        mTitleStr = ta.getString(R.styleable.TitleView_title_6_text);
        mMoreStr = ta.getString(R.styleable.TitleView_title_8_more_text);
        // Defaults when an attribute is absent: the back area is shown and the more area is
        // hidden.
        bBackVisible = ta.getBoolean(R.styleable.TitleView_title_0_back_visible, true);
        bMoreVisible = ta.getBoolean(R.styleable.TitleView_title_1_more_visible, false);
        mBackImgId = ta.getResourceId(R.styleable.TitleView_title_2_back_img, R.mipmap.fanhui);
        mMidTextColor = ta.getColor(R.styleable.TitleView_title_4_text_color,context.getResources().getColor(R.color.c_333333));
        // Read as a plain number and later passed to setTextSize(float), which treats it as sp;
        // the default is 18.
        mMidTextSize = ta.getInt(R.styleable.TitleView_title_5_text_size, 18);
        mSettingIconImgId = ta.getResourceId(R.styleable.TitleView_title_7_more_img, R.mipmap.gengduode);
        mMoreTextColor = ta.getColor(R.styleable.TitleView_title_9_more_text_color, context.getResources().getColor(R.color.c_333333));
        // initTitleView runs only after every attribute is read because it applies these fields;
        // recycle comes last, once the values have been copied out.
        initTitleView();
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ta.recycle();
    }

    private void initTitleView() {
        View mView = View.inflate(mContext, R.layout.public_title, null);
        RelativeLayout mTitleRL = mView.findViewById(R.id.public_title_rl);
        // The height is the dimension resource in pixels, and the status-bar-high top margin
        // pushes the bar's content down by that amount.
        int titleHeight = (int) MyApplication.getInstance().getResources().getDimension(R.dimen.title_height);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, titleHeight);
        params.topMargin = MyUtil.getStatusBarHeight();
        mTitleRL.setLayoutParams(params);
        mBackLL = mView.findViewById(R.id.public_back_ll);
        // GONE rather than INVISIBLE, so a hidden back area takes no space in the row.
        if (!bBackVisible) {
            mBackLL.setVisibility(GONE);
        } else {
            mBackLL.setVisibility(VISIBLE);
        }
        mBackImg = mView.findViewById(R.id.public_back_img);
        mBackImg.setImageResource(mBackImgId);

        mMoreLL = mView.findViewById(R.id.public_more_ll);
        if (!bMoreVisible) {
            mMoreLL.setVisibility(GONE);
        } else {
            mMoreLL.setVisibility(VISIBLE);
        }

        ImageView mMoreImg = mView.findViewById(R.id.public_more_img);
        mMoreImg.setImageResource(mSettingIconImgId);

        TextView mMoreTv = mView.findViewById(R.id.public_more_tv);
        // mMoreStr is null when the attribute is absent; setText then shows empty text.
        mMoreTv.setText(mMoreStr);
        mMoreTv.setTextColor(mMoreTextColor);

        mTitleTv = mView.findViewById(R.id.public_title_tv);
        mTitleTv.setText(mTitleStr);
        mTitleTv.setTextColor(mMidTextColor);
        mTitleTv.setTextSize(mMidTextSize);
        addView(mView);
    }

    /**
     * The views these setters use are found in initTitleView, which every constructor path runs,
     * so they can be called right after the view is created.
     */
    public void setBackListener(OnClickListener listener) {
        mBackLL.setOnClickListener(listener);
    }

    public void setMoreListener(OnClickListener listener) {
        mMoreLL.setOnClickListener(listener);
    }

    /**
     * GONE removes the more area from the layout entirely, matching how initTitleView hides it.
     */
    public void setMoreVisible(boolean bVisible) {
        if(bVisible){
        mMoreLL.setVisibility(VISIBLE);
        }else{
            mMoreLL.setVisibility(GONE);
        }
    }

    public void setTitleStr(String titleStr) {
        mTitleTv.setText(titleStr);
    }

    public void setBackVisible(boolean bVisible) {
        if(bVisible){
            mBackLL.setVisibility(VISIBLE);
        }else{
            mBackLL.setVisibility(GONE);
        }
    }
}
