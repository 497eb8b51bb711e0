/*
 * Carries the upload token that authorizes a file upload to Qiniu.
 */
package com.velrilia.cyvalio.bean;

/**
 * Description: 七牛上传凭证
 */

public class QiNiuTokenBean {

    private String uptoken;

    public String getUptoken() {
        return uptoken;
    }
}
