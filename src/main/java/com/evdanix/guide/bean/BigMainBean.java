/*
 * Serializable data holder for one sku entry that groups category, area, topic, virtual sku, cover
 * and icon fields, plus a client-side selection flag and a free tag. It is also its own
 * Comparator, so any instance can be passed to a sort to order a list by subjectOrder, highest
 * first. The sku field is exposed through two getter and setter pairs.
 */
package com.evdanix.guide.bean;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Because Comparator is implemented on the bean, sorting code needs an instance, even a blank new
 * BigMainBean(), to pass as the comparator.
 */
public class BigMainBean  implements Serializable, Comparator<BigMainBean> {
    private int appType;
    private int id;
    private String skuCoverUrl;
    private int sku;
    /**
     * compare never reads this field; only subjectOrder decides the order.
     */
    private int skuOrder;
    private String skuName;

    private int state;
    private String categoryName;
    private int categoryType;
    private int categoryTeacher;

    private int areaState;
    private int topic;
    private int virtualSku;
    private int virtualSkuId;
    private String virtualSkuName;
    private String homeIconUrl;

    private String xiaoneng;
    private String meiQiaId;
    private int baobanTopicId;
    private int groupId;

    /**
     * Any object can be stored here, but serializing the bean then needs the tag to be
     * Serializable or null, or Java throws NotSerializableException.
     */
    private Object tag;

    private String coverUrl;
    private String selectedCoverUrl;
    private String selectedUrl;

    private int subjectOrder;
    /**
     * compare never reads this flag, so selecting an entry doesn't move it in a sort.
     */
    private boolean isSelected = false; // 选中状态
    private boolean openedSpecialArea = false;

    public int getAppType() {
        return appType;
    }

    public int getAreaState() {
        return areaState;
    }

    public int getBaobanTopicId() {
        return baobanTopicId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getCategoryTeacher() {
        return categoryTeacher;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getHomeIconUrl() {
        return homeIconUrl;
    }

    public int getId() {
        return id;
    }

    public String getMeiQiaId() {
        return meiQiaId;
    }

    public String getSelectedCoverUrl() {
        return selectedCoverUrl;
    }

    public String getSelectedUrl() {
        return selectedUrl;
    }

    public int getSku() {
        return sku;
    }

    public String getSkuCoverUrl() {
        return skuCoverUrl;
    }

    /**
     * Alias of getSku: both read the one sku field, so there is no separate sku id to keep in
     * step.
     */
    public int getSkuId() {
        return sku;
    }

    public String getSkuName() {
        return skuName;
    }

    public int getSkuOrder() {
        return skuOrder;
    }

    public int getState() {
        return state;
    }

    public int getSubjectOrder() {
        return subjectOrder;
    }

    public Object getTag() {
        return tag;
    }

    public int getTopic() {
        return topic;
    }

    public int getVirtualSku() {
        return virtualSku;
    }

    public int getVirtualSkuId() {
        return virtualSkuId;
    }

    public String getVirtualSkuName() {
        return virtualSkuName;
    }

    public String getXiaoneng() {
        return xiaoneng;
    }

    public boolean isOpenedSpecialArea() {
        return openedSpecialArea;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setAreaState(int areaState) {
        this.areaState = areaState;
    }

    public void setBaobanTopicId(int baobanTopicId) {
        this.baobanTopicId = baobanTopicId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryTeacher(int categoryTeacher) {
        this.categoryTeacher = categoryTeacher;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setHomeIconUrl(String homeIconUrl) {
        this.homeIconUrl = homeIconUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMeiQiaId(String meiQiaId) {
        this.meiQiaId = meiQiaId;
    }

    public void setOpenedSpecialArea(boolean openedSpecialArea) {
        this.openedSpecialArea = openedSpecialArea;
    }

    public void setSelectedCoverUrl(String selectedCoverUrl) {
        this.selectedCoverUrl = selectedCoverUrl;
    }

    public void setSelectedUrl(String selectedUrl) {
        this.selectedUrl = selectedUrl;
    }

    public void setSku(int sku) {
        this.sku = sku;
    }

    public void setSkuCoverUrl(String skuCoverUrl) {
        this.skuCoverUrl = skuCoverUrl;
    }

    /**
     * Alias of setSku; a later call to either setter overwrites the value that both getters
     * return.
     */
    public void setSkuId(int sku) {
        this.sku = sku;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public void setSkuOrder(int skuOrder) {
        this.skuOrder = skuOrder;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSubjectOrder(int subjectOrder) {
        this.subjectOrder = subjectOrder;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setTopic(int topic) {
        this.topic = topic;
    }

    public void setVirtualSku(int virtualSku) {
        this.virtualSku = virtualSku;
    }

    public void setVirtualSkuId(int virtualSkuId) {
        this.virtualSkuId = virtualSkuId;
    }

    public void setVirtualSkuName(String virtualSkuName) {
        this.virtualSkuName = virtualSkuName;
    }

    public void setXiaoneng(String xiaoneng) {
        this.xiaoneng = xiaoneng;
    }
    @Override
    public int compare(BigMainBean o1, BigMainBean o2) {
        // Comparing with > and < keeps the result to -1, 0 or 1 for any two int values, with no
        // arithmetic that could overflow.
        if (o1.subjectOrder > o2.subjectOrder) {
            return -1;
        } else if (o1.subjectOrder < o2.subjectOrder) {
            return 1;
        } else {
            return 0;
        }
    }
}
