package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the MSA OAID SDK (a host service, not served; see MdidSdkHelper).
 */
public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier supplier);
}
