/*
 * A WebView whose three constructors all pass the given context through getFixedContext before it
 * reaches WebView. Inflating from XML and creating the view in code therefore get the same
 * treatment.
 */
package com.cyvalio.sdk.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * <p>描述：修复 Android 5.0/5.1 上 WebView 布局加载崩溃的 WebView</p>
 * On API 21-22 inflating a WebView with an AppCompat-style context can crash (Resources$NotFound
 * for the WebView's own resources); a configuration context avoids it.
 */
public class LollipopFixedWebView extends WebView {

    public LollipopFixedWebView(Context context) {
        super(getFixedContext(context));
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
    }

    private static Context getFixedContext(Context context) {
        // Only API 21 and 22 are changed; every other level gets the caller's context unchanged.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Returns a new context rather than the caller's, so on these two levels getContext()
            // is not the activity that created the view.
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }
}
