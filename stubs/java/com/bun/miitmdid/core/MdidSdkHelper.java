package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

/**
 * Stand-in for the MSA OAID SDK (a host service, not served). A plain stand-in: there is no
 * device-ID service here, so InitSdk answers at once with OnSupport(false, supplier) whose ids
 * are empty, and returns 0.
 */
public class MdidSdkHelper {

    /**
     * Always unsupported with an empty OAID; the real SDK asks the device.
     */
    public static int InitSdk(Context context, boolean isWriteLog, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, () -> "");
        }
        return 0;
    }
}
