/*
 * Serializable data holder of ids, names, cover and icon urls, ordering numbers, a SubjectVo list
 * and two boolean flags. It also serves as a Comparator for its own type. compare reads only the
 * subjectOrder of its two arguments and never the fields of the instance it is called on, so any
 * instance can sort a list with higher subjectOrder first.
 */
package com.evdanix.qbankapp.appqbank.bean;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

public class BigMainBean implements Serializable, Comparator<BigMainBean> {

  private int id;
  private String skuName;
  private String skuCoverUrl;
  /**
   * sku is exposed twice: getSku and getSkuId both return it, and setSku and setSkuId both write
   * it.
   */
  private int sku;
  private int skuOrder;
  private String homeIconUrl;
  private int appType;
  private int topic;
  /**
   * Typed Object; Java serialization of the bean works only if the tag, the list held in
   * subjectRelation and its entries are serializable too.
   */
  private Object tag;
  private int groupId;
  private int state;
  private List<SubjectVo> subjectRelation;
  /**
   * Starts false; written through setSelected and read through isSelected.
   */
  private boolean isSelected = false;
  private String meiQiaId;
  private String selectedCoverUrl;
  private int categoryType;
  private String categoryName;
  private int baobanTopicId;
  private String xiaoneng;
  private int subjectOrder;
  private int categoryTeacher;
  private String coverUrl;
  private String selectedUrl;
  private int areaState;
  private int virtualSku;
  private int virtualSkuId;
  private String virtualSkuName;
  /**
   * Starts false until setOpenedSpecialArea changes it.
   */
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
   * Alias of getSku; both read the same field.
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

  public List<SubjectVo> getSubjectRelation() {
    return subjectRelation;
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

  public void setSelected(boolean selected) {
    isSelected = selected;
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
   * Alias of setSku; both write the same field.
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

  public void setSubjectRelation(List<SubjectVo> subjectRelation) {
    this.subjectRelation = subjectRelation;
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
  public int compare(BigMainBean bigMainBean, BigMainBean t1) {
    // Sorts in descending order of subjectOrder. For subjectOrder 5 against 3 the result is -1, so
    // 5 comes first. Equal orders give 0 and keep their relative order in a stable sort such as
    // Collections.sort. Both arguments must be non-null.
    int result = 0;
    if (bigMainBean.subjectOrder > t1.subjectOrder) {
      result = -1;
    } else if (bigMainBean.subjectOrder < t1.subjectOrder) {
      result = 1;
    }
    return result;
  }
}
