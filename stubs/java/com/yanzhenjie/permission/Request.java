package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for AndPermission 2.x (see AndPermission): one permission check with its callbacks.
 */
public class Request {

    private final Context mContext;
    private final Activity mActivity;
    private List<String> mPermissions = new ArrayList<>();
    private Rationale mRationale;
    private Action mGranted;
    private Action mDenied;

    Request(Context context, Activity activity) {
        mContext = context;
        mActivity = activity;
    }

    public Request permission(String... permissions) {
        mPermissions = Arrays.asList(permissions);
        return this;
    }

    public Request rationale(Rationale rationale) {
        mRationale = rationale;
        return this;
    }

    public Request onGranted(Action granted) {
        mGranted = granted;
        return this;
    }

    public Request onDenied(Action denied) {
        mDenied = denied;
        return this;
    }

    /**
     * All granted → onGranted(all). Otherwise, when the system would explain one of the denied
     * permissions and a rationale is set, the rationale is shown first (execute reports the
     * check again, cancel reports the denial); then onDenied(denied).
     */
    public void start() {
        final List<String> denied = deniedPermissions();
        if (denied.isEmpty()) {
            dispatch(denied);
            return;
        }
        if (mRationale != null && shouldShowRationale(denied)) {
            mRationale.showRationale(mContext, denied, new RequestExecutor() {
                @Override
                public void execute() {
                    // Unlike AndPermission, where execute goes on to ask the system for the denied
                    // permissions, execute here only checks the grants again. So onGranted follows
                    // only if those permissions were granted in the meantime, for example in the
                    // system settings.
                    dispatch(deniedPermissions());
                }

                @Override
                public void cancel() {
                    dispatch(denied);
                }
            });
            return;
        }
        dispatch(denied);
    }

    private List<String> deniedPermissions() {
        List<String> denied = new ArrayList<>();
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private boolean shouldShowRationale(List<String> denied) {
        if (mActivity == null) {
            return false;
        }
        for (String permission : denied) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
                return true;
            }
        }
        return false;
    }

    private void dispatch(List<String> denied) {
        if (denied.isEmpty()) {
            if (mGranted != null) {
                mGranted.onAction(mPermissions);
            }
        } else if (mDenied != null) {
            mDenied.onAction(denied);
        }
    }
}
