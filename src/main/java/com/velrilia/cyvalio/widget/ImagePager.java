/*
 * Passes touch handling to ViewPager unchanged and catches only IllegalArgumentException at the
 * two touch entry points, so one bad multi-pointer event ends as a logged stack trace and an
 * unhandled event rather than a crash.
 */
package com.velrilia.cyvalio.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 图片浏览用的 ViewPager：PhotoView 多指缩放时 ViewPager 可能抛出 IllegalArgumentException
 * （pointerIndex out of range），这里吞掉该异常。翻页不受 setEnabled 影响。
 * ViewPager for the image viewer that swallows the multi-touch IllegalArgumentException.
 */
public class ImagePager extends ViewPager {

    public ImagePager(Context context) {
        super(context);
    }

    public ImagePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Returning false means the pager does not take over this event, so the child view
            // keeps receiving the gesture.
            return false;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // false tells the parent this event was not consumed; exception types other than
            // IllegalArgumentException still propagate.
            return false;
        }
    }
}
