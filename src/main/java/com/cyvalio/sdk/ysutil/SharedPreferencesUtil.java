/*
 * Preference helper for the SDK that reuses the inherited read, write and remove methods but
 * points them at its own preferences file.
 */
package com.cyvalio.sdk.ysutil;

import android.content.Context;

/**
 * <p>描述：SDK SharedPreferences 工具类</p>
 * Same members as the app's SharedPreferencesUtil (saveInfo(String, String), getInfo(String),
 * remove), but its own file: H5 pages read and delete any key through saveData / getSaveData /
 * deleteData, so they must not reach the app's "token_key" or "account_info".
 */
public class SharedPreferencesUtil extends com.velrilia.cyvalio.bdutil.SharedPreferencesUtil {

    private static final String FILE_NAME = "cyvalio_sdk_info";

    /**
     * Private, so getInstance is the only way to obtain a helper.
     */
    private SharedPreferencesUtil(Context context) {
        super(context, FILE_NAME);
    }

    public static SharedPreferencesUtil getInstance(Context context) {
        // Builds a new helper on every call; nothing is cached.
        return new SharedPreferencesUtil(context);
    }
}
