package com.evdanix.qbankapp.appqbank.helper;

import android.content.Context;

import com.evdanix.onlineconfig.api.OnlineConfigManager;

/**
 * The shell's start-up state: the user's login status and the init flags kept in preferences,
 * and the course page's sub-tab to open (0 choose courses, 1 classes).
 */
public class AppInitManager {
  private static final String SP_NAME = "aqbank_app_init";
  private static final AppInitManager INSTANCE = new AppInitManager();
  private int currentTab;

  public static AppInitManager getInstance() {
    return INSTANCE;
  }

  /** -1 logged out, 1 logged in. */
  public static void setStatus(Context context, int status) {
    context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putInt("status", status).apply();
  }

  public void initUser(Context context, boolean loggedIn) {
    setStatus(context, loggedIn ? 1 : -1);
  }

  /** Loads the online config for the newly chosen exam category. */
  public void initConfig(Context context) {
    OnlineConfigManager.getInstance().updateConfig(context);
  }

  public void setReady(Context context, boolean ready) {
    context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean("ready", ready).apply();
  }

  public void setFlag(Context context, boolean flag) {
    context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean("flag", flag).apply();
  }

  public void setCurrentTab(int tab) {
    currentTab = tab;
  }

  public void putCurrentTab(int tab) {
    currentTab = tab;
  }

  public int getCurrentTab() {
    return currentTab;
  }
}
