/*
 * Shared values for the video module: a download limit, string keys, two action suffixes, numeric
 * code strings, and tab and activity identifiers that reuse those codes. No field is final, so any
 * code can reassign any of them at run time.
 */
package com.evdanix.video.constants;

public class VideoConstants {
    public static int MAX_DOWNLOAD_COUNT = 3;
    public static int DEFAULT_DOWNLOAD_TYPE = 1;
    public static String CONTENT_NAVIGATOR_KEY = "content_navigatorKey";
    public static String FUNCTION_NAVIGATOR_KEY = "function_navigatorKey";
    public static String AD_NAVIGATOR_KEY = "ad_navigatorKey";
    public static String AAD_NAVIGATOR_KEY = "aad_navigatorKey";
    public static String SELL_BOOK_KEY = "sellbookkey";
    /**
     * Both action values begin with a dot, so they read as suffixes to be appended to another
     * string.
     */
    public static String DOWNLOAD_SUCCESS_ACTION = ".download.video.success";
    public static String DOWNLOAD_FAILURE_ACTION = ".download.video.failure";
    public static String CODE_101 = "101";
    public static String CODE_102 = "102";
    public static String CODE_103 = "103";
    public static String CODE_104 = "104";
    public static String CODE_105 = "105";
    public static String CODE_106 = "106";
    public static String CODE_107 = "107";
    public static String CODE_108 = "108";
    public static String CODE_109 = "109";
    public static String CODE_110 = "110";
    public static String CODE_111 = "111";
    public static String CODE_112 = "112";

    public static String FREE_VIDEO_KEY = "c_free_video";
    public static String VIDEO_DATA_KEY = "c_video_data";
    public static String XN_BACK_KEY = "c_xn_back";
    public static String COURSE_CONFIG = "course_config";
    public static String COURSE_FEATURE = "course_feature";
    public static String RESOURCE_ENTITIES = "resource_entities";
    public static String AD_CONFIG = "ad_config";
    public static String ACTION_CONFIG_AD = "action_config_ad";
    /**
     * These aliases copy the CODE_ references once, when the class is initialised. Reassigning
     * CODE_101 later leaves VIDEO_TAB holding "101".
     */
    public static String VIDEO_TAB = CODE_101;
    public static String LECTURE_TAB = CODE_102;
    public static String LIST_IMAGE = CODE_103;
    public static String ACTIVITY_SELLING = CODE_104;
    public static String ACTIVITY_TRIAL = CODE_105;
    public static String ACTIVITY_DOOR = CODE_106;
    /**
     * Plain mutable ints; the shown code gives no meaning to their values.
     */
    public static int serverType = 1;
    public static int environment = 3;
}
