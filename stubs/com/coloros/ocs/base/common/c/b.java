// Stand-in for the OPPO ColorOS OCS base SDK's client base class (shrunk name c.b, as its callers
// use it): a client bound to a context and looper, named by e().
package com.coloros.ocs.base.common.c;

import android.content.Context;
import android.os.Looper;

public abstract class b implements com.coloros.ocs.base.common.c.a.f {
    protected final Context context;
    protected final Looper looper;

    protected b(Context context, Looper looper) {
        this.context = context;
        this.looper = looper;
    }

    public abstract String e();
}
