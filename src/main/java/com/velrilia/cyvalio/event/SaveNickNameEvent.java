/*
 * Carries the new nickname, set once in the constructor and read by subscribers.
 */
package com.velrilia.cyvalio.event;

/**
 * Description: 修改了昵称
 */

public class SaveNickNameEvent {

    private String nickName;

    public SaveNickNameEvent(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }
}
