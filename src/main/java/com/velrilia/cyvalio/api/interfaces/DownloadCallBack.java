/*
 * Callback for a download's completion, error message and progress.
 */
package com.velrilia.cyvalio.api.interfaces;

public interface DownloadCallBack {
    void onCompleted();

    void onError(String errMsg);

    void onProgress(int progress);
}
