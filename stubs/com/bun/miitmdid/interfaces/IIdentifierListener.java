/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid), which is not served.
 * Told whether the device supports the id service, with the ids.
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
