/*
 * Callback that hands a single submitted content string to its implementer.
 */
package com.velrilia.cyvalio.interf;

public interface ChatMsgJvBaoListener {
    void onSubmit(String content);
}
