package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng share (a host service, not served; see ShareAction): the share targets.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE
}
