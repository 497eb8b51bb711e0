package com.velrilia.cyvalio.event;

/**
 * Description: 微信授权成功
 *
 * openId carries the auth code that the WeChat reply hands over; LoginWxActivity sends it to the
 * server as "code".
 */

public class WxAuthorEvent {

    private String openId;

    public WxAuthorEvent(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }
}
