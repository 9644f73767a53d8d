// Stand-in for the China Mobile (CMCC) quick-login SDK: app resources looked up by name.
package duia.cmic.sso.sdk.utils;

import android.content.Context;

public class ResourceUtils {
    public static int getAnimId(Context context, String name) {
        return context.getResources().getIdentifier(name, "anim", context.getPackageName());
    }
}
