/*
 * Reports the active network through ConnectivityManager. Each getInstance call builds a new
 * wrapper that holds only the application context.
 */
package com.velrilia.cyvalio.bdutil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * <p>描述：网络状态工具类</p>
 */
public class NetworkStateUtils {

    private static final int TYPE_NONE = -1;

    private final Context mContext;

    private NetworkStateUtils(Context context) {
        mContext = context.getApplicationContext();
    }

    public static NetworkStateUtils getInstance(Context context) {
        return new NetworkStateUtils(context);
    }

    /**
     * 当前网络类型（ConnectivityManager.TYPE_*），无网络时为 TYPE_NONE
     */
    public int getType() {
        NetworkInfo info = getActiveInfo(mContext);
        // An active network that is not connected still reports its type here; only
        // isNetworkAvailable checks isConnected.
        return info == null ? TYPE_NONE : info.getType();
    }

    /**
     * 网络是否可用
     */
    public boolean isNetworkAvailable(Context context) {
        // Uses the Context passed in, not the one held by the instance.
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.isConnected();
    }

    private NetworkInfo getActiveInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
