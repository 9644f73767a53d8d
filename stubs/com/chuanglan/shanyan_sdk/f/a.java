// Stand-in for the Chuanglan Shanyan SDK (shrunk names): click events of the authorisation page.
package com.chuanglan.shanyan_sdk.f;

public interface a {
    void a(int type, int code, String message);
}
