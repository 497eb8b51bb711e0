package com.cyvalio.sdk.ysutil;

/**
 * <p>描述：SDK 系统工具类</p>
 * isAppInstalled(Context, String) comes from the app's SystemUtil.
 */
public class SystemUtil extends com.velrilia.cyvalio.bdutil.SystemUtil {
}
