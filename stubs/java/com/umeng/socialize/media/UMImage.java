package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for Umeng share (a host service, not served; see ShareAction): a thumbnail, from a
 * resource or a URL. The ACTION_SEND hand-over carries text only, so it is just kept.
 */
public class UMImage {

    private final int mResId;
    private final String mUrl;

    public UMImage(Context context, int resId) {
        mResId = resId;
        mUrl = null;
    }

    public UMImage(Context context, String url) {
        mResId = 0;
        mUrl = url;
    }
}
