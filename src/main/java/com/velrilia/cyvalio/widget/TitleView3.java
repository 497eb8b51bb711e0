/*
 * Builds a title bar from the public_title3 layout that has a title and a publish text. Only the
 * title string is read from the attributes, and the bar is sized like the other title views. The
 * publish text receives the listener given to setMoreListener.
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

public class TitleView3 extends FrameLayout {

    private Context mContext;
    private String mTitleStr;
    private int mSettingIconImgId;
    private TextView mTitleTv;
    private TextView mPublishTv;

    public TitleView3(Context context) {
        this(context, null);
    }

    public TitleView3(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView3(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Only the title is read from the shared TitleView styleable.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        mTitleStr = ta.getString(R.styleable.TitleView_title_6_text);
        initTitleView();
        // This view fills the parent's width and wraps the inflated bar's height.
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ta.recycle();
    }

    private void initTitleView() {
        View mView = View.inflate(mContext, R.layout.public_title3, null);
        RelativeLayout mTitleRL = mView.findViewById(R.id.public_title_rl);
        int titleHeight = (int) MyApplication.getInstance().getResources().getDimension(R.dimen.title_height);
        // title_height tall, and pushed down by the status bar height through the top margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, titleHeight);
        params.topMargin = MyUtil.getStatusBarHeight();
        mTitleRL.setLayoutParams(params);
        mPublishTv = mView.findViewById(R.id.public_publish_tv);
        // The title is shown in the view with id public_back_tv, and setTitleStr writes to the
        // same view.
        mTitleTv = mView.findViewById(R.id.public_back_tv);
        mTitleTv.setText(mTitleStr);
        addView(mView);
    }

    /**
     * Clicks go to the publish text view found in initTitleView during construction.
     */
    public void setMoreListener(OnClickListener listener) {
        mPublishTv.setOnClickListener(listener);
    }

    public void setTitleStr(String titleStr) {
        mTitleTv.setText(titleStr);
    }

}
