package com.evdanix.qbankapp.appqbank;

import android.app.Application;

import com.evdanix.frame.AppInfoFacade;

/**
 * The app's start: registers the app info that every module reads before any screen opens.
 */
public class AQbankApplication extends Application {

  @Override
  public void onCreate() {
    super.onCreate();
    AppInfoFacade.setAppInfoApi(new AQbankAppInfo(this), true);
  }
}
