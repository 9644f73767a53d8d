// Stand-in for the MSA (移动安全联盟) OAID SDK, distributed as a vendor AAR that no registry serves.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
