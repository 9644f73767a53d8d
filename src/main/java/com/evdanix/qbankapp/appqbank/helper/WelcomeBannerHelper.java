package com.evdanix.qbankapp.appqbank.helper;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.evdanix.frame.AppInfoFacade;
import com.evdanix.frame.LoginFacade;
import com.evdanix.frame.SkuFacade;
import com.evdanix.tool_core.base.ShareView;
import com.example.welcome_banner.BannerApi;
import com.example.welcome_banner.BannerCache;
import com.example.welcome_banner.BannerImages;
import com.example.welcome_banner.BaseModle;
import com.example.welcome_banner.WelcomeBanner;
import com.example.welcome_banner.WelcomeBannerEvent;
import com.example.welcome_banner.WelcomeBannerFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The splash welcome banner at the app's start. The start page answered by common/findAppStartPage
 * is kept by BannerCache (its image preloaded) and shows over the main screen at the next start
 * while it is within its time; its countdown or skip closes it, and a tap closes it and is handled
 * by BannerJumpHelper.handleWelcomeBanner.
 */
public class WelcomeBannerHelper {

    private static final String TAG = "welcome_banner";

    /**
     * Shows the kept banner over the activity, then asks for the next start's.
     */
    public static void start(FragmentActivity activity) {
        boolean shown = activity.getSupportFragmentManager().findFragmentByTag(TAG) != null;
        if (shown || BannerCache.loadCache(activity) != null) {
            final BannerHost host = new BannerHost(activity);
            EventBus.getDefault().register(host);
            activity.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event e) {
                    if (e == Lifecycle.Event.ON_DESTROY && EventBus.getDefault().isRegistered(host)) {
                        EventBus.getDefault().unregister(host);
                    }
                }
            });
            if (!shown) {
                activity.getSupportFragmentManager().beginTransaction()
                        .add(android.R.id.content, new WelcomeBannerFragment(), TAG).commitNowAllowingStateLoss();
            }
        }
        fetch(activity.getApplicationContext());
    }

    /**
     * A start page replaces the kept one; none answered clears it, and a failed request keeps it.
     */
    private static void fetch(final Context context) {
        long skuId = SkuFacade.getSkuId2(context);
        BannerApi.getBannerService(context).findAppStartPage(AppInfoFacade.getVersionCode(), (int) skuId,
                LoginFacade.isSkuVip2(skuId) ? 2 : 1).enqueue(new Callback<BaseModle<WelcomeBanner>>() {
            @Override
            public void onResponse(Call<BaseModle<WelcomeBanner>> call, Response<BaseModle<WelcomeBanner>> response) {
                if (response.body() == null) {
                    return;
                }
                WelcomeBanner banner = response.body().getResInfo();
                if (banner == null) {
                    BannerCache.clearCache(context);
                } else {
                    BannerCache.saveCache(banner, context);
                    BannerImages.preloadImage(context, BannerImages.toImageUri(context, banner.getLogoImg()));
                }
            }

            @Override
            public void onFailure(Call<BaseModle<WelcomeBanner>> call, Throwable t) {
            }
        });
    }

    /**
     * Hears the shown banner's one event: -1 closes it, any other type is its tap.
     */
    public static class BannerHost {
        private final FragmentActivity activity;

        BannerHost(FragmentActivity activity) {
            this.activity = activity;
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(WelcomeBannerEvent event) {
            EventBus.getDefault().unregister(this);
            Fragment banner = activity.getSupportFragmentManager().findFragmentByTag(TAG);
            if (banner != null) {
                activity.getSupportFragmentManager().beginTransaction().remove(banner).commitAllowingStateLoss();
            }
            if (event.getType() != -1) {
                BannerJumpHelper.handleWelcomeBanner(activity, event, activity instanceof ShareView ? (ShareView) activity : null);
            }
        }
    }
}
