// Stand-in for MobTech ShareSDK (cn.sharesdk.*), which no registry serves. It keeps the platforms
// by name and records every share and sign-in request made through them (see `shared`).
package cn.sharesdk.framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareSDK {
    /** Every share made through a platform or OnekeyShare, in order. */
    public static final List<Platform.ShareParams> shared = new ArrayList<>();
    private static final Map<String, Platform> platforms = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }
}
