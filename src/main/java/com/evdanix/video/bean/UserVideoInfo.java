/*
 * Holds one user's video settings for one course as a plain mutable record that UserVideoInfoDao
 * saves as one row of USER_VIDEO_INFO. Every field is public and also has accessors. When binding
 * an insert, the DAO reads through the isX and getX accessors. When loading a row, it writes
 * through the setters, so renaming an accessor breaks that mapping. Each boolean field has both an
 * isX and a getX reader returning the same field, and allowDownload has two setters that write the
 * same field. No method validates or derives a value; each reads or writes exactly one field.
 */
package com.evdanix.video.bean;

/**
 * 看视频的用户及当前课程的设置
 */
public class UserVideoInfo {
    /**
     * Primary key of the row: the DAO always binds it on insert, and after an insert it overwrites
     * it with the new row id narrowed to int.
     */
    public int id;
    public int userId;
    /**
     * May be null; the DAO then leaves its column NULL and reads NULL back as null.
     */
    public String password;
    public int courseId;
    public int dicCodeId;
    public int skuId;
    public int rskuId;
    /**
     * Stored as a plain integer column, unlike the boolean flags, so any int value round-trips
     * unchanged.
     */
    public int isVipCourse;
    /**
     * This flag and the other booleans are stored as 1 or 0 and read back as true for any nonzero
     * value.
     */
    public boolean vipUser;
    public boolean checkvip;
    public boolean showChapterName;
    public boolean allowDownload;
    public boolean loginOfDownload;
    public boolean allowAutoCache;
    public boolean deleteBaoban;
    /**
     * May be null and is handled the same way as password.
     */
    public String broadCastAction;
    public int webViewType;
    public boolean isAdVideoBook;
    public boolean isAdVipState;

    /**
     * Leaves ints at 0, booleans false and strings null; the DAO calls this constructor before
     * filling every field from a cursor.
     */
    public UserVideoInfo() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getDicCodeId() {
        return dicCodeId;
    }

    public void setDicCodeId(int dicCodeId) {
        this.dicCodeId = dicCodeId;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getRskuId() {
        return rskuId;
    }

    public void setRskuId(int rskuId) {
        this.rskuId = rskuId;
    }

    public int getIsVipCourse() {
        return isVipCourse;
    }

    public void setIsVipCourse(int isVipCourse) {
        this.isVipCourse = isVipCourse;
    }

    public boolean isVipUser() {
        return vipUser;
    }

    public boolean getVipUser() {
        return vipUser;
    }

    public void setVipUser(boolean vipUser) {
        this.vipUser = vipUser;
    }

    public boolean isCheckvip() {
        return checkvip;
    }

    public boolean getCheckvip() {
        return checkvip;
    }

    public void setCheckvip(boolean checkvip) {
        this.checkvip = checkvip;
    }

    public boolean isShowChapterName() {
        return showChapterName;
    }

    public boolean getShowChapterName() {
        return showChapterName;
    }

    public void setShowChapterName(boolean showChapterName) {
        this.showChapterName = showChapterName;
    }

    public boolean getIsAllowDownload() {
        return allowDownload;
    }

    /**
     * Writes the same field as setAllowDownload, so a value set through either one is seen by all
     * three readers.
     */
    public void setIsAllowDownload(boolean allowDownload) {
        this.allowDownload = allowDownload;
    }

    public boolean isAllowDownload() {
        return allowDownload;
    }

    public boolean getAllowDownload() {
        return allowDownload;
    }

    public void setAllowDownload(boolean allowDownload) {
        this.allowDownload = allowDownload;
    }

    public boolean isLoginOfDownload() {
        return loginOfDownload;
    }

    public boolean getLoginOfDownload() {
        return loginOfDownload;
    }

    public void setLoginOfDownload(boolean loginOfDownload) {
        this.loginOfDownload = loginOfDownload;
    }

    public boolean isAllowAutoCache() {
        return allowAutoCache;
    }

    public boolean getAllowAutoCache() {
        return allowAutoCache;
    }

    public void setAllowAutoCache(boolean allowAutoCache) {
        this.allowAutoCache = allowAutoCache;
    }

    public boolean isDeleteBaoban() {
        return deleteBaoban;
    }

    public boolean getDeleteBaoban() {
        return deleteBaoban;
    }

    public void setDeleteBaoban(boolean deleteBaoban) {
        this.deleteBaoban = deleteBaoban;
    }

    public String getBroadCastAction() {
        return broadCastAction;
    }

    public void setBroadCastAction(String broadCastAction) {
        this.broadCastAction = broadCastAction;
    }

    public int getWebViewType() {
        return webViewType;
    }

    public void setWebViewType(int webViewType) {
        this.webViewType = webViewType;
    }

    public boolean isIsAdVideoBook() {
        return isAdVideoBook;
    }

    public boolean getIsAdVideoBook() {
        return isAdVideoBook;
    }

    public void setIsAdVideoBook(boolean isAdVideoBook) {
        this.isAdVideoBook = isAdVideoBook;
    }

    public boolean isIsAdVipState() {
        return isAdVipState;
    }

    public boolean getIsAdVipState() {
        return isAdVipState;
    }

    public void setIsAdVipState(boolean isAdVipState) {
        this.isAdVipState = isAdVipState;
    }
}
