/*
 * Describes the support contact with an id, a nickname and an avatar, all strings and read only
 * through getters.
 */
package com.velrilia.cyvalio.bean;

/**
 * Description: 客服信息，与 ChatListBean.ToUserBean 的键相同
 */

public class CustomerInfoBean {

    /**
     * A String, as in ChatListBean.ToUserBean; it is passed on as key_to_uid.
     */
    private String id;
    private String nickname;
    private String avatar;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
