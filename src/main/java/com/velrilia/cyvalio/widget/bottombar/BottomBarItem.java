/*
 * Lays its children out vertically and draws an optional red dot after them. setNotify stores the
 * flag and invalidates, and dispatchDraw paints the dot on top of the children when the flag is
 * set.
 */
package com.velrilia.cyvalio.widget.bottombar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * 底部导航的一项：竖直排列的普通子 View（图标、文字，写在布局里）。选中状态通过 setSelected
 * 传给子 View（图标/文字颜色可用 selector），右上角的红点由 setNotify 控制，直接画在本 View 上。
 * One tab of BottomBarLayout; its icon and text are plain child views from the layout.
 */
public class BottomBarItem extends LinearLayout {

    private boolean isNotify = false;
    private final Paint mNotifyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mNotifyRadius;

    public BottomBarItem(Context context) {
        this(context, null);
    }

    public BottomBarItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBarItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 图标在上、文字在下
        setOrientation(VERTICAL);
        mNotifyPaint.setColor(Color.RED);
        // 4 dp in pixels; on a density-3 screen the radius is 12 px.
        mNotifyRadius = 4 * getResources().getDisplayMetrics().density;
    }

    /**
     * 显示/隐藏红点
     */
    public void setNotify(boolean notify) {
        isNotify = notify;
        // invalidate makes dispatchDraw run again, so the dot appears or disappears on the next
        // frame.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after super places the dot above the children.
        super.dispatchDraw(canvas);
        if (isNotify) {
            // 画在第一个子 View（图标）的右上角
            float cx;
            float cy;
            if (getChildCount() > 0) {
                // The centre sits on the icon's right edge, one radius below its top, so half the
                // dot overlaps the icon; getRight and getTop are in this view's coordinates, which
                // match the canvas.
                cx = getChildAt(0).getRight();
                cy = getChildAt(0).getTop() + mNotifyRadius;
            } else {
                // With no children the dot sits in this view's top-right corner, inset by the
                // radius so the whole circle stays inside.
                cx = getWidth() - mNotifyRadius;
                cy = mNotifyRadius;
            }
            canvas.drawCircle(cx, cy, mNotifyRadius, mNotifyPaint);
        }
    }
}
