package com.yanzhenjie.permission;

import android.content.Context;
import java.util.List;

/**
 * Stand-in for AndPermission 2.x (see AndPermission): explains the permissions before asking;
 * the executor goes on (execute) or gives up (cancel).
 */
public interface Rationale {

    void showRationale(Context context, List<String> permissions, RequestExecutor executor);
}
