package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Pangle ads SDK (a host service, not served; see TTAdSdk): a reward video that
 * "plays" to the end and grants the slot's reward. It downloads nothing, so the download listener
 * is only kept.
 */
public class TTRewardVideoAd {

    public interface RewardAdInteractionListener {

        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    private final AdSlot mAdSlot;
    private RewardAdInteractionListener mListener;
    private TTAppDownloadListener mDownloadListener;

    TTRewardVideoAd(AdSlot adSlot) {
        mAdSlot = adSlot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        mDownloadListener = listener;
    }

    /**
     * Shows no video and ignores the activity, posting the callbacks at once; Pangle plays the ad
     * in its own screen first.
     */
    public void showRewardVideoAd(Activity activity) {
        final RewardAdInteractionListener listener = mListener;
        if (listener == null) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(listener::onAdShow);
        handler.post(listener::onVideoComplete);
        handler.post(() -> listener.onRewardVerify(true, mAdSlot.getRewardAmount(), mAdSlot.getRewardName(), 0, ""));
        handler.post(listener::onAdClose);
    }
}
