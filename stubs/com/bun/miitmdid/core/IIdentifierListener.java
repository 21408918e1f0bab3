// Stand-in for the MSA device identifier SDK (com.bun.miitmdid): where the ids are handed over.
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier supplier);
}
