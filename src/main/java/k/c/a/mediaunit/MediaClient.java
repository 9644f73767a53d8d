/*
 * Client subclass built from a Context and Looper, whose e() reports the fixed label
 * "MEDIA_CLIENT".
 */
package k.c.a.mediaunit;

import android.content.Context;
import android.os.Looper;

public class MediaClient extends com.coloros.ocs.base.common.c.b {
    protected MediaClient(Context context, Looper looper) {
        super(context, looper);
    }

    @Override
    public String e() {
        return "MEDIA_CLIENT";
    }
}
