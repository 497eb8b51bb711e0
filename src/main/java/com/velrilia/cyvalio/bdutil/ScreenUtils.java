/*
 * Reads width, height and density from the given context's current display metrics, so the values
 * follow that context's configuration, such as orientation.
 */
package com.velrilia.cyvalio.bdutil;

import android.content.Context;

/**
 * <p>描述：屏幕工具类（单位 px）</p>
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
