/*
 * Callback with no parameters, so it carries no details about the change.
 */
package com.velrilia.cyvalio.interf;

public interface NetChangeListener {

    void onChangeListener();
}
