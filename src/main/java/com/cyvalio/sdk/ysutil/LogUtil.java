/*
 * Adds a one-argument info log under a fixed tag to the inherited logging helpers.
 */
package com.cyvalio.sdk.ysutil;

import android.util.Log;

/**
 * <p>描述：SDK 日志工具类</p>
 * i(tag, msg), e(tag, msg) come from the app's LogUtil; the SDK adds i(msg) (OkHttp logger).
 */
public class LogUtil extends com.velrilia.cyvalio.bdutil.LogUtil {

    /**
     * Tag used by i(msg), so SDK log lines can be filtered apart.
     */
    private static final String SDK_TAG = "cyvalioSDK";

    public static void i(String msg) {
        Log.i(SDK_TAG, msg);
    }
}
