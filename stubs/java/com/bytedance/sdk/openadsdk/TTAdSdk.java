package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the Pangle ads SDK (a host service, not served). A plain stand-in that lets the
 * app's reward-ad flow run: no ad server is asked. loadRewardVideoAd posts onRewardVideoAdLoad
 * with a TTRewardVideoAd and then onRewardVideoCached; showRewardVideoAd "plays" the video and
 * reports onAdShow, onVideoComplete, onRewardVerify(true, slot's amount, slot's name, 0, "") and
 * onAdClose, in that order, on the main looper.
 */
public class TTAdSdk {

    private static TTAdManager sAdManager;

    /**
     * Ignores the config; Pangle registers the app id given there.
     */
    public static void init(Context context, TTAdConfig config) {
        sAdManager = new TTAdManager();
    }

    public static TTAdManager getAdManager() {
        return sAdManager;
    }
}
