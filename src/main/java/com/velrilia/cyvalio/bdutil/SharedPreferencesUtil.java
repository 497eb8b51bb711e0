/*
 * Reads and writes key-value data in one private preferences file. Every write goes through apply,
 * so readers see the new value at once while the disk write happens in the background.
 */
package com.velrilia.cyvalio.bdutil;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * <p>描述：SharedPreferences 工具类</p>
 * Objects are stored as Gson JSON (MyUtil.getUserInfo reads "account_info" back); Strings are
 * stored as they are (MyUtil.getToken_key reads "token_key").
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "velrilia_info";
    private final SharedPreferences mSp;

    protected SharedPreferencesUtil(Context context, String fileName) {
        mSp = context.getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * The platform keeps one SharedPreferences per file, so a light wrapper per call is enough
     * and never holds on to an old Application.
     */
    public static SharedPreferencesUtil getInstance(Context context) {
        return new SharedPreferencesUtil(context, FILE_NAME);
    }

    public void saveInfo(String key, boolean value) {
        mSp.edit().putBoolean(key, value).apply();
    }

    public void saveInfo(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }

    /**
     * A value whose static type is String resolves to the String overload at compile time, so
     * plain strings are never JSON-quoted. Other objects are stored as their Gson JSON.
     */
    public void saveInfo(String key, Object value) {
        mSp.edit().putString(key, new Gson().toJson(value)).apply();
    }

    public boolean getInfo(String key, boolean defValue) {
        return mSp.getBoolean(key, defValue);
    }

    /**
     * @return the stored String, "" when the key is missing
     */
    public String getInfo(String key) {
        // A missing key and a stored "" read the same.
        return mSp.getString(key, "");
    }

    public void remove(String key) {
        mSp.edit().remove(key).apply();
    }
}
