package com.yanzhenjie.permission;

import java.util.List;

/**
 * Stand-in for AndPermission 2.x (see AndPermission): the granted / denied callback.
 */
public interface Action {

    void onAction(List<String> permissions);
}
