/*
 * Gathers helpers for the live module: the environment name derived from the app's env type, the
 * application context, preference-backed settings and subscription toggling. toggleSubscribe
 * changes the entry and a per-user preference at once, then sends the subscribe or cancel request
 * without waiting for the reply.
 */
package com.evdanix.openlive.util;

import android.content.Context;
import android.util.Log;

import com.evdanix.frame.AppInfoFacade;
import com.evdanix.frame.LoginFacade;
import com.evdanix.frame.SkuFacade;
import com.evdanix.openlive.api.ApiClient;
import com.evdanix.openlive.bean.BaseModle;
import com.evdanix.openlive.bean.OpenLive;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveUtils {

  private static ThreadLocal<Long> lastClickTime = new ThreadLocal<>();
  private static ThreadLocal<Long> lastShareCLickTime = new ThreadLocal<>();

  public static String getEnvironment() {
    // Only these two env types map to test environments; any other value yields "release".
    if (AppInfoFacade.getEnvType() == 127474) {
      return "test";
    } else if (AppInfoFacade.getEnvType() == 193010) {
      return "rdtest";
    } else {
      return "release";
    }
  }

  public static Context getAppContext() {
    return ApplicationHolder.getApplication();
  }

  public static int getUserId() {
    // The long result is narrowed to int, so its high bits are dropped.
    return (int) SkuFacade.getSkuId2(ApplicationHolder.getApplication());
  }

  public static boolean isSubscribeCancelable() {
    // Cancelling is allowed unless the preference has been set to false.
    return PreferenceUtils.getBoolean(getAppContext(),
        "ZHIBO_SUBSCRIBE_CANCELABLE_KEY", true);
  }

  public static boolean needConsult() {
    return PreferenceUtils.getBoolean("zhibo_need_consult", false);
  }

  public static int getAdPosition() {
    // Both ad settings fall back to 2 and 1 when unset.
    return PreferenceUtils.getInt("zhibo_ad_position", 2);
  }

  public static int getAdOrder() {
    return PreferenceUtils.getInt("zhibo_ad_order", 1);
  }

  public static void requestSubscribe(final OpenLive entry, final int type) {
    // The type follows the endpoint's doc comment: 0 subscribes and 1 cancels.
    Call<BaseModle<Integer>> call =
        ApiClient.getLiveApi(getAppContext()).getSubscribeNum(entry.getId(), type, LoginFacade.getUserId2());
    // The reply is never read; both outcomes only log, so the entry keeps the state set in
    // toggleSubscribe either way.
    call.enqueue(new Callback<BaseModle<Integer>>() {
      @Override
      public void onResponse(Call<BaseModle<Integer>> call, Response<BaseModle<Integer>> response) {
        Log.d("SUBSCRIBE", "ddd");
      }

      @Override public void onFailure(Call<BaseModle<Integer>> call, Throwable t) {
        Log.d("SUBSCRIBE", "ddd");
      }
    });
  }

  /**
   * Returns 2 after unsubscribing, 3 after subscribing, and 4 when subscribed but cancelling is
   * disabled, with no change made. For example, a subscribed entry with a true count of 10 becomes
   * unsubscribed with count 9 and state 0, and the method returns 2.
   */
  public static int toggleSubscribe(OpenLive entry) {
    if (entry.isSubscribe()) {
      if (isSubscribeCancelable()) {
        //unsubscribe
        entry.setSubscribe(false);
        // The new count is based on getTrueSubscribeNum, not on the current displayed count.
        entry.setSubscribeNum(entry.getTrueSubscribeNum() - 1);
        entry.setState(0);
        // The key joins the user id and entry id, for example "7_15_IS_SUBSCRIBE", so each user
        // has a separate flag per course.
        PreferenceUtils.putBoolean(getUserId() + "_" + entry.getId() + "_IS_SUBSCRIBE", false);
        requestSubscribe(entry, 1);

        return 2;
      }
      return 4;
    } else {
      //subscribe
      entry.setSubscribe(true);
      entry.setState(1);
      PreferenceUtils.putBoolean(getUserId() + "_" + entry.getId() + "_IS_SUBSCRIBE", true);
      entry.setSubscribeNum(entry.getTrueSubscribeNum() + 1);
      requestSubscribe(entry, 0);

      return 3;
    }
  }
}
