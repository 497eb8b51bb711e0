/*
 * Carries a server error code with its message; the message also goes to RuntimeException, so
 * getMessage and getMsg return the same text.
 */
package com.velrilia.cyvalio.api.rx;

/**
 * 服务器返回的错误：code 不是 HttpStateCode.CODE_REQUEST_SUCCESS 时由 RxUtil.handleResult 抛出，
 * 带着服务器的 code 和 msg，BaseSubscriber 把它交给 onFailed。
 */
public class ApiException extends RuntimeException {

    private final int code;
    private final String msg;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
