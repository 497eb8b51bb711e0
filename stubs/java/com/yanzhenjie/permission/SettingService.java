package com.yanzhenjie.permission;

/**
 * Stand-in for AndPermission 2.x (see AndPermission): opens the app's system settings page.
 */
public interface SettingService {

    void execute();
}
