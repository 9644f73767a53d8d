package downloader.core.cache.util;

/**
 * The label of a course's offline-cache state: 200 cached, 300 caching, anything else none.
 */
public class CacheKeyGenerator {

    public static String getDownStateText(int downState) {
        switch (downState) {
            case 200:
                return "已缓存";
            case 300:
                return "缓存中";
            default:
                return "";
        }
    }
}
