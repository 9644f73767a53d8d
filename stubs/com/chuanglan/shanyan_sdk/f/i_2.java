// Stand-in for the Chuanglan Shanyan SDK (shrunk names): click on a custom view of the page.
package com.chuanglan.shanyan_sdk.f;

import android.content.Context;
import android.view.View;

public interface i_2 {
    void a(Context context, View view);
}
