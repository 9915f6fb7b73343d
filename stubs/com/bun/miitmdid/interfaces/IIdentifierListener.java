// Stand-in for the MSA OAID SDK (com.bun.miitmdid, not served by any registry): gets the id supplier.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
