// Stand-in for the Chuanglan Shanyan SDK (shrunk names): whether the authorisation page opened (1000).
package com.chuanglan.shanyan_sdk.f;

public interface h_2 {
    void a(int code, String result);
}
