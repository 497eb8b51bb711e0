/*
 * Describes one invited friend in the friend list: nickname, phone, total earnings as a string and
 * the direct contribution as an int.
 */
package com.velrilia.cyvalio.bean;

/**
 * Description: 我的好友列表项
 */

public class InviteFriendMyFriendBean {

    private String nickname;
    private String phone;
    /**
     * 累计收益
     */
    private String amount;
    /**
     * 帮我赚的
     */
    private int direct;

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getAmount() {
        return amount;
    }

    public int getDirect() {
        return direct;
    }
}
