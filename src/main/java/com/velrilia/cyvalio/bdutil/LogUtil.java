/*
 * Thin wrappers over android.util.Log. The one-argument e logs under the fixed TAG; the others log
 * under the caller's tag.
 */
package com.velrilia.cyvalio.bdutil;

import android.util.Log;

/**
 * <p>描述：日志工具类，android.util.Log 的简单封装</p>
 */
public class LogUtil {

    private static final String TAG = "velrilia";

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
