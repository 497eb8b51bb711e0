package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for Umeng share (a host service, not served). A plain stand-in: share() reports
 * onStart, hands the content on as an ACTION_SEND text (title, description and URL) through the
 * system chooser started from the activity, and reports onResult (onError if it can't be
 * started). No platform SDK is involved, so the chosen app's own outcome is not known.
 */
public class ShareAction {

    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private UMWeb mWeb;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Title, description and URL, one a line.
     */
    private static String toText(UMWeb web) {
        StringBuilder sb = new StringBuilder();
        if (web.getTitle() != null) {
            sb.append(web.getTitle()).append('\n');
        }
        if (web.getDescription() != null) {
            sb.append(web.getDescription()).append('\n');
        }
        sb.append(web.toUrl());
        return sb.toString();
    }

    public void share() {
        if (mListener != null) {
            mListener.onStart(mPlatform);
        }
        // The platform set with setPlatform only labels the callbacks, and the user picks the
        // target app in the chooser; Umeng itself shares straight to the set platform.
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, toText(mWeb));
        try {
            mActivity.startActivity(Intent.createChooser(send, null));
        } catch (RuntimeException e) {
            if (mListener != null) {
                mListener.onError(mPlatform, e);
            }
            return;
        }
        if (mListener != null) {
            mListener.onResult(mPlatform);
        }
    }
}
