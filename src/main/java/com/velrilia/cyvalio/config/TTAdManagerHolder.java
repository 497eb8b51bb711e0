/*
 * Keeps the TTAdSdk setup behind a static flag so that it runs once. init must run before get,
 * because get throws a RuntimeException while the flag is unset; later init calls are ignored.
 */
package com.velrilia.cyvalio.config;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲 SDK 的持有者：在 MyApplication 中 init 一次，之后通过 get() 拿到 TTAdManager。
 */
public class TTAdManagerHolder {

    /**
     * 穿山甲应用 id（占位）
     */
    private static final String APP_ID = "YOUR_TT_AD_APP_ID";

    private static boolean sInit;

    public static TTAdManager get() {
        if (!sInit) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        doInit(context);
    }

    //step1:接入网盟广告sdk的初始化操作，详情见接入文档和穿山甲平台说明
    private static void doInit(Context context) {
        if (!sInit) {
            TTAdSdk.init(context, buildConfig(context));
            // The flag is set only after TTAdSdk.init returns, so an init that throws leaves it
            // false and a later init tries again.
            sInit = true;
        }
    }

    private static TTAdConfig buildConfig(Context context) {
        // The app name given to the SDK is the application label, loaded through the package
        // manager.
        return new TTAdConfig.Builder()
                .appId(APP_ID)
                .appName(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString())
                .build();
    }
}
