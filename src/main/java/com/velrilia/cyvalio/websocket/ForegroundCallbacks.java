/*
 * Tracks foreground state with one counter of started activities and a delayed check on the main
 * thread. onActivityStarted raises the count and cancels any pending check; onActivityStopped
 * lowers it and, at zero, posts a check that marks the app background if nothing has started in
 * the meantime. Callers read the result through get(...).isBackground().
 */
package com.velrilia.cyvalio.websocket;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Tells whether the app is in the background: it counts the activities between onStart and onStop.
 * Registered once from MyApplication.onCreate. The app goes to background a short moment after
 * the last activity stops, so switching between two activities does not count.
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {

    private static final long CHECK_DELAY = 500;

    private static ForegroundCallbacks instance;

    private int mStartedCount = 0;
    /**
     * Starts false, so isBackground returns true until the first activity starts.
     */
    private boolean mForeground = false;
    /**
     * Lifecycle callbacks and the posted check all run on the main thread, so the fields are only
     * touched from one thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mCheck;

    /**
     * Called once per process from Application.onCreate.
     */
    public static ForegroundCallbacks init(Application application) {
        // Each call creates and registers a new instance, and get returns the latest one.
        instance = new ForegroundCallbacks();
        application.registerActivityLifecycleCallbacks(instance);
        return instance;
    }

    /**
     * The context is not used: the one instance is the one registered by init, which must run
     * from Application.onCreate, before any activity starts.
     */
    public static ForegroundCallbacks get(Context context) {
        if (instance == null) {
            throw new IllegalStateException("ForegroundCallbacks is not initialised, call init(Application) first");
        }
        return instance;
    }

    public boolean isBackground() {
        return !mForeground;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStartedCount++;
        if (mCheck != null) {
            // A stop followed by a start within CHECK_DELAY, such as an activity being recreated,
            // removes the pending check so the app never reports background.
            mHandler.removeCallbacks(mCheck);
            mCheck = null;
        }
        mForeground = true;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Keeps the count from going negative if a stop arrives without a matching start.
        if (mStartedCount > 0) {
            mStartedCount--;
        }
        if (mStartedCount == 0) {
            if (mCheck != null) {
                mHandler.removeCallbacks(mCheck);
            }
            // Example: the last activity stops at t=0, so a check is due at t=500 ms; if another
            // starts at t=300 ms the check is removed, otherwise at t=500 the count is still 0 and
            // mForeground turns false.
            mHandler.postDelayed(mCheck = new Runnable() {
                @Override
                public void run() {
                    // Re-reads the count when the check runs rather than relying on its value when
                    // posted.
                    if (mStartedCount == 0) {
                        mForeground = false;
                    }
                    // Clearing the reference lets the next start skip removeCallbacks.
                    mCheck = null;
                }
            }, CHECK_DELAY);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
