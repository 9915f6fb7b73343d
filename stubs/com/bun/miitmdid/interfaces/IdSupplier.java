// Stand-in for the MSA OAID SDK (com.bun.miitmdid, not served by any registry): the ids it supplies.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
