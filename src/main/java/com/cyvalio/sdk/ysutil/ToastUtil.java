package com.cyvalio.sdk.ysutil;

/**
 * <p>描述：SDK Toast 工具类</p>
 * show(Context, String) comes from the app's ToastUtil, which posts to the main Looper (the SDK
 * calls it from the JavaBridge thread).
 */
public class ToastUtil extends com.velrilia.cyvalio.bdutil.ToastUtil {
}
