// Stand-in for the OPPO ColorOS OCS base SDK's client factory (shrunk name c.a.a, a_2 as its callers use it).
package com.coloros.ocs.base.common.c.a;

import android.content.Context;
import android.os.Looper;

import vendor.coloros.ocs.base.client.ClientSettings;

public abstract class a_2 {
    public abstract f a(Context context, Looper looper, ClientSettings clientSettings, Object obj);
}
