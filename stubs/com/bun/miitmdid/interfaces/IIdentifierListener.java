// Stand-in for the MSA (移动安全联盟) OAID SDK, distributed as a vendor AAR that no registry serves.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier idSupplier);
}
