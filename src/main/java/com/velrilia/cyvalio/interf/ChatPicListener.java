/*
 * Callback that reports the int position of a clicked picture.
 */
package com.velrilia.cyvalio.interf;

public interface ChatPicListener {

    void onPicClick(int position);
}
