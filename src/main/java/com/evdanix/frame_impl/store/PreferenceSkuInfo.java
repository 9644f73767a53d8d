/*
 * Stores the selected course (sku) and per-sku subject data in one private SharedPreferences file,
 * opened once through a lazily built singleton. Scalar values such as the sku name, id and member
 * level are cached in fields. A getter reads the preference only while its field still holds null
 * or 0, and setSkuId and setSkuName write the preference and the field together. Per-sku subject
 * ids and names are not cached: their keys append the skuId, and for names also the subject id,
 * and they are read on every call. Some writes use apply, which is asynchronous, and others
 * commit, which writes synchronously on the calling thread.
 */
package com.evdanix.frame_impl.store;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.evdanix.frame_impl.api.SkuInfoApi;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Suppresses lint warnings for the synchronous commit() calls below.
 */
@SuppressLint({"ApplySharedPref", "NewApi"})
public class PreferenceSkuInfo implements SkuInfoApi {


    // Set once by initPrefs during getInstance; the null checks below make a method return its
    // default or skip its write when this is absent.
    private SharedPreferences prefs;
    private static PreferenceSkuInfo instance;
    private PreferenceSkuInfo(){}

    // Cache fields. Null or 0 means not yet loaded, so a stored 0 or a missing key is reread on
    // each call.
    private Map<String, String> memberLevelIconMap;
    private long skuParentId;
    private long skuId;
    private int memberLevel;
    private String skuName;
    private String memberLevelIcon;

    // Double-checked creation. The first caller's Context opens the preferences and later Contexts
    // are ignored.
    public static PreferenceSkuInfo getInstance(Context context){
        if(instance == null){
            synchronized (PreferenceSkuInfo.class) {
                if (instance == null) {
                    instance = new PreferenceSkuInfo();
                    instance.initPrefs(context);
                }
            }
        }
        return instance;
    }

    private void initPrefs(Context context){
        prefs = context.getSharedPreferences("duia_info_config", Context.MODE_PRIVATE);
    }

    @Override
    public String getSkuName() {
        if(skuName==null&&prefs!=null){
            skuName = prefs.getString("duia_info_sku_name",null);
        }
        return skuName;
    }

    @Override
    public String getMemberLevelIcon() {
        if(memberLevelIcon==null&&prefs!=null){
            memberLevelIcon = prefs.getString("duia_info_member_level_icon",null);
        }
        return memberLevelIcon;
    }

    @Override
    public int getMemberLevel() {
        if(memberLevel==0&&prefs!=null){
            memberLevel = prefs.getInt("duia_info_member_level",0);
        }
        return memberLevel;
    }

    @Override
    public long getSkuParentId() {
        if(skuParentId==0&&prefs!=null){
            skuParentId = prefs.getLong("duia_info_sku_parent_id",0);
        }
        return skuParentId;
    }

    @Override
    public long getSkuId() {
        if(skuId==0&&prefs!=null){
            skuId = prefs.getLong("duia_info_sku_id",0);
        }
        return skuId;
    }

    @Override
    public void setSkuId(long skuId) {
        // Compares with the stored id, loading the cache from prefs first if it is not loaded yet.
        if(getSkuId()!=skuId&&prefs!=null){
            prefs.edit().putLong("duia_info_sku_id",skuId).apply();
            instance.skuId = skuId;
        }
    }

    @Override
    public boolean isSkuZx() {
        return prefs!=null?prefs.getBoolean("duia_info_sku_zx",true):true;
    }

    @Override
    public long getSubjectId(long skuId) {
        // Example: skuId 12 reads the key ending in _12, defaulting to 0 when it is absent.
        return prefs!=null?prefs.getLong("duia_info_subject_id_"+skuId,0):0;
    }

    @Override
    public long getTkSubjectId(long skuId) {
        return prefs!=null?prefs.getLong("duia_info_tk_subject_id_"+skuId,0):0;
    }

    @Override
    public String getTkSubjectName(long skuId, long tkSubjectId) {
        // Example: skuId 3 and tkSubjectId 40 read the key ending in _3_40.
        return prefs!=null?prefs.getString("duia_info_tk_subject_name_"+skuId+"_"+tkSubjectId,null):null;
    }

    @Override
    public void setSubjectId(long skuId, long subjectId) {
        if(prefs!=null){
            prefs.edit().putLong("duia_info_tk_subject_id_"+skuId,subjectId).commit();
        }
    }

    @Override
    public void setSubjectName(long skuId, long subjectId, String subjectName) {
        if(prefs!=null){
            prefs.edit().putString("duia_info_subject_name_"+skuId+"_"+subjectId,subjectName).commit();
        }
    }

    @Override
    public void setTkSubjectId(long skuId, long tkSubjectId) {
        if(prefs!=null){
            prefs.edit().putLong("duia_info_subject_id_"+skuId,tkSubjectId).commit();
        }
    }

    @Override
    public void setSkuName(String skuName) {
        if(prefs!=null){
            // Unlike setSkuId, this writes even when the name is unchanged. A null name removes
            // the key, so the next getSkuName rereads the preference and returns null.
            prefs.edit().putString("duia_info_sku_name",skuName).apply();
            instance.skuName = skuName;
        }
    }

    @Override
    public void setTkSubjectName(long skuId, long tkSubjectId, String tkSubjectName) {
        if(prefs!=null){
            prefs.edit().putString("duia_info_tk_subject_name_"+skuId+"_"+tkSubjectId,tkSubjectName).commit();
        }
    }

    @Override
    public void setSkuZx(boolean isSkuZx) {
        if(prefs!=null){
            prefs.edit().putBoolean("duia_info_sku_zx",isSkuZx).commit();
        }
    }

    @Override
    public Map<String, String> getMemberLevelIconMap() {
        if(memberLevelIconMap==null&&prefs!=null){
            // With no saved string Gson returns null, so the map stays null and the next call
            // reads the preference again.
            String spmemberLevelIconMap = prefs.getString("duia_info_member_level_icon_list",null);
            Gson gson =new Gson();
            memberLevelIconMap = gson.fromJson(spmemberLevelIconMap, new TypeToken<Map<String, String>>(){}.getType());
        }
        return memberLevelIconMap;
    }

}
