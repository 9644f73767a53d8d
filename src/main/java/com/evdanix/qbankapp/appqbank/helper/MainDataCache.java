/*
 * Each getter re-reads and re-parses its key, so callers see the last applied value but pay a
 * parse per call, and getBeanBySkuId walks the whole list each time. The chosen category is stored
 * apart from the list, so it can name a category the list no longer holds.
 */
package com.evdanix.qbankapp.appqbank.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdanix.qbankapp.appqbank.bean.BigMainBean;
import com.evdanix.qbankapp.appqbank.bean.SubjectVo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the last exam-category list, the chosen category and its subjects as JSON in preferences,
 * so the home can show them when the server cannot be reached.
 */
public class MainDataCache {
  private static final String SP_NAME = "aqbank_main_data";
  private static final Gson GSON = new Gson();

  private static SharedPreferences sp(Context context) {
    return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
  }

  public static List<BigMainBean> getBeanList(Context context) {
    // Gson answers null for a missing key, which becomes an empty list, so callers never get null
    // here.
    List<BigMainBean> list = GSON.fromJson(sp(context).getString("bean_list", null),
        new TypeToken<List<BigMainBean>>() {}.getType());
    return list == null ? new ArrayList<>() : list;
  }

  public static void saveBeanList(Context context, List<BigMainBean> list) {
    sp(context).edit().putString("bean_list", GSON.toJson(list)).apply();
  }

  /**
   * The first entry with a matching skuId wins; null when no list was saved or none matches.
   */
  public static BigMainBean getBeanBySkuId(Context context, int skuId) {
    for (BigMainBean bean : getBeanList(context)) {
      if (bean.getSkuId() == skuId) {
        return bean;
      }
    }
    return null;
  }

  public static String getSkuName(Context context, int skuId) {
    BigMainBean bean = getBeanBySkuId(context, skuId);
    // An unknown category gives an empty name rather than null.
    return bean == null ? "" : bean.getSkuName();
  }

  public static void saveSkuBean(BigMainBean bean, Context context) {
    sp(context).edit().putString("sku_bean", GSON.toJson(bean)).apply();
  }

  public static BigMainBean getSkuBean(Context context) {
    // Null until saveSkuBean has run once.
    return GSON.fromJson(sp(context).getString("sku_bean", null), BigMainBean.class);
  }

  public static BigMainBean getCurrentBean(Context context) {
    return getSkuBean(context);
  }

  public static void saveSubjectList(Context context, List<SubjectVo> list) {
    sp(context).edit().putString("subject_list", GSON.toJson(list)).apply();
  }
}
