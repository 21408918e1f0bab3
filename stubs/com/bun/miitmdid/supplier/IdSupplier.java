// Stand-in for the MSA device identifier SDK (com.bun.miitmdid): the device's ids.
package com.bun.miitmdid.supplier;

public interface IdSupplier {

    String getOAID();

    void shutDown();
}
