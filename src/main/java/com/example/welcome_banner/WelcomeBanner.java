/*
 * A Serializable banner record that Gson reads and writes by field name; BannerCache stores it and
 * WelcomeBannerFragment displays it. The image path and validity window can arrive either at top
 * level or inside the nested listImg object, and the getters merge the two, preferring the
 * top-level value. Gson reads fields rather than getters, so stored JSON keeps both sources raw
 * and the choice is made each time a getter runs.
 */
package com.example.welcome_banner;

import android.text.TextUtils;

import java.io.Serializable;

public class WelcomeBanner implements Serializable {
    private int id;

    private String originalId;

    private int showLevel;

    private String name;

    /**
     * Selects the branch WelcomeBannerFragment.onClick takes. Values 1 to 10 have their own
     * handling; any other value posts a bare event.
     */
    private int clickType;

    /**
     * The click target. Depending on clickType it is a plain number, a city name, a URL, an id, or
     * a JSON object.
     */
    private String toValue;

    private int viewNum;

    private long clickNum;

    private int status;

    ListImage listImg;

    private String logoImg;

    /**
     * Epoch milliseconds, compared with System.currentTimeMillis by BannerCache. A value of 0
     * means unset and defers to listImg.
     */
    private long beginTime;

    private long endTime;

    private int delType;

    private int skuId;

    /**
     * Nested image block; its fields are read only through the merging getters below.
     */
    class ListImage {
        private String imgPath;

        private long beginTime;

        private long endTime;

        public String getImgPath() {
            return imgPath;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public long getEndTime() {
            return endTime;
        }
    }

    public int getId() {
        return id;
    }

    public String getOriginalId() {
        return originalId;
    }

    public int getShowLevel() {
        return showLevel;
    }

    public String getName() {
        if (TextUtils.isEmpty(name)) {
            return "";
        } else {
            return name;
        }
    }

    public int getClickType() {
        return clickType;
    }

    public String getToValue() {
        if (TextUtils.isEmpty(toValue)) {
            return "";
        } else {
            return toValue;
        }
    }

    public int getViewNum() {
        return viewNum;
    }

    public long getClickNum() {
        return clickNum;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Creates an empty ListImage on the first call, so the merging getters never see null. The
     * created object then belongs to this banner and appears in any later JSON written from it.
     */
    public ListImage getListImg() {
        if (listImg == null) {
            listImg = new ListImage();
        }
        return listImg;
    }

    /**
     * Example: logoImg "a.png" with a listImg path of "b.png" returns "a.png". An empty or null
     * logoImg returns "b.png", or null if that is missing too.
     */
    public String getLogoImg() {
        String logoImg = getListImg().getImgPath();

        if (!TextUtils.isEmpty(this.logoImg)) {
            logoImg = this.logoImg;
        }

        return logoImg;
    }

    public long getBeginTime() {
        long beginTime = getListImg().getBeginTime();

        // A top-level value of 0 falls back to listImg's beginTime, which is itself 0 when absent.
        // A record with neither therefore has a window starting at 0.
        if (this.beginTime != 0) {
            beginTime = this.beginTime;
        }

        return beginTime;
    }

    public long getEndTime() {
        long endTime = getListImg().getEndTime();

        // Uses the same fallback as getBeginTime. An end of 0 from both sources makes BannerCache
        // treat the banner as expired.
        if (this.endTime != 0) {
            endTime = this.endTime;
        }

        return endTime;
    }


    public int getDelType() {
        return delType;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOriginalId(String originalId) {
        this.originalId = originalId;
    }

    public void setShowLevel(int showLevel) {
        this.showLevel = showLevel;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public void setToValue(String toValue) {
        this.toValue = toValue;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }

    public void setClickNum(long clickNum) {
        this.clickNum = clickNum;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setListImg(ListImage listImg) {
        this.listImg = listImg;
    }

    public void setLogoImg(String logoImg) {
        this.logoImg = logoImg;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setDelType(int delType) {
        this.delType = delType;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }
}
