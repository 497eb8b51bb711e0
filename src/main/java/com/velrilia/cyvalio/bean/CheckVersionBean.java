/*
 * Carries the result of a version check: an int build number for comparison, a display name, the
 * release notes and the download address of the package.
 */
package com.velrilia.cyvalio.bean;

/**
 * Description: 版本检查结果
 */

public class CheckVersionBean {

    /**
     * Compared with the installed versionCode (an int) by MyUtil.compareVersion.
     */
    private int version_number;
    private String version_name;
    private String update_content;
    private String apk_url;

    public int getVersion_number() {
        return version_number;
    }

    public String getVersion_name() {
        return version_name;
    }

    public String getUpdate_content() {
        return update_content;
    }

    public String getApk_url() {
        return apk_url;
    }
}
