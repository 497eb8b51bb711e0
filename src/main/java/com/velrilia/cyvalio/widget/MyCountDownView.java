/*
 * Counts seconds down on a main-thread Handler: startCountDown copies mTime into mLeftTime, draws
 * it and posts mTickRunnable, which decrements, redraws and reposts itself each second until it
 * reaches zero. isCounting guards against a second start and blocks clicks; pauseCountDown removes
 * the pending tick. Setters return this so they can be chained before starting.
 */
package com.velrilia.cyvalio.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * 倒计时按钮：startCountDown 后每秒刷新一次 "前缀 + 剩余秒数 + 后缀"，秒数用 setTimeColorHex 的颜色；
 * 计时中点击无效，到 0 时回调 MyCountDownEndListener（文字由调用方复原）。
 * A TextView that counts down once per second; clicks are ignored while it runs.
 */
public class MyCountDownView extends TextView {

    private static final long ONE_SECOND = 1000;

    /**
     * The configured start value; counting never changes it, so a later start begins from it
     * again.
     */
    private int mTime;
    /**
     * The value on screen while counting; only startCountDown and the tick change it.
     */
    private int mLeftTime;
    private String mTimeColorHex;
    private String mTimePrefixText = "";
    private String mTimeSuffixText = "";
    private boolean isCounting = false;
    private MyCountDownEndListener mMyCountDownEndListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mTickRunnable = new Runnable() {
        @Override
        public void run() {
            mLeftTime--;
            // Example with setTime(3): the text shows 3 at start, 2 after one second and 1 after
            // two; at three seconds mLeftTime reaches 0, so the listener fires while the text
            // still reads 1.
            if (mLeftTime <= 0) {
                isCounting = false;
                if (mMyCountDownEndListener != null) {
                    mMyCountDownEndListener.onSingleCountDownEnd();
                }
                // Not reposting here is what stops the loop; the last drawn text stays on screen.
                return;
            }
            showLeftTime();
            mHandler.postDelayed(this, ONE_SECOND);
        }
    };

    public MyCountDownView(Context context) {
        this(context, null);
    }

    public MyCountDownView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MyCountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 倒计时秒数
     */
    public MyCountDownView setTime(int seconds) {
        mTime = seconds;
        return this;
    }

    /**
     * 秒数的颜色，如 "#009eff"
     */
    public MyCountDownView setTimeColorHex(String colorHex) {
        mTimeColorHex = colorHex;
        return this;
    }

    public MyCountDownView setTimePrefixText(String prefixText) {
        mTimePrefixText = prefixText == null ? "" : prefixText;
        return this;
    }

    public MyCountDownView setTimeSuffixText(String suffixText) {
        mTimeSuffixText = suffixText == null ? "" : suffixText;
        return this;
    }

    public void setMyCountDownEndListener(MyCountDownEndListener listener) {
        mMyCountDownEndListener = listener;
    }

    /**
     * 开始倒计时，正在计时则忽略
     */
    public void startCountDown() {
        // A zero or negative mTime never starts, so the listener is never called in that case.
        if (isCounting || mTime <= 0) {
            return;
        }
        isCounting = true;
        mLeftTime = mTime;
        showLeftTime();
        // The first decrement waits a full second because the start value is already on screen.
        mHandler.postDelayed(mTickRunnable, ONE_SECOND);
    }

    /**
     * 停止计时（页面销毁时调用），不回调结束
     */
    public void pauseCountDown() {
        // removeCallbacks with nothing pending has no effect, so this may be called whether or not
        // a count is running.
        mHandler.removeCallbacks(mTickRunnable);
        isCounting = false;
    }

    private void showLeftTime() {
        SpannableStringBuilder builder = new SpannableStringBuilder(mTimePrefixText);
        // start and builder.length() after the append mark only the digits, so the colour span
        // never covers the prefix or suffix.
        int start = builder.length();
        builder.append(String.valueOf(mLeftTime));
        if (mTimeColorHex != null) {
            // Color.parseColor throws IllegalArgumentException for a malformed string, and this
            // runs on every draw, starting inside startCountDown.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(mTimeColorHex)), start, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        builder.append(mTimeSuffixText);
        setText(builder);
    }

    @Override
    public boolean performClick() {
        // 计时中不响应点击
        if (isCounting) {
            // Returning false without calling super means no click listener runs while counting.
            return false;
        }
        return super.performClick();
    }

    public interface MyCountDownEndListener {
        void onSingleCountDownEnd();
    }
}
