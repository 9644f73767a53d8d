/*
 * Static entry to the course (sku) store. Each method gets the SkuInfoApi from SkuInfoHolder,
 * which builds the preference-backed store on the first call with the given Context, then forwards
 * a read or a write. Writes are dropped silently and reads fall back to a default when no store is
 * returned. Only the Context of the very first call is used, and later calls get the same store
 * whatever Context they pass. Subject and question-bank subject values are keyed per skuId, and
 * names additionally per subject id, so setters and getters must be given the same ids.
 */
package com.evdanix.frame;

import android.content.Context;

import com.evdanix.frame_impl.holder.SkuInfoHolder;

import java.util.Map;

public class SkuFacade {
    public static void setSkuName(Context context,String skuName) {
        if (SkuInfoHolder.getSkuInfoApi(context) != null){
            SkuInfoHolder.getSkuInfoApi(context).setSkuName(skuName);
        }
    }
    public static void setTkSubjectId(Context context,long skuId,long tkSubjectId){
        if (SkuInfoHolder.getSkuInfoApi(context) != null){
            SkuInfoHolder.getSkuInfoApi(context).setTkSubjectId(skuId,tkSubjectId);
        }
    }
    public static void setSkuId(Context context,long skuId) {
        if (SkuInfoHolder.getSkuInfoApi(context) != null){
            SkuInfoHolder.getSkuInfoApi(context).setSkuId(skuId);
        }
    }
    /**
     * Returns 0 when no store exists, the same value the store reports for an unset sku id.
     */
    public static long getSkuId2(Context context){
        return SkuInfoHolder.getSkuInfoApi(context) != null ? SkuInfoHolder.getSkuInfoApi(context).getSkuId() :0;
    }
    public static String getSkuName(Context context){
        return SkuInfoHolder.getSkuInfoApi(context) != null ? SkuInfoHolder.getSkuInfoApi(context).getSkuName():"";
    }
    public static long getSkuParentId(Context context){
        return SkuInfoHolder.getSkuInfoApi(context) != null ? SkuInfoHolder.getSkuInfoApi(context).getSkuParentId():0;
    }
    public static boolean isSkuZx(Context context){
        // Unlike the other flags this falls back to true, matching the store's own default when
        // the preference is missing.
        return SkuInfoHolder.getSkuInfoApi(context) != null ? SkuInfoHolder.getSkuInfoApi(context).isSkuZx() : true;
    }
    public static long getSubjectId(Context context,long skuId){
        return SkuInfoHolder.getSkuInfoApi(context) != null ? SkuInfoHolder.getSkuInfoApi(context).getSubjectId(skuId) : 0;
    }

    public static long getTkSubjectId(Context context,long skuId) {
        return SkuInfoHolder.getSkuInfoApi(context) != null ? SkuInfoHolder.getSkuInfoApi(context).getTkSubjectId(skuId) : 0;
    }
    public static void setSubjectId(Context context,long skuId,long subjectId){
        if (SkuInfoHolder.getSkuInfoApi(context) != null){
            SkuInfoHolder.getSkuInfoApi(context).setSubjectId(skuId, subjectId);
        }
    }
    public static void setSubjectName(Context context,long skuId,long subjectId,String subjectName){
        if (SkuInfoHolder.getSkuInfoApi(context) != null){
            SkuInfoHolder.getSkuInfoApi(context).setSubjectName(skuId,subjectId,subjectName);
        }
    }
    public static void setTkSubjectName(Context context,long skuId,long tkSubjectId,String tkSubjectName){
        if (SkuInfoHolder.getSkuInfoApi(context) != null){
            SkuInfoHolder.getSkuInfoApi(context).setTkSubjectName(skuId,tkSubjectId,tkSubjectName);
        }
    }
    /**
     * Falls back to null rather than an empty string as getSkuName does, so callers must
     * null-check.
     */
    public static String getTkSubjectName(Context context,long skuId,long tkSubjectId){
        return SkuInfoHolder.getSkuInfoApi(context) != null ? SkuInfoHolder.getSkuInfoApi(context).getTkSubjectName(skuId,tkSubjectId) : null;
    }
    /**
     * 0 when no store exists; the store also treats 0 as not yet loaded and rereads the
     * preference.
     */
    public static int getMemberLevel(Context context){
        return SkuInfoHolder.getSkuInfoApi(context) != null ? SkuInfoHolder.getSkuInfoApi(context).getMemberLevel() : 0;
    }
    public static void setSkuZx(Context context,boolean isSkuZx){
        if (SkuInfoHolder.getSkuInfoApi(context) != null){
            SkuInfoHolder.getSkuInfoApi(context).setSkuZx(isSkuZx);
        }
    }
    /**
     * May be null both here and from the store, which returns null when no JSON has been saved.
     */
    public static Map<String, String> getMemberLevelIconMap(Context context){
        return SkuInfoHolder.getSkuInfoApi(context) != null ? SkuInfoHolder.getSkuInfoApi(context).getMemberLevelIconMap() : null;
    }
    public static String getMemberLevelIcon(Context context){
        return SkuInfoHolder.getSkuInfoApi(context) != null ? SkuInfoHolder.getSkuInfoApi(context).getMemberLevelIcon() : null;
    }
}
