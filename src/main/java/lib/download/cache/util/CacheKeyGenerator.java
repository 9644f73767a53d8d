package lib.download.cache.util;

/**
 * The key a cached courseware file is known by: class, kind, chapter and course.
 */
public class CacheKeyGenerator {

    public static String generate(String classId, int type, int chapterId, long courseId) {
        return classId + "_" + type + "_" + chapterId + "_" + courseId;
    }
}
