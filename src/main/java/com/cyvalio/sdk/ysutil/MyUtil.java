/*
 * Returns the package name of whatever context it is given, which for any context of the host app
 * is the host app's package.
 */
package com.cyvalio.sdk.ysutil;

import android.content.Context;

/**
 * <p>描述：SDK 工具类</p>
 */
public class MyUtil {

    /**
     * The host app's package name; its FileProvider authority is this plus ".fileprovider".
     */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
