package com.cyvalio.sdk.ysutil;

/**
 * <p>描述：SDK 设备信息工具类</p>
 * getMutiIMEI(Context) comes from the app's AppUtils.
 */
public class AppUtils extends com.velrilia.cyvalio.bdutil.AppUtils {
}
