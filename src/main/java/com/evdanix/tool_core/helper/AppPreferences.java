/*
 * Stores and reads small persistent app values through SharedPreferencesUtils, one static getter
 * or setter per key, nearly all in the preference file "duia_share_common". Each getter passes a
 * default that is returned when the key has never been written, so that default decides what
 * first-run code sees. Per-class or per-entry keys are built by concatenating a fixed prefix with
 * a skuId, classId, int or caller string, and a getter finds a value only when it builds exactly
 * the same key as its setter. Some methods take a Context and the rest use
 * ApplicationsHelper.getContext(). saveIntegralDakaState is the one writer that uses a different
 * file, "app_".
 */
package com.evdanix.tool_core.helper;

import android.content.Context;

import com.evdanix.library.duia_utils.SharedPreferencesUtils;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.tool_core.utils.DateFormatHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * AppPreferences 保存公共数据类
 */
public class AppPreferences {

    /**
     * Kept only in memory and never written to preferences here, so it is false again whenever the
     * process restarts.
     */
    public static boolean integralRegistered =false;

    public static void saveClassTopIds(List<Integer> classes) {
        if (CommonUtils.isNotEmptyList(classes)) {
            StringBuffer sb = new StringBuffer();
            for (int classId : classes) {
                sb.append(classId);
                sb.append("#@LG@#");
            }
            SharedPreferencesUtils.putData(ApplicationsHelper.getContext(), "duia_share_common", "ai_class_classes_top_ids", sb.toString());
        } else {
            SharedPreferencesUtils.putData(ApplicationsHelper.getContext(), "duia_share_common", "ai_class_classes_top_ids", "");
        }
    }

    /**
     * 获取置顶的ids
     */
    public static List<Integer> getClassTopIds() {
        String timesStr = SharedPreferencesUtils.getData(ApplicationsHelper.getContext(), "duia_share_common", "ai_class_classes_top_ids", "");
        if (CommonUtils.isValidString(timesStr)) {
            // String.split drops trailing empty strings, so the separator written after the last
            // id adds no empty element: "3#@LG@#5#@LG@#" gives ["3", "5"].
            String[] strings = timesStr.split("#@LG@#");
            List<Integer> longs = new ArrayList<>();
            for (String skuId : strings) {
                // Each piece must be a decimal int; any other text makes Integer.parseInt throw
                // NumberFormatException, which reaches the caller.
                longs.add(Integer.parseInt(skuId));
            }
            return longs;
        } else {
            // A new list is returned on each miss, so callers can add to it without touching
            // stored data.
            return new ArrayList<>();
        }
    }

    /**
     * 获取班级恢复进度
     */
    public static String getBanjiResumeProgress(Context context, String classesTimes) {
        // classesTimes is only the fallback for a missing "banji_resume_progress"; it is not part
        // of the key, so one stored value is shared by every caller.
        return SharedPreferencesUtils.getData(context, "duia_share_common", "banji_resume_progress", classesTimes);
    }

    public static void saveAppJson(Context context, String appJson) {
        SharedPreferencesUtils.putData(context, "duia_share_common", "app_app_json", appJson);
    }

    /**
     * 获取班级点击进入activity的时间
     */
    public static long getBanjiClickActivityTime(int skuId) {
        // The skuId is spliced in with no separator, e.g. skuId 12 reads
        // "banji_12click_activity_time"; the 0L default is a long, so the value is read as a long
        // and 0 is returned when none was saved.
        return SharedPreferencesUtils.getData(ApplicationsHelper.getContext(), "duia_share_common", "banji_" + skuId + "click_activity_time", 0l);
    }

    /**
     * 保存搜索标签的字符串
     */
    public static void saveAiClassSearchTag(String str) {
        SharedPreferencesUtils.putData(ApplicationsHelper.getContext(), "duia_share_common", "ai_class_search_tag", str);
    }

    /**
     * 登录账号位置
     * PHONE_STORAGE 手机本地存储
     */
    public static void saveLoginStorageLocation(String storageLocation) {
        SharedPreferencesUtils.putData(ApplicationsHelper.getContext(), "duia_share_common", "login_StorageLocation", storageLocation);
    }

    public static String getLoginPhone() {
        // Returns null, not an empty string, when no phone was saved, so callers must null-check;
        // getLoginPwAccount behaves the same way.
        return SharedPreferencesUtils.getData(ApplicationsHelper.getContext(), "duia_share_common", "login_LoginPhone", null);
    }

    public static String getLoginPwAccount() {
        return SharedPreferencesUtils.getData(ApplicationsHelper.getContext(), "duia_share_common", "login_PWAccount", null);
    }

    /**
     * 保存登录微信账号
     */
    public static void saveLoginWeixin(String str) {
        SharedPreferencesUtils.putData(ApplicationsHelper.getContext(), "duia_share_common", "login_weixin", str);
    }

    public static String getAiClassSearchTag() {
        return SharedPreferencesUtils.getData(ApplicationsHelper.getContext(), "duia_share_common", "ai_class_search_tag", "");
    }

    public static boolean isShowIntegralGift() {
        return SharedPreferencesUtils.getData(ApplicationsHelper.getContext(), "duia_share_common", "integral_ShowIntegralGift", false);
    }


    /**
     * 获取账号位置，默认 PHONE_STORAGE 手机本地存储
     */
    public static String getLoginStorageLocation() {
        return SharedPreferencesUtils.getData(ApplicationsHelper.getContext(), "duia_share_common", "login_StorageLocation", "PHONE_STORAGE");
    }

    /**
     * 接口需要统计上传的参数
     */
    public static String getTongjiParams() {
        return SharedPreferencesUtils.getData(ApplicationsHelper.getContext(), "duia_share_common", "login_TongjiParams", "");
    }

    public static boolean isFirstSendCode() {
        // False until setFirstSendCode(true) has been saved.
        return SharedPreferencesUtils.getData(ApplicationsHelper.getContext(), "duia_share_common", "login_firstSendCode", false);
    }

    public static String getUserInfoSid() {
        return SharedPreferencesUtils.getData(ApplicationsHelper.getContext(), "duia_share_common", "login_UserInfoSid", "");
    }

    public static String getLoginWeixin() {
        return SharedPreferencesUtils.getData(ApplicationsHelper.getContext(), "duia_share_common", "login_weixin", "");
    }

    public static void markBanjiDownBook() {
        SharedPreferencesUtils.putData(ApplicationsHelper.getContext(), "duia_share_common", "banji_down_book", true);
    }

    /**
     * Defaults to true, so a prompt counts as pending for any skuId until clearBanjiPrompt writes
     * false under the same "banji_prompt_" + skuId key.
     */
    public static boolean isBanjiPrompt(Context context, int skuId) {
        return SharedPreferencesUtils.getData(context, "duia_share_common", "banji_prompt_" + skuId, true);
    }

    /**
     * sharepreference 保存AppJobId
     */
    public static void saveAppJobId(Context context, int jobId) {
        // Overwrites the id that getAppJobId returns; saving 0 replaces any earlier id.
        SharedPreferencesUtils.putData(context, "duia_share_common", "app_job_id", jobId);
    }

    /**
     * 保存 AppMap json
     */
    public static void saveAppAppMapJson(Context context, String json) {
        SharedPreferencesUtils.putData(context, "duia_share_common", "app_app_map_json", json);
    }

    /**
     * 是否开启234G网络下缓存
     */
    public static boolean isOpen234GCache() {
        return SharedPreferencesUtils.getData(ApplicationsHelper.getContext(), "duia_share_common", "login_IsOpen234GCache", false);
    }

    public static boolean isOpenAppAutoCache() {
        // Unlike isOpen234GCache, auto cache reads as on until setOpenAppAutoCache(false) is
        // saved.
        return SharedPreferencesUtils.getData(ApplicationsHelper.getContext(), "duia_share_common", "login_IsOpenAppAutoCache", true);
    }

    public static void saveTongjiParams(String uid) {
        SharedPreferencesUtils.putData(ApplicationsHelper.getContext(), "duia_share_common", "login_TongjiParams", uid);
    }

    public static void saveUserInfoSid(String uid) {
        SharedPreferencesUtils.putData(ApplicationsHelper.getContext(), "duia_share_common", "login_UserInfoSid", uid);
    }

    /**
     * False until setAppPrivateGuide489(true) has been saved.
     */
    public static boolean isAppPrivateGuide489() {
        return SharedPreferencesUtils.getData(ApplicationsHelper.getContext(), "duia_share_common", "app_private_guide_489", false);
    }

    public static void saveBanjiClassRebuildStatus(int skuId, int status) {
        SharedPreferencesUtils.putData(ApplicationsHelper.getContext(), "duia_share_common", "banji_class_" + skuId + "_RebuildStatus", status);
    }

    public static int getBanjiClassRebuildStatusByClassId(int classId){
        // Reads "banji_class_" + classId + "_RebuildStatus_ByClassId", a different key from the
        // one saveBanjiClassRebuildStatus writes, so it does not see values saved there; 0 when
        // absent.
        return SharedPreferencesUtils.getData(ApplicationsHelper.getContext(), "duia_share_common", "banji_class_" + classId + "_RebuildStatus_ByClassId", 0);
    }

    public static void clearBanjiPrompt(Context context, int skuId) {
        SharedPreferencesUtils.putData(context, "duia_share_common", "banji_prompt_" + skuId, false);
    }

    public static void setFirstSendCode(boolean firstSendCode) {
        SharedPreferencesUtils.putData(ApplicationsHelper.getContext(), "duia_share_common", "login_firstSendCode", firstSendCode);
    }

    public static void saveLoginDownTime(int downTime) {
        SharedPreferencesUtils.putData(ApplicationsHelper.getContext(), "duia_share_common", "login_downTime", downTime);
    }

    /**
     * Reads the key saveBanjiClassRebuildStatus writes for the same skuId, e.g. skuId 5 uses
     * "banji_class_5_RebuildStatus"; 0 when nothing was saved.
     */
    public static int getBanjiClassRebuildStatus(int skuId) {
        return SharedPreferencesUtils.getData(ApplicationsHelper.getContext(), "duia_share_common", "banji_class_" + skuId + "_RebuildStatus", 0);
    }

    public static void saveBanjiLastWatchIdCourse(int skuId, int courseId) {
        SharedPreferencesUtils.putData(ApplicationsHelper.getContext(), "duia_share_common", "banji_LastWatchId_course_" + skuId, courseId);
    }

    public static void saveLoginExemptToken(String exemptToken) {
        SharedPreferencesUtils.putData(ApplicationsHelper.getContext(), "duia_share_common", "login_ExemptToken", exemptToken);
    }

    /**
     * Returns an empty string when nothing was saved; the key for 3 is "integral_3vipcomm", built
     * the same way saveIntegralVipComm builds it.
     */
    public static String getIntegralVipComm(int monthIntegralTime) {
        return SharedPreferencesUtils.getData(ApplicationsHelper.getContext(), "duia_share_common", "integral_" + monthIntegralTime + "vipcomm", "");
    }

    public static void setOpenAppAutoCache(boolean open) {
        SharedPreferencesUtils.putData(ApplicationsHelper.getContext(), "duia_share_common", "login_IsOpenAppAutoCache", open);
    }

    public static long getBanjiResumeTime(String to) {
        // -1L when nothing was saved under "banji_resume_time" + to.
        return SharedPreferencesUtils.getData(ApplicationsHelper.getContext(), "duia_share_common", "banji_resume_time" + to, -1l);
    }

    public static String getLoginExemptToken() {
        return SharedPreferencesUtils.getData(ApplicationsHelper.getContext(), "duia_share_common", "login_ExemptToken", "");
    }

    public static void saveBanjiClassChangeStatus(int skuId, int status) {
        SharedPreferencesUtils.putData(ApplicationsHelper.getContext(), "duia_share_common", "banji_class_" + skuId + "_ChangeStatus", status);
    }

    public static int getLoginDownTime() {
        // -1 when no down time has been saved.
        return SharedPreferencesUtils.getData(ApplicationsHelper.getContext(), "duia_share_common", "login_downTime", -1);
    }

    /**
     * 0 when absent, the same default as the rebuild and drop-out status getters.
     */
    public static int getBanjiClassChangeStatus(int skuId) {
        return SharedPreferencesUtils.getData(ApplicationsHelper.getContext(), "duia_share_common", "banji_class_" + skuId + "_ChangeStatus", 0);
    }

    public static void setShowIntegralGift(boolean showIntegralGift) {
        SharedPreferencesUtils.putData(ApplicationsHelper.getContext(), "duia_share_common", "integral_ShowIntegralGift", showIntegralGift);
    }

    public static boolean isBanjiDownBook() {
        return SharedPreferencesUtils.getData(ApplicationsHelper.getContext(), "duia_share_common", "banji_down_book", false);
    }

    /**
     * Stores two values: chapterId under "banji_LastWatchId_" + skuId and, through
     * saveBanjiLastWatchIdCourse, courseId under "banji_LastWatchId_course_" + skuId.
     */
    public static void saveBanjiLastWatchId(int skuId, int chapterId, int courseId) {
        SharedPreferencesUtils.putData(ApplicationsHelper.getContext(), "duia_share_common", "banji_LastWatchId_" + skuId, chapterId);
        saveBanjiLastWatchIdCourse(skuId, courseId);
    }

    public static void saveBanjiResume(String to, boolean resume) {
        SharedPreferencesUtils.putData(ApplicationsHelper.getContext(), "duia_share_common", "banji_resume" + to, resume);
    }

    public static void saveBanjiResumeTime(String to, long time) {
        SharedPreferencesUtils.putData(ApplicationsHelper.getContext(), "duia_share_common", "banji_resume_time" + to, time);
    }

    public static boolean isBanjiResume(String to) {
        return SharedPreferencesUtils.getData(ApplicationsHelper.getContext(), "duia_share_common", "banji_resume" + to, false);
    }

    public static void setAppPrivateGuide489(boolean privateGuide489) {
        SharedPreferencesUtils.putData(ApplicationsHelper.getContext(), "duia_share_common", "app_private_guide_489", privateGuide489);
    }

    public static String getAppAppMapJson(Context context, String json) {
        return SharedPreferencesUtils.getData(context, "duia_share_common", "app_app_map_json", json);
    }

    /**
     * def is returned only when "app_job_id" has never been written.
     */
    public static int getAppJobId(Context context, int def) {
        return SharedPreferencesUtils.getData(context, "duia_share_common", "app_job_id", def);
    }

    public static void saveRecruitOfflineClassInfo(String info, int skuId) {
        SharedPreferencesUtils.putData(ApplicationsHelper.getContext(), "duia_share_common", "recruit_offline_class_info_" + skuId, info);
    }

    /**
     * 保存标记
     */
    public static void saveAppFlag(Context context, String flag, boolean isxianxiangoke) {
        // The key is "app_" + flag, e.g. flag "class_tip" gives "app_class_tip", the same key
        // isAppClassTip reads; getAppFlag builds its key the same way.
        SharedPreferencesUtils.putData(context, "duia_share_common", "app_" + flag, isxianxiangoke);
    }

    public static void saveBanjiClickSendAddressTime(long time, int skuId) {
        SharedPreferencesUtils.putData(ApplicationsHelper.getContext(), "duia_share_common", "banji_" + skuId + "click_send_address_time", time);
    }

    public static void saveBanjiClassDropOutStatus(int skuId, int status) {
        SharedPreferencesUtils.putData(ApplicationsHelper.getContext(), "duia_share_common", "banji_class_" + skuId + "_DropOutStatus", status);
    }

    /**
     * 是否首次创建resume
     */
    public static boolean isBanjiFirstToCreateResume(Context context, int skuId) {
        // Defaults to true per skuId; the key has no separator, so skuId 7 reads
        // "banji_is_first_to_create_resume7".
        return SharedPreferencesUtils.getData(context, "duia_share_common", "banji_is_first_to_create_resume" + skuId, true);
    }

    public static int getBanjiClassDropOutStatus(int skuId) {
        return SharedPreferencesUtils.getData(ApplicationsHelper.getContext(), "duia_share_common", "banji_class_" + skuId + "_DropOutStatus", 0);
    }

    public static String getAppJson(Context context, String str) {
        return SharedPreferencesUtils.getData(context, "duia_share_common", "app_app_json", str);
    }

    public static void setOpen234GCache(boolean open234GCache) {
        SharedPreferencesUtils.putData(ApplicationsHelper.getContext(), "duia_share_common", "login_IsOpen234GCache", open234GCache);
    }

    /**
     * The fallback comes from the caller, so what an unsaved tip setting means is decided at each
     * call site.
     */
    public static boolean isAppClassTip(Context context, boolean def) {
        return SharedPreferencesUtils.getData(context, "duia_share_common", "app_class_tip", def);
    }

    public static void setLoginPwAccount(String PwAccount) {
        SharedPreferencesUtils.putData(ApplicationsHelper.getContext(), "duia_share_common", "login_PWAccount", PwAccount);
    }

    public static boolean getAppFlag(Context context, String flag, boolean isxianxiangoke) {
        return SharedPreferencesUtils.getData(context, "duia_share_common", "app_" + flag, isxianxiangoke);
    }

    public static void saveIntegralDakaState(Context context, boolean dakaState) {
        // Both values go to the "app_" preference file, not "duia_share_common": first the current
        // time from DateFormatHelper.getCurrentTime(), then the state, so readers of either key
        // must open the "app_" file.
        SharedPreferencesUtils.putData(context, "app_", "integral_daka_state_time", DateFormatHelper.getCurrentTime());
        SharedPreferencesUtils.putData(context, "app_", "integral_daka_state", dakaState);
    }

    public static void saveLoginPhone(String loginPhone) {
        SharedPreferencesUtils.putData(ApplicationsHelper.getContext(), "duia_share_common", "login_LoginPhone", loginPhone);
    }

    public static void saveIntegralVipComm(int monthIntegralTime, String vipComm) {
        SharedPreferencesUtils.putData(ApplicationsHelper.getContext(), "duia_share_common", "integral_" + monthIntegralTime + "vipcomm", vipComm);
    }

    public static void saveClassReportRankJpush(boolean isClassReport) {
        SharedPreferencesUtils.putData(ApplicationsHelper.getContext(), "duia_share_common", "app_classReportRank_jpush", isClassReport);
    }
    public static boolean isClassReportRankJpush() {
        return SharedPreferencesUtils.getData(ApplicationsHelper.getContext(), "duia_share_common", "app_classReportRank_jpush",false);
    }

}
