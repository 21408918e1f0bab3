// Stand-in for the MSA device identifier SDK (com.bun.miitmdid), a device service not served
// here: the library entry, which has nothing to load.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    public static void InitEntry(Context context) {
    }
}
