package com.evdanix.qbankapp.appqbank;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.os.Bundle;

import com.blankj.utilcode.util.Utils;
import com.evdanix.frame.AppInfoFacade;
import com.evdanix.frame.SkuFacade;
import com.evdanix.guide.GuideManager;
import com.evdanix.module_frame.integral.IntgHelper;
import com.evdanix.offline.frame.OfflineFrameHelper;
import com.evdanix.qbank.api.QbankRouterHelper;
import com.evdanix.qbankapp.appqbank.helper.AQbankChatRouter;
import com.evdanix.qbankapp.appqbank.helper.AQbankIntgCallBack;
import com.evdanix.qbankapp.appqbank.helper.MainDataCache;
import com.example.duia_customerService.router;
import com.evdanix.onlineconfig.agent.OnlineUpdateAgent;
import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.evdanix.privacyguide.PrivacyGuide;
import com.evdanix.privacyguide.annotation.InitMethod;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.TimerJob;
import com.evdanix.tool_core.helper.TopActivityManager;
import com.evernote.android.job.JobManager;
import com.facebook.drawee.backends.pipeline.Fresco;

import duia.duiaapp.login.core.constant.Constants;
import com.evdanix.unique_id.DuiaUniqueID;

/**
 * The app's start: registers the app info that every module reads, starts the libraries the modules
 * call, and tells TopActivityManager which screen is on top and whether the main screen exists.
 */
public class AQbankApplication extends Application {

  @Override
  public void onCreate() {
    super.onCreate();
    ApplicationsHelper.init(this);
    AppInfoFacade.setAppInfoApi(new AQbankAppInfo(this), true);
    Utils.init(this);
    Fresco.initialize(this);
    JobManager.create(this).addJobCreator(tag -> "TimerJob".equals(tag) ? new TimerJob() : null);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // the study reminder (NotifyAlarmReceiver) posts to this channel
      getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel("alarm_id", "alarm_name", NotificationManager.IMPORTANCE_HIGH));
    }
    Constants.setAPPTYPE(AppInfoFacade.getVersionCode());
    registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
      @Override
      public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
      }

      @Override
      public void onActivityStarted(Activity activity) {
        TopActivityManager.getInstance().adjustRefCount(true);
      }

      @Override
      public void onActivityResumed(Activity activity) {
        TopActivityManager.getInstance().updateTopActivity(activity, "AQbankMainActivity");
      }

      @Override
      public void onActivityPaused(Activity activity) {
      }

      @Override
      public void onActivityStopped(Activity activity) {
        TopActivityManager.getInstance().adjustRefCount(false);
      }

      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
      }

      @Override
      public void onActivityDestroyed(Activity activity) {
      }
    });
    PrivacyGuide.getInstance().init(this);
    initGuide();
    IntgHelper.getInstance().setIntgCallBack(new AQbankIntgCallBack());
    com.evdanix.module_frame.ai_class.AiClassFrameHelper.getInstance().setAiBasicsCallBack(new com.evdanix.qbankapp.appqbank.helper.AQbankAiBasicsCallBack());
    QbankRouterHelper.initQBank();
    OfflineFrameHelper.initDown();
    router.INSTANCE.configure(getResources().getInteger(R.integer.aqbank_customer_service_ent_number), new AQbankChatRouter());
    com.example.ad_banner.ADBannerAPI.Companion.getInstance().setAdClickListener(new com.evdanix.qbankapp.appqbank.helper.AQbankAdClickListener());
    registerReceivers();
  }

  /**
   * The onboarding guide: its environment follows the app's, and the exam category it picks becomes
   * the app's.
   */
  private void initGuide() {
    int env = AppInfoFacade.getEnvType();
    GuideManager.getInstance().init(this, (int) SkuFacade.getSkuId2(this),
        env == 193010 ? "rd" : env == 258546 ? "release" : "test", new GuideManager.GuideCallback() {
          @Override
          public void onStep(int step) {
          }

          @Override
          public void onActivityReady(Activity activity) {
          }

          @Override
          public void onSkuSelected(int sku) {
            SkuFacade.setSkuId(AQbankApplication.this, sku);
            SkuFacade.setSkuName(AQbankApplication.this, MainDataCache.getSkuName(AQbankApplication.this, sku));
          }

          @Override
          public void onGuideExit(Activity activity) {
            activity.finish();
          }
        });
  }

  /**
   * Reads the device's identifiers, so it runs once the user has accepted the privacy policy.
   */
  @InitMethod(priority = 10)
  public void initDeviceId() {
    DuiaUniqueID.Companion.getINSTANCE().init(this);
  }

  /**
   * Fetches the online parameters and the latest release once the user has accepted the privacy
   * policy; the main screen offers the update.
   */
  @InitMethod
  public void initOnlineConfig() {
    OnlineConfigManager.getInstance().updateConfig(this);
    OnlineUpdateAgent.Companion.getInstance().refresh();
  }

  /**
   * The shell's receivers, registered for the local broadcasts their senders send: the question
   * bank, video, flash sale, notice, login/logout, live module and open-class share.
   */
  private void registerReceivers() {
    androidx.localbroadcastmanager.content.LocalBroadcastManager manager =
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this);
    manager.registerReceiver(new com.evdanix.qbankapp.appqbank.receiver.QbankReceiver(),
        new android.content.IntentFilter(getPackageName() + ".QBANK_ACTION"));
    manager.registerReceiver(new com.evdanix.qbankapp.appqbank.receiver.VideoReceiver(),
        new android.content.IntentFilter(getPackageName() + ".videoReceiver.action"));
    android.content.IntentFilter flash = new android.content.IntentFilter("FLASH_HOME_ACTION");
    flash.addAction("FLASH_GOODS_DETAIL_ACTION");
    flash.addAction("FLASH_PAID_USER_JUMP_ACTION");
    manager.registerReceiver(new com.evdanix.qbankapp.appqbank.receiver.FlashSaleReceiver(), flash);
    manager.registerReceiver(new com.evdanix.qbankapp.appqbank.receiver.NoticeReceiver(),
        new android.content.IntentFilter(com.evdanix.notice.utils.NoticeManager.getInstance().getPackageName()));
    android.content.IntentFilter login = new android.content.IntentFilter(getPackageName() + ".loginSuccess");
    login.addAction("duia.login.outside.logout.success");
    manager.registerReceiver(new com.evdanix.qbankapp.appqbank.receiver.LoginSuccessReceive(), login);
    android.content.IntentFilter living = new android.content.IntentFilter(getPackageName() + ".loginSuccess");
    for (String action : new String[]{"JUMP_LOGIN", "SEEOUT_LIVING", "SEEOUT_RECORD", "JUMP_REGISTER", "SHARE_WECHAT",
        "SHARE_SINA", "SHARE_FRIENDCIRCLE", "JUMP_CONSULTATION", "BALANCE", "SHARE_QQ"}) {
      living.addAction("duia.living.outside." + action);
    }
    manager.registerReceiver(new com.evdanix.qbankapp.appqbank.receiver.LivingReceive(), living);
    manager.registerReceiver(new com.evdanix.qbankapp.appqbank.receiver.OpenCourseReceiver(),
        new android.content.IntentFilter(getPackageName() + ".opencourse.share"));
    manager.registerReceiver(new com.evdanix.qbankapp.appqbank.receiver.CourseReceiver(), new android.content.IntentFilter("COURSE_ACTION"));
  }
}
