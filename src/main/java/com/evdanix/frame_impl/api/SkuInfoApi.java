/*
 * Contract for the selected course (sku) and its per-sku subject data, implemented by
 * PreferenceSkuInfo and reached through SkuInfoHolder and SkuFacade.
 */
package com.evdanix.frame_impl.api;

import java.util.Map;

//sku课程数据接口
public interface SkuInfoApi {

    String getSkuName();
    String getMemberLevelIcon();
    int getMemberLevel();
    long getSkuParentId();
    long getSkuId();
    void setSkuId(long skuId);
    boolean isSkuZx();
    //根据skuid获取subjectId
    long getSubjectId(long skuId);
    //根据skuid获取科目在题库中的id
    long getTkSubjectId(long skuId);
    //根据skuid获取科目在题库中的name
    String getTkSubjectName(long skuId,long tkSubjectId);
    void setSkuName(String skuName);
    /**
     * Names are keyed by both skuId and tkSubjectId, so reading one back with getTkSubjectName
     * needs the same pair.
     */
    void setTkSubjectName(long skuId,long tkSubjectId,String tkSubjectName);
    void setSkuZx(boolean isSkuZx);
    void setSubjectId(long skuId,long subjectId);
    void setTkSubjectId(long skuId,long tkSubjectId);
    Map<String, String> getMemberLevelIconMap();

    //根据skuid和科目id保存科目名
    void setSubjectName(long skuId, long subjectId, String subjectName);

}
