package com.yanzhenjie.permission;

/**
 * Stand-in for AndPermission 2.x (see AndPermission): handed to a Rationale.
 */
public interface RequestExecutor {

    void execute();

    void cancel();
}
