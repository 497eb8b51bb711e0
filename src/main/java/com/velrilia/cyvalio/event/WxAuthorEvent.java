/*
 * Holds one string value that is set in the constructor and read through getCode; with no setter,
 * it cannot change after the event is posted.
 */
package com.velrilia.cyvalio.event;

/**
 * Description: 微信授权成功
 *
 * code is the auth code that the WeChat reply hands over; LoginWxActivity sends it to the
 * server as "code".
 */

public class WxAuthorEvent {

    private String code;

    public WxAuthorEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
