/*
 * Shows a full-screen splash banner. On view creation it loads the cached banner, displays its
 * image with an enter animation, and counts down on a button before dismissing itself. Results
 * leave the fragment only as WelcomeBannerEvent posts on the default EventBus: a click event with
 * the parsed target, or a type -1 event when the countdown ends or skip is pressed. The countdown
 * length and whether skipping is allowed come from online config, with defaults of 3 and "true". A
 * page-view stat is sent on show, and a click stat plus a click count are sent on tap.
 */
package com.example.welcome_banner;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.badoo.mobile.util.WeakHandler;
import com.evdanix.frame.SkuFacade;
import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.evdanix.tool_core.utils.ImageUrlUtils;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WelcomeBannerFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so showBanner can
     * use it.
     */
    Context context;

    /**
     * Loaded by showBanner. It stays null when the cache is empty or expired, and then no click
     * listener is attached, so onClick never runs.
     */
    private WelcomeBanner banner;

    private WelcomeBannerEvent event;

    /**
     * Daemon Timer, created by showBanner and cancelled and set to null by cancelCountDown.
     */
    private Timer countDownTimer;

    /**
     * Seconds left, also shown in the button label. The timer thread reads and decrements it.
     */
    private int countDown = 3;

    private WeakHandler uiHandler = new WeakHandler();

    /**
     * Comes from online config. Only the exact value "true" enables the skip click and the "跳过"
     * label.
     */
    String allowClick;

    /**
     * Whether to push the skip button below the status bar. The isEnableImmersionBar argument can
     * override it.
     */
    boolean immersionBarEnabled = true;


    public SimpleDraweeView bannerImage;

    public Button skipButton;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views must be looked up first: initImmersionState uses skipButton, and showBanner
        // uses both skipButton and bannerImage.
        final View rootView = inflater.inflate(R.layout.cet_w_b_activity_welcome_banner, container, false);
        bannerImage = (SimpleDraweeView) rootView.findViewById(R.id.cet_activity_welcome_banner_sdv);
        skipButton = (Button) rootView.findViewById(R.id.cet_activity_welcome_banner_bt);
        initImmersionState();
        showBanner();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Only the banner image is registered with this listener; the skip button has its own
        // anonymous listener.
        if (v.getId() == R.id.cet_activity_welcome_banner_sdv) {
            MobclickAgent.onEvent(context, "qidongyedj_" + SkuFacade.getSkuId2(getContext()));
            // Stopping the countdown first keeps the timer from posting a dismissal event after
            // the click event.
            cancelCountDown();
            int clickType = banner.getClickType();
            String toValue = banner.getToValue();
            int id = 0;
            // A new event is created for each click. Banner, type and image URL are common to all
            // click types, and each case adds its target fields before posting.
            event = new WelcomeBannerEvent();
            event.setBanner(banner);
            event.setType(clickType);
            event.setPicUrl(ImageUrlUtils.getImageUrl(banner.getLogoImg()));

            switch (clickType) {
                // Example: toValue {"parmas":{"comSkuId":"12"}} posts skuId 12. A missing parmas,
                // bad JSON or a non-numeric comSkuId posts skuId 0.
                case 1:
                    int skuId = 0;
                    try {
                        JSONObject json = new JSONObject(toValue);
                        JSONObject paramsJson = json.optJSONObject("parmas");
                        if (paramsJson!=null){
                            String parms = paramsJson.optString("comSkuId");
                            skuId = Integer.parseInt(parms);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }catch (NumberFormatException e){
                        e.printStackTrace();
                    }
                    event.setSkuId(skuId);
                    EventBus.getDefault().post(event);
                    break;
                case 2:
                    // toValue "57" posts topicId 57. A non-numeric value posts nothing, though the
                    // stats below are still sent.
                    try {
                        id = Integer.parseInt(toValue);
                        event.setTopicId(id);
                        EventBus.getDefault().post(event);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    break;

                case 3:
                    // categoryId defaults to 0 when the key is missing; invalid JSON posts
                    // nothing.
                    try {
                        JSONObject json = new JSONObject(toValue);
                        id = json.optInt("categoryId");
                        event.setCategoryId(id);
                        EventBus.getDefault().post(event);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                // Types 4 to 6 pass toValue through unparsed.
                case 4:
                    event.setCityName(toValue);
                    EventBus.getDefault().post(event);
                    break;

                case 5:
                    event.setUrl(toValue);
                    EventBus.getDefault().post(event);
                    break;

                case 6:
                    event.setXnId(toValue);
                    EventBus.getDefault().post(event);
                    break;

                case 7:
                    // Both ids must parse before either is stored. Any failure sets commodityId to
                    // -1 and params to "", and the event is still posted.
                    try {
                        JSONObject json = new JSONObject(toValue);
                        String commId = json.optString("commId");
                        String comSkuId = json.optString("comSkuId");
                        int commodityId = Integer.parseInt(commId);
                        int comSkuId2 = Integer.parseInt(comSkuId);
                        event.setCommodityId(commodityId);
                        event.setComSkuId(comSkuId2);
                        event.setParams(toValue);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        event.setCommodityId(-1);
                        event.setParams("");
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        event.setCommodityId(-1);
                        event.setParams("");
                    }
                    EventBus.getDefault().post(event);
                    break;
                case 8:
                    // goodsListUrl is stored as soon as the JSON parses. comSkuId is set only when
                    // parmas is present, and params always ends as toValue because of the
                    // assignment after the try.
                    try {
                        JSONObject json = new JSONObject(toValue);
                        String goodsListUrl = json.optString("goodsListUrl");
                        event.setUrl(goodsListUrl);
                        JSONObject paramsJson = json.optJSONObject("parmas");
                        if (paramsJson != null) {
                            String parms = paramsJson.optString("comSkuId");
                            int comSkuId = Integer.parseInt(parms);
                            event.setComSkuId(comSkuId);
                        }
                        event.setParams(toValue);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        event.setCommodityId(-1);
                        event.setParams("");
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        event.setCommodityId(-1);
                        event.setParams("");
                    }
                    event.setParams(toValue);
                    EventBus.getDefault().post(event);
                    break;
                // Handled the same way as type 7.
                case 9:
                    try {
                        JSONObject json = new JSONObject(toValue);
                        String commId = json.optString("commId");
                        String comSkuId = json.optString("comSkuId");
                        int commodityId = Integer.parseInt(commId);
                        int comSkuId2 = Integer.parseInt(comSkuId);
                        event.setCommodityId(commodityId);
                        event.setComSkuId(comSkuId2);
                        event.setParams(toValue);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        event.setCommodityId(-1);
                        event.setParams("");
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        event.setCommodityId(-1);
                        event.setParams("");
                    }
                    EventBus.getDefault().post(event);
                    break;
                case 10:
                    // A JSON failure leaves both program fields null, but the event is still
                    // posted with params set to toValue.
                    try {
                        JSONObject json = new JSONObject(toValue);
                        String path = json.optString("path");
                        String userName = json.optString("userName");
                        event.setWxSmallProgramPath(path);
                        event.setWxSmallProgramUserName(userName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    event.setParams(toValue);
                    EventBus.getDefault().post(event);
                    break;
                // Unknown types still post, carrying only banner, type and picUrl.
                default:
                    EventBus.getDefault().post(event);
            }
            //闪屏跳转添加统计
            reportBannerStat(2);

            reportBannerClick();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling here stops a pending tick from posting a dismissal event after the fragment
        // is gone.
        cancelCountDown();

        super.onDestroy();
    }

    private void reportBannerStat(int type) {
        // Type 1 counts a page view and type 2 a click, as PageStatService documents. The response
        // and any failure are ignored.
        BannerApi.getStatService(context).addPageNum(banner.getId(), type).enqueue(new Callback<BaseModle>() {
            @Override
            public void onResponse(Call<BaseModle> call, Response<BaseModle> response) {

            }

            @Override
            public void onFailure(Call<BaseModle> call, Throwable t) {

            }
        });
    }

    /**
     * 取消计时器
     */
    private void cancelCountDown() {
        // A null timer is skipped, so repeated calls from a click, a dismissal and onDestroy do
        // nothing extra.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void dismissBanner() {
        cancelCountDown();
        // Type -1 with no banner is what marks this as a dismissal rather than a click. This runs
        // on the timer thread as well as from the skip button.
        WelcomeBannerEvent welcomeBannerEvent = new WelcomeBannerEvent();
        welcomeBannerEvent.setType(-1);
        EventBus.getDefault().post(welcomeBannerEvent);
    }

    private void initImmersionState() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing argument keeps the default of true.
            immersionBarEnabled = bundle.getBoolean("isEnableImmersionBar", true);
        }
        if (immersionBarEnabled) {
            StatusBarHelper helper = new StatusBarHelper();
            int statusBarHeight = helper.getStatusBarHeight(getContext());
            // These layout params belong to the freshly inflated button, so the status bar height
            // is added once per view creation and does not accumulate.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) skipButton.getLayoutParams();
            layoutParams.topMargin += statusBarHeight;
            skipButton.setLayoutParams(layoutParams);
        }
    }

    /**
     * 开屏图进入动画：先执行加速动画，结束后再执行弹跳动画
     */
    private void playEnterAnimation() {

        // setIn1 runs first, and its end listener starts setIn2, so the two sets play one after
        // the other on the same image.
        AnimatorSet setIn1 = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.banner_msg_in_anim1);
        setIn1.setTarget(bannerImage);
        setIn1.setInterpolator(new AccelerateInterpolator());
        final AnimatorSet finalSetIn = setIn1;
        AnimatorSet setIn2 = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.banner_msg_in_anim2);
        setIn2.setTarget(bannerImage);
        setIn2.setInterpolator(new BounceInterpolator());
        final AnimatorSet finalSetIn2 = setIn2;
        finalSetIn.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                finalSetIn2.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        finalSetIn2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Only the first set is started here; the second one follows from the listener.
        finalSetIn.start();
    }

    //闪屏点击量
    private void reportBannerClick() {
        // Sends type 3 to setClickCount, alongside the stat sent by reportBannerStat(2). The
        // result is ignored.
        BannerApi.getBannerService(context).setClickCount(banner.getId(), 3).enqueue(new Callback<BaseModle>() {
            @Override
            public void onResponse(Call<BaseModle> call, Response<BaseModle> response) {

            }

            @Override
            public void onFailure(Call<BaseModle> call, Throwable t) {

            }
        });
    }

    public void showBanner() {
        // A cached banner outside its begin/end window comes back null here.
        banner = BannerCache.loadCache(context);
        if (banner == null) {
            // Returns without a timer, listeners or a dismissal event, so nothing in this fragment
            // posts a dismissal afterwards.
            Toast.makeText(context, "广告页异常", Toast.LENGTH_SHORT).show();
            return;
        }
        reportBannerStat(1);
        // 获取倒计时显示时间;
        String countDownValue = OnlineConfigManager.getInstance().getConfigValue(context, "welcome_banner_count_down");
        // 是否可点击跳过;
        allowClick = OnlineConfigManager.getInstance().getConfigValue(context,
                "welcome_banner_count_down_allow_click");
        if (TextUtils.isEmpty(allowClick)) {
            allowClick = "true";
        }

        // An empty or non-numeric config value falls back to 3 seconds; a value such as "5" gives
        // five.
        if (TextUtils.isEmpty(countDownValue)) {
            countDown = 3;
        } else {
            try {
                countDown = Integer.parseInt(countDownValue);
            } catch (NumberFormatException e) {
                countDown = 3;
            }
        }

        // 设置图片
        Uri uri = BannerImages.toImageUri(context, banner.getLogoImg());
        // A GIF needs a controller with auto-play turned on, because setImageURI alone does not
        // start the animation.
        if (banner.getLogoImg().endsWith(".gif")) {
            // 设置动态GIF
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setUri(uri);
            builder.setAutoPlayAnimations(true);
            DraweeController controller = ((PipelineDraweeControllerBuilder) builder).build();
            bannerImage.setController(controller);

        } else {
            bannerImage.setImageURI(uri);
        }

        //             设置button的文字
        if (allowClick.equals("true")) {
            // The first label shows the full count, for example "3 跳过"; the ticks refresh it
            // later.
            skipButton.setText(countDown + " 跳过");
        } else {
            skipButton.setText("等待 " + countDown);
        }

        // 开始计时
        cancelCountDown();
        // A daemon thread never keeps the process alive. The cancelCountDown call just above keeps
        // a second showBanner call from leaving an older timer running.
        countDownTimer = new Timer(true);
        TimerTask homeTimeTask = new TimerTask() {

            @Override
            public void run() {
                // Trace with countDown 3: the ticks at 1 s and 2 s see 3 and 2, refresh the label
                // and decrement. The tick at 3 s sees 1 and dismisses. A config value of 0 or less
                // dismisses at the first tick.
                if (countDown <= 1) {
                    dismissBanner();
                    return;
                }

                // Views may only be touched on the main thread, so the label update is posted
                // through the handler instead of being done on the timer thread.
                uiHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        if (allowClick.equals("true")) {
                            skipButton.setText(countDown + " 跳过");
                        } else {
                            skipButton.setText("等待 " + countDown);
                        }
                    }
                });

                countDown--;
            }
        };
        // The first tick comes after one second, then one tick every second.
        countDownTimer.schedule(homeTimeTask, 1000, 1000);

        // When skipping is disabled, the button gets no listener and only the timer can dismiss
        // the banner.
        if (allowClick.equals("true")) {
            skipButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(context, "qidongyetg_" + SkuFacade.getSkuId2(getContext()));
                    dismissBanner();
                }
            });
        }

        // Registered last, once banner is known to be non-null, so onClick always has a banner to
        // read.
        bannerImage.setOnClickListener(this);
        playEnterAnimation();
    }
}
