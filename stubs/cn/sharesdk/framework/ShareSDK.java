// Stand-in for MobTech ShareSDK (no registry serves it): only what the app calls. Shares are
// recorded (ShareSDK.getShareRecords) and reported complete; sign-in gives a stand-in account.
package cn.sharesdk.framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, Platform> platforms = new HashMap<>();
    private static final List<Platform.ShareParams> records = new ArrayList<>();

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }

    static synchronized void record(Platform.ShareParams params) {
        records.add(params);
    }

    /** What was shared so far, oldest first. */
    public static synchronized List<Platform.ShareParams> getShareRecords() {
        return new ArrayList<>(records);
    }
}
