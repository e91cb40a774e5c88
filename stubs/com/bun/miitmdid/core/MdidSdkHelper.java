/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid), which is not served.
 * Answers as a device without the id service: InitSdk returns NOT_SUPPORTED and calls the
 * listener back with isSupport false and an empty OAID.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MdidSdkHelper {
    public static final int NOT_SUPPORTED = -1;

    public static int InitSdk(Context context, boolean isLogEnabled, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, new IdSupplier() {
                @Override
                public String getOAID() {
                    return "";
                }
            });
        }
        return NOT_SUPPORTED;
    }
}
