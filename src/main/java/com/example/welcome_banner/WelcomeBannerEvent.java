/*
 * Message posted on the default EventBus by WelcomeBannerFragment. It either reports a banner
 * click, or, with type -1 and no banner, reports that the banner should close. On a click, banner,
 * type and picUrl are always set, and the other fields are filled according to the banner's
 * clickType. Fields unrelated to that type keep Java defaults, 0 or null, so subscribers must read
 * type first to know which fields are meaningful.
 */
package com.example.welcome_banner;

/**
 * 欢迎页广告
 */

public class WelcomeBannerEvent {

    /**
     * Null on the dismissal event posted by dismissBanner.
     */
    private WelcomeBanner banner;

    /**
     * The banner's clickType for a click, or -1 for a dismissal.
     */
    private int type;

    /**
     * topicId comes from type 2 and categoryId from type 3. url comes from type 5, or from the
     * goodsListUrl of type 8. cityName comes from type 4, and skuId from type 1's parmas.comSkuId,
     * which is 0 when missing or not a number.
     */
    private int topicId;
    private int categoryId;
    private String url;
    private String cityName;
    private int skuId;
    private String picUrl;
    /**
     * commodityId comes from types 7 and 9; comSkuId comes from types 7, 8 and 9. A parse failure
     * in types 7, 8 or 9 sets commodityId to -1.
     */
    private int commodityId;
    private int comSkuId;

    /**
     * xnId carries type 6's raw value. params holds the raw JSON for types 7 to 10, or "" after a
     * failed parse in type 7 or 9. The two wxSmallProgram fields come from type 10's path and
     * userName.
     */
    private String xnId;
    private String params;
    private String wxSmallProgramUserName;
    private String wxSmallProgramPath;

    public int getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(int commodityId) {
        this.commodityId = commodityId;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }


    public WelcomeBanner getBanner() {
        return banner;
    }

    public void setBanner(WelcomeBanner banner) {
        this.banner = banner;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setXnId(String xnId) {
        this.xnId = xnId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getXnId() {
        return xnId;
    }


    public int getComSkuId() {
        return comSkuId;
    }

    public void setComSkuId(int comSkuId) {
        this.comSkuId = comSkuId;
    }

    public void setWxSmallProgramUserName(String wxSmallProgramUserName) {
        this.wxSmallProgramUserName = wxSmallProgramUserName;
    }

    public void setWxSmallProgramPath(String wxSmallProgramPath) {
        this.wxSmallProgramPath = wxSmallProgramPath;
    }

    @Override
    public String toString() {
        return "EvebtBusWelcomeBanner{" +
                "welcomeBanner=" + banner +
                ", type=" + type +
                ", topicId=" + topicId +
                ", categoryId=" + categoryId +
                ", url='" + url + '\'' +
                ", cityName='" + cityName + '\'' +
                ", skuId=" + skuId +
                ", picUrl='" + picUrl + '\'' +
                ", commodityId=" + commodityId +
                ", comSkuId=" + comSkuId +
                ", xnId='" + xnId + '\'' +
                ", params='" + params + '\'' +
                ", wxSmallProgramUserName='" + wxSmallProgramUserName + '\'' +
                ", wxSmallProgramPath='" + wxSmallProgramPath + '\'' +
                '}';
    }
}
