/*
 * Checks whether a package is installed by asking PackageManager for its info. An empty name or
 * NameNotFoundException gives false, and any successful lookup gives true.
 */
package com.velrilia.cyvalio.bdutil;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * <p>描述：系统工具类</p>
 */
public class SystemUtil {

    /**
     * 判断应用是否已安装
     * On API 30+ the package must be visible to this app (manifest &lt;queries&gt;).
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
