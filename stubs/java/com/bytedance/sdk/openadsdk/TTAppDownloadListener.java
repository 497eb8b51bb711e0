package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ads SDK (a host service, not served; see TTAdSdk): progress of an
 * advertised app's download (never called by the stand-in, which downloads nothing).
 */
public interface TTAppDownloadListener {

    void onIdle();

    void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}
