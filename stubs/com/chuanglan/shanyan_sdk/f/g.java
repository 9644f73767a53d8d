// Stand-in for the Chuanglan Shanyan SDK (shrunk names): login result (1000 token, 1011 back).
package com.chuanglan.shanyan_sdk.f;

public interface g {
    void a(int code, String result);
}
