// Stand-in for the MSA OAID SDK (com.bun.miitmdid): written for this app's calls.
package com.bun.miitmdid.supplier;

/** Gives the device's advertising and vendor ids. */
public interface IdSupplier {

    String getOAID();

    String getVAID();

    String getAAID();

    String getUDID();

    void shutDown();
}
