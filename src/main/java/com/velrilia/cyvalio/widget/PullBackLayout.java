/*
 * Moves its children vertically with the finger and lets a Callback decide what happens when the
 * drag ends. onInterceptTouchEvent watches gestures aimed at children and takes over once a
 * single-pointer move passes the touch slop more vertically than horizontally; onTouchEvent then
 * applies the offset and reports signed progress. On release, release() either calls
 * onPullComplete or starts settleBack, which animates the offset back to zero while reporting
 * progress and ends with onPullCancel. A VelocityTracker is kept from down to up for the fling
 * test.
 */
package com.velrilia.cyvalio.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * 下拉/上拉关闭：竖直拖动时内容跟随手指移动，并通过 Callback.onPull 回报进度（带符号，拖动距离/高度）；
 * 松手时超过 1/4 高度或快速甩动则 onPullComplete，否则回弹并 onPullCancel。
 * 横向滑动和多指缩放不拦截，交给 ViewPager / PhotoView。
 * Vertical drag-to-dismiss layout; horizontal swipes are left to the pager.
 */
public class PullBackLayout extends FrameLayout {

    /**
     * Progress beyond ±0.25 on release completes; a layout 1200 px tall needs more than 300 px of
     * drag.
     */
    private static final float COMPLETE_RATIO = 0.25f;
    /**
     * Length of the settle-back animation in milliseconds.
     */
    private static final long SETTLE_DURATION = 200;

    private final int mTouchSlop;
    private final int mMinFlingVelocity;

    private Callback mCallback;
    private VelocityTracker mVelocityTracker;
    private ValueAnimator mSettleAnimator;

    private float mDownX;
    private float mDownY;
    /**
     * Finger y that corresponds to offset zero; during a drag the offset is always finger y minus
     * this value.
     */
    private float mDragStartY;
    /**
     * Current translation applied to every child; its sign gives the drag direction.
     */
    private float mOffset;
    private boolean isDragging = false;

    public PullBackLayout(Context context) {
        this(context, null);
    }

    public PullBackLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullBackLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        // Ten times the platform minimum, so only clearly fast throws count as a fling.
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 10;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // Each new gesture starts not dragging, but mOffset is kept, so a gesture that
                // begins during settle-back resumes from where the content is.
                isDragging = false;
                resetVelocityTracker();
                trackVelocity(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev);
                // 多指为缩放，不拦截
                if (ev.getPointerCount() > 1) {
                    return false;
                }
                // Only the first qualifying move starts a drag; from then on this method returns
                // true, the rest of the gesture goes to onTouchEvent and the child receives
                // ACTION_CANCEL.
                if (!isDragging && isVerticalDrag(ev)) {
                    startDrag(ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // While dragging, onTouchEvent owns the tracker and recycles it there.
                if (!isDragging) {
                    resetVelocityTracker();
                }
                break;
        }
        // Returning true is what takes the gesture away from the child.
        return isDragging;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 没有子 View 消费按下事件时由这里跟踪
                mDownX = ev.getX();
                mDownY = ev.getY();
                resetVelocityTracker();
                trackVelocity(ev);
                // Returning true on down keeps the later events of this gesture coming here when
                // no child took the down.
                return true;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev);
                if (!isDragging) {
                    if (ev.getPointerCount() == 1 && isVerticalDrag(ev)) {
                        startDrag(ev.getY());
                    }
                    // Moves before a drag starts are consumed but do not move the content.
                    return true;
                }
                // Example: the drag started at y=400 with offset 0 and the finger is now at 550,
                // so the offset becomes 150 px downward.
                setOffset(ev.getY() - mDragStartY);
                if (mCallback != null) {
                    mCallback.onPull(getProgress());
                }
                return true;
            case MotionEvent.ACTION_UP:
                // The final point is added before release reads the velocity.
                trackVelocity(ev);
                if (isDragging) {
                    release();
                }
                resetVelocityTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag never completes; it always settles back.
                if (isDragging) {
                    isDragging = false;
                    settleBack();
                }
                resetVelocityTracker();
                return true;
        }
        return true;
    }

    private boolean isVerticalDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mDownX);
        float dy = Math.abs(ev.getY() - mDownY);
        // Example: with a slop of 24 px, a move of dx 10, dy 30 starts a drag, while dx 40, dy 30
        // does not and leaves the swipe to the pager.
        return dy > mTouchSlop && dy > dx;
    }

    private void startDrag(float y) {
        isDragging = true;
        // Subtracting the current offset keeps the content from jumping: offset 100 and finger at
        // 500 give a start of 400, so the next move continues from 100.
        mDragStartY = y - mOffset;
        if (mSettleAnimator != null) {
            // Cancelling a running settle sets its cancel flag, so no onPullCancel is sent for a
            // drag that was taken over.
            mSettleAnimator.cancel();
        }
        ViewParent parent = getParent();
        if (parent != null) {
            // 拖动中不让 ViewPager 抢走事件
            parent.requestDisallowInterceptTouchEvent(true);
        }
        if (mCallback != null) {
            mCallback.onPullStart();
        }
    }

    private void release() {
        isDragging = false;
        float velocityY = 0;
        if (mVelocityTracker != null) {
            // A unit of 1000 gives the velocity in pixels per second.
            mVelocityTracker.computeCurrentVelocity(1000);
            velocityY = mVelocityTracker.getYVelocity();
        }
        boolean farEnough = Math.abs(getProgress()) > COMPLETE_RATIO;
        // 甩动方向须与拖动方向一致
        boolean flung = Math.abs(velocityY) > mMinFlingVelocity && velocityY * mOffset > 0;
        if (farEnough || flung) {
            if (mCallback != null) {
                // On completion the offset is left where it is; the layout neither animates nor
                // resets it, so what follows is up to the callback.
                mCallback.onPullComplete();
            }
        } else {
            settleBack();
        }
    }

    /**
     * 回弹到原位，过程中继续回报进度，最后 onPullCancel
     */
    private void settleBack() {
        // Built fresh each time from the current offset, replacing any earlier animator reference.
        mSettleAnimator = ValueAnimator.ofFloat(mOffset, 0f);
        mSettleAnimator.setDuration(SETTLE_DURATION);
        mSettleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
                if (mCallback != null) {
                    mCallback.onPull(getProgress());
                }
            }
        });
        mSettleAnimator.addListener(new AnimatorListenerAdapter() {
            // Android calls onAnimationEnd after onAnimationCancel as well, so this flag is what
            // keeps a cancelled settle from reporting onPullCancel.
            private boolean canceled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled && mCallback != null) {
                    mCallback.onPullCancel();
                }
            }
        });
        mSettleAnimator.start();
    }

    private void setOffset(float offset) {
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            // Only the children move; the layout itself stays in place, so it keeps receiving
            // touches within its own bounds.
            getChildAt(i).setTranslationY(offset);
        }
    }

    private float getProgress() {
        int height = getHeight();
        // Avoids dividing by zero before the first layout, when the height is 0.
        return height == 0 ? 0 : mOffset / height;
    }

    private void trackVelocity(MotionEvent ev) {
        if (mVelocityTracker == null) {
            // Obtained lazily so any tracking call after a reset starts a fresh tracker.
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    private void resetVelocityTracker() {
        if (mVelocityTracker != null) {
            // The field is nulled after recycle so the recycled tracker is never used again.
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    public interface Callback {
        void onPullStart();

        void onPull(float progress);

        void onPullCancel();

        void onPullComplete();
    }
}
