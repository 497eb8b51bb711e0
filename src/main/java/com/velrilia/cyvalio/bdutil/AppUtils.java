/*
 * Reads device identifiers for requests: the IMEIs of all SIM slots and the ANDROID_ID setting,
 * the latter cached in a static field after the first read.
 */
package com.velrilia.cyvalio.bdutil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * <p>描述：设备信息工具类</p>
 */
public class AppUtils {

    /**
     * volatile so OkHttp threads see the value once it is set; two threads can both read the
     * setting before it is stored, and then the last write stays.
     */
    private static volatile String mUniqueID;

    /**
     * 获取设备的 IMEI（双卡时以逗号连接）。
     * Some callers never ask for READ_PHONE_STATE, and from API 29 an ordinary app may not read
     * the IMEI at all: any failure gives "".
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getMutiIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return "";
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                StringBuilder sb = new StringBuilder();
                // Slots with no IMEI are skipped, as is an IMEI already found in the string. Two
                // slots reporting 111 and 222 give "111,222", and two reporting the same value
                // give it once.
                for (int i = 0; i < tm.getPhoneCount(); i++) {
                    String imei = tm.getImei(i);
                    if (!TextUtils.isEmpty(imei) && sb.indexOf(imei) < 0) {
                        if (sb.length() > 0) {
                            sb.append(",");
                        }
                        sb.append(imei);
                    }
                }
                return sb.toString();
            }
            // Before API 26 only the single device id is read.
            String deviceId = tm.getDeviceId();
            return deviceId == null ? "" : deviceId;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 设备唯一标识（ANDROID_ID），读取一次后缓存。
     * Called on OkHttp threads for the "did" header; "" when the platform has none.
     */
    @SuppressLint("HardwareIds")
    public static String getUniqueID(Context context) {
        if (mUniqueID == null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            mUniqueID = androidId == null ? "" : androidId;
        }
        return mUniqueID;
    }
}
