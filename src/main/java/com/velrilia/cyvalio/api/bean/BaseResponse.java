/*
 * Envelope that every server reply is parsed into; Gson fills the fields by reflection, and
 * RxUtil.handleResult unwraps it into data or an ApiException.
 */
package com.velrilia.cyvalio.api.bean;

/**
 * Description: 接口返回的统一结构 {"code":200,"msg":"","data":...}
 */

public class BaseResponse<T> {

    /**
     * Compared with the HttpStateCode values; 200 means success.
     */
    private int code;
    private String msg;
    /**
     * May be null, e.g. for calls typed as BaseBean.
     */
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
