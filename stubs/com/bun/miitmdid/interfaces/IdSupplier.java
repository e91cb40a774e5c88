/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid), which is not served.
 * Gives the device's ids.
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
