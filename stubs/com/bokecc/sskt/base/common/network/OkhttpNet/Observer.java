// Stand-in for the CC (bokecc) classroom SDK's network-change Observer (not in the tree).
package com.bokecc.sskt.base.common.network.OkhttpNet;

public interface Observer {
    void update();
}
