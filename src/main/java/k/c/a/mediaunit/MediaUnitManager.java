/*
 * Static entry point that hands back MediaUnitClient's instance for a Context.
 */
package k.c.a.mediaunit;

import android.content.Context;

public class MediaUnitManager {


    public static MediaUnitClient getClient(Context context) {
        return MediaUnitClient.getInstance(context);
    }
}
