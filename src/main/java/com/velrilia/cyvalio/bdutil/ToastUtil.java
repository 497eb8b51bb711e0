/*
 * Shows short toasts from any thread. On the main thread the toast is shown at once; otherwise the
 * call is posted to a Handler bound to the main Looper. Only the application context is captured,
 * so a posted toast keeps no Activity alive.
 */
package com.velrilia.cyvalio.bdutil;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * <p>描述：Toast 工具类</p>
 * Callers also run on OkHttp and JavaBridge threads, so the toast is always shown from the main
 * Looper, with the application context.
 */
public class ToastUtil {

    private static final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static void show(Context context, String msg) {
        final Context appContext = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    //成功提示
    public static void showSuccess(Context context, String msg) {
        // Shows the same short toast as show, so success and error messages look alike.
        show(context, msg);
    }

    //失败提示
    public static void showError(Context context, String msg) {
        show(context, msg);
    }
}
