package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the MSA OAID SDK (a host service, not served; see MdidSdkHelper).
 */
public interface IdSupplier {

    String getOAID();
}
