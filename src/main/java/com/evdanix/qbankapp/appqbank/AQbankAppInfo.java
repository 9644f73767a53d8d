package com.evdanix.qbankapp.appqbank;

import android.content.Context;
import android.content.pm.PackageManager;

import com.evdanix.frame_impl.api.AppInfoApi;

/**
 * This app's identity for the modules: its name and version from the package, the release
 * environment.
 */
public class AQbankAppInfo implements AppInfoApi {

  private final Context context;

  public AQbankAppInfo(Context context) {
    this.context = context.getApplicationContext();
  }

  @Override
  public String getAppName() {
    return context.getString(R.string.app_name);
  }

  @Override
  public String getAppKey() {
    return "";
  }

  @Override
  public String getAppSecret() {
    return "";
  }

  @Override
  public int getVersionCode() {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      return 0;
    }
  }

  @Override
  public int getEnvType() {
    return 258546;
  }

  @Override
  public boolean isDebug() {
    return false;
  }

  @Override
  public String getChannel() {
    return "";
  }
}
