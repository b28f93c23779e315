// Stand-in for the MSA OAID SDK (com.bun.miitmdid): written for this app's calls.
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

/** Receives the device ids once the SDK has read them. */
public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier supplier);
}
