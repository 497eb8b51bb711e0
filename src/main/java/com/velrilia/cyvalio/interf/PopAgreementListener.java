/*
 * Four click callbacks with no arguments: cancel, ok, service and agreement.
 */
package com.velrilia.cyvalio.interf;

public interface PopAgreementListener {
    void onCancelClick();

    void onOkClick();

    void onServiceClick();

    void onAgreementClick();

}
