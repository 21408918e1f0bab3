// Stand-in for the MSA device identifier SDK (com.bun.miitmdid), a device service not served
// here. The device's OAID is the system property calendar.oaid: with it, InitSdk hands it to the
// listener at once and returns 0; without it the device counts as unsupported (OnSupport(false,
// null), code 1008612).
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.supplier.IdSupplier;

public class MdidSdkHelper {

    public static final String OAID_PROPERTY = "calendar.oaid";

    public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        final String oaid = System.getProperty(OAID_PROPERTY, "");
        if (oaid.isEmpty()) {
            listener.OnSupport(false, null);
            return 1008612;
        }
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return oaid;
            }

            @Override
            public void shutDown() {
            }
        });
        return 0;
    }
}
