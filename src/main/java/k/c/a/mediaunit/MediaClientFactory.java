/*
 * Factory whose a() builds a MediaClient from the given Context and Looper; the settings and the
 * extra object are not used.
 */
package k.c.a.mediaunit;

import android.content.Context;
import android.os.Looper;

import vendor.coloros.ocs.base.client.ClientSettings;

public class MediaClientFactory extends com.coloros.ocs.base.common.c.a.a_2 {
    @Override
    public com.coloros.ocs.base.common.c.a.f a(Context context, Looper looper, ClientSettings clientSettings, Object obj) {
        return new MediaClient(context, looper);
    }

}
