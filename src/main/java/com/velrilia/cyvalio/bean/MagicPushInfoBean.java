/*
 * Wraps the reply of the publisher-app download request: a top-level message and a nested data
 * object with the version name and package download address.
 */
package com.velrilia.cyvalio.bean;

/**
 * Description: 发布端 app 的下载信息（直接用 OkHttp 请求 MyConstants.NEW_APP）
 */

public class MagicPushInfoBean {

    private String message;
    private DataBean data;

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String version_name;
        private String apk_url;

        public String getVersion_name() {
            return version_name;
        }

        public String getApk_url() {
            return apk_url;
        }
    }
}
