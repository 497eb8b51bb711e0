package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * Stand-in for AndPermission 2.x (the served 2.0.0-rc4 needs the old support Fragment). It checks
 * the permissions for real (ContextCompat.checkSelfPermission): all granted → onGranted(all);
 * otherwise → onDenied(the denied ones). It shows no system prompt itself: the result of
 * ActivityCompat.requestPermissions goes to the activity's own callback, which never reaches this
 * class, so the grant has to be given beforehand (or in the system settings, see
 * permissionSetting). A Rationale is shown first when the system says a denied permission needs
 * an explanation; its executor then checks again.
 */
public class AndPermission {

    public static Request with(Context context) {
        return new Request(context, context instanceof Activity ? (Activity) context : null);
    }

    public static Request with(Activity activity) {
        return new Request(activity, activity);
    }

    public static Request with(Fragment fragment) {
        return new Request(fragment.requireContext(), fragment.getActivity());
    }

    /**
     * True when one of the denied permissions is one the system would no longer explain, i.e.
     * only the settings page can grant it.
     */
    public static boolean hasAlwaysDeniedPermission(Activity activity, List<String> deniedPermissions) {
        for (String permission : deniedPermissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens this app's page in the system settings.
     */
    public static SettingService permissionSetting(final Activity activity) {
        return () -> {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        };
    }
}
