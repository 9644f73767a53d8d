/*
 * Plays a scripted onboarding chat. A frame-by-frame logo animation runs while a guide script
 * downloads, and whichever of the two finishes last calls showGuideContent, which runs the avatar
 * transition and then showNextMessage. From there, showNextMessage, the popup listeners and
 * showChildOptions pass control back and forth through the shared guideIndex cursor. Timed chat
 * bubbles alternate with popups asking for occupation, gender, first examination, an sku option
 * and location, and the answers are stored in string fields. If no script has arrived 15 seconds
 * after a load starts, a reconnect screen replaces the chat. The answers are reported once an
 * EventBus ShowCount event with value 1 arrives, and then the activity finishes.
 */
package com.evdanix.guide.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.guide.GuideManager;
import com.evdanix.guide.R;
import com.evdanix.guide.adapter.ChatAdapter;
import com.evdanix.guide.base.BaseActivity;
import com.evdanix.guide.bean.ChatBean;
import com.evdanix.guide.bean.DistrictBean;
import com.evdanix.guide.bean.GuideInfoBean;
import com.evdanix.guide.bean.PopWindowBean;
import com.evdanix.guide.popwindow.PopWindowFactory;
import com.evdanix.guide.popwindow.PopWindowOptionListener;
import com.evdanix.guide.popwindow.PopWindowTextListener;
import com.evdanix.guide.util.GlobalState;
import com.evdanix.guide.util.SpUtils;
import com.evdanix.guide.util.StatisticsUtils;
import com.evdanix.guide.util.UrlUtils;
import com.evdanix.guide.viewmodel.GuideViewModel;
import com.evdanix.guide.visibility.ShowConfig;
import com.evdanix.guide.visibility.ShowCount;
import com.evdanix.guide.widget.GuideAnimator;
import com.evdanix.tool_core.helper.IntentFactory;
import com.evdanix.xntongji.XnTongjiCall;
import com.evdanix.xntongji.XnTongjiStartBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.immersionbar.ImmersionBar;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * Overrides the base activity hooks getLayoutId, initData, onContentReady, isImmersionBarEnabled
 * and applyImmersionBar. All chat state lives in instance fields, so every callback below reads
 * and writes the same cursor and answers.
 */
public class GuideActivity extends BaseActivity {

    /**
     * Layer made visible or hidden together with the chat views by the timeout screen, and hidden
     * for good when the avatar transition ends.
     */
    private ConstraintLayout mastView = null;

    private RecyclerView recyclerView = null;

    /**
     * Chat adapter that is cleared and refilled at each step, so the list only shows the current
     * stretch of the script.
     */
    private ChatAdapter chatAdapter = null;

    /**
     * Target of the frame animation from startLogoAnimation; made fully transparent when
     * playAvatarTransition begins.
     */
    private ImageView guideGifView = null;

    /**
     * Avatar view of the placeholder first chat row; it is measured once to find where the
     * transition should land.
     */
    private View robotView = null;

    /**
     * Screen x and y of that avatar, read 500 ms after the placeholder row is added; both stay 0
     * if the row has no view holder by then.
     */
    private int firstItemLeft = 0;

    private int firstItemTop = 0;

    /**
     * Screen position of guideEndGifView before it moves; the transition translates it by
     * firstItemLeft minus endViewLeft and firstItemTop minus endViewTop.
     */
    private int endViewLeft = 0;

    private int endViewTop = 0;

    /**
     * Set by ShowConfig events and read in onResume to decide whether to call reportRegisterEvent
     * when no user is logged in.
     */
    private boolean showLogin = false;

    private ImageView guideEndGifView = null;

    private GuideViewModel viewModel;

    /**
     * Cursor into the verbal trick list after its first entry has been removed. It points either
     * at the next entry to play or at the question entry whose popup is showing.
     */
    private int guideIndex = 0;

    /**
     * Set when a run of type 1 entries reaches the end of the list; nothing here clears it, so
     * every later stream completion also takes the end branch.
     */
    private boolean isLastIndex = false;

    /**
     * Location answers for the startup report; they start empty, are filled from the district
     * lookup and are then overwritten by the popup callbacks.
     */
    private String provinceCode = "";

    private String cityCode = "";

    private String zoneCode = "";

    private String genderValue = "";

    /**
     * Sent as the age group in the startup report; nothing in this class assigns it, so it keeps
     * its initial value.
     */
    private String ageGroup = "-1";

    private String occupationValue = "";

    private String firstExaminationValue = "";

    private String skuName = "-1";

    /**
     * Option id chosen in the sku popup; it stays -1 if onLogStatusChange runs before any choice
     * is made.
     */
    private int guideType = -1;

    /**
     * Null until a valid script arrives; the timeout tick, the logo animation end and the data
     * consumer all test it to decide what to show.
     */
    private GuideInfoBean guideInfo = null;

    private SimpleDraweeView backgroundView = null;

    /**
     * Holds timers and chat streams so releaseResources can stop them. Once disposed, a
     * CompositeDisposable disposes anything added later straight away.
     */
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * One-shot 15 second check that each loadGuideInfo call restarts.
     */
    private Disposable timeoutDisposable = null;

    /**
     * Current script download subscription; the timeout tick disposes it when no data has come.
     */
    private Disposable dataDisposable = null;

    private LinearLayout timeoutLayout = null;

    private TextView reconnectView = null;

    private LocationManager locationManager;

    private android.location.LocationListener locationListener;

    private View toolbarView = null;

    /**
     * True when the logo animation ended before the script arrived, so the data consumer must
     * start the content itself.
     */
    private Boolean dataReady = false;

    /**
     * Counts emissions in showChildOptions so that only the first child gets the short 500 ms
     * delay; reset when that stream ends.
     */
    private int concatCount = 0;

    /**
     * One-shot 3 second timer that forces the placeholder popup if no location fix arrives in
     * time.
     */
    private Disposable locationDisposable = null;

    /**
     * Ensures the location popup appears at most once, whichever of these comes first: a real fix,
     * the timer, a disabled provider or a denied permission. Nothing resets it.
     */
    private boolean popupShown = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on for the life of this window, so the timed messages are not cut off
        // by the screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // EventBus delivery stops first, then all Rx work is disposed, then location updates are
        // removed; removeUpdates is skipped when initLocationListener never set locationManager.
        EventBus.getDefault().unregister(this);
        releaseResources();
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }


    /**
     * With no view model, this only creates one and loads nothing. initData creates the model
     * before calling here, so both its call and the reconnect button take the else branch and
     * start a download.
     */
    private void loadGuideInfo() {
        if (viewModel == null) {
            viewModel = ViewModelProviders.of(this).get(GuideViewModel.class);
        }
        else {
            // Each load starts a fresh 15 second timeout next to the new subscription, which is
            // how a retry from the reconnect button gets its own deadline.
            startTimeoutTimer();

            dataDisposable = viewModel.getGuideInfo().subscribe(getGuideInfoDataConsumer(), getGuideInfoErrorConsumer());

            // Kept in the composite so onDestroy disposes it even if the timeout never fires.
            compositeDisposable.add(dataDisposable);
        }
    }

    private void initViews() {

        // Creates the listener before any popup step can pass it to requestLocationUpdates.
        initLocationListener();

        // Enables onLogStatusChange and onAcceptShowLogin; onDestroy undoes it.
        EventBus.getDefault().register(this);

        mastView = findViewById(R.id.mast_view);
        recyclerView = findViewById(R.id.recycler_view);
        guideGifView = findViewById(R.id.gif_guide);
        guideEndGifView = findViewById(R.id.gif_guide_end);
        backgroundView = findViewById(R.id.iv_bg);
        timeoutLayout = findViewById(R.id.guide_timeout_layout);
        reconnectView = findViewById(R.id.guide_timeout_reconnect);
        toolbarView = findViewById(R.id.toolbar);

        // Both calls use the views found just above, so they must come after the findViewById
        // lines.
        initListener();
        initChatList();
    }

    /**
     * Builds the listener but does not start updates; the module 4 step in showNextMessage
     * requests updates with it once permission is granted.
     */
    private void initLocationListener() {
        //定位服务
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

        locationListener = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                Log.e("guide", "onLocationChanged");

                // Longitude and latitude are turned into decimal strings for getDistrict, which
                // returns a province with nested cities and zones; only the first city and its
                // first zone are used.
                viewModel.getDistrict(location.getLongitude() + "", location.getLatitude() + "").subscribe(new Consumer<DistrictBean>() {
                    @Override
                    public void accept(DistrictBean districtBean) throws Exception {

                        // If either nested list is empty, get(0) throws inside this consumer, and
                        // RxJava routes that to the error consumer below, which shows the
                        // placeholder popup.
                        provinceCode = districtBean.adcode;
                        cityCode = districtBean.districts.get(0).adcode;
                        zoneCode = districtBean.districts.get(0).districts.get(0).adcode;

                        // Three names in the order province, city, zone, matching the three
                        // placeholders in showLocationFallback.
                        List<GuideInfoBean.GuidePopOptionBean> options = new ArrayList<>();

                        Log.d("GuideActivity", "districtBean.name = " + districtBean.name + ", districtBean.districts.get(0).name = " + districtBean.districts.get(0).name + ", districtBean.districts.get(0).districts.get(0).name = " + districtBean.districts.get(0).districts.get(0).name);

                        options.add(new GuideInfoBean.GuidePopOptionBean(districtBean.name));

                        if (districtBean.name.contains("")) {
                            options.add(new GuideInfoBean.GuidePopOptionBean(""));
                        }
                        else if (districtBean.name.contains("")) {
                            options.add(new GuideInfoBean.GuidePopOptionBean(""));
                        }
                        else if (districtBean.name.contains("")) {
                            options.add(new GuideInfoBean.GuidePopOptionBean(""));
                        }
                        else if (districtBean.name.contains("")) {
                            options.add(new GuideInfoBean.GuidePopOptionBean(""));
                        }
                        else {
                            options.add(new GuideInfoBean.GuidePopOptionBean(districtBean.districts.get(0).name));
                        }

                        options.add(new GuideInfoBean.GuidePopOptionBean(districtBean.districts.get(0).districts.get(0).name));

                        // Checked only after the codes have been stored, so a fix that comes after
                        // the timer or a denial still updates the codes but opens no second popup.
                        if (popupShown) {
                            return;
                        }

                        // The popup takes its image and two text lines from the script entry at
                        // guideIndex, which showNextMessage left on the location question.
                        getSupportFragmentManager().beginTransaction().add(PopWindowFactory.Companion.createLocationPop(new PopWindowBean<>(
                                guideInfo.getVerbalTrickJson().get(guideIndex).getWindowUrl(),
                                guideInfo.getVerbalTrickJson().get(guideIndex).getCn(),
                                guideInfo.getVerbalTrickJson().get(guideIndex).getEn(),
                                options
                        ), new PopWindowTextListener() {
                            // Only the province callback advances the script: it clears the chat,
                            // resets the list offset and plays the next entries. The city and zone
                            // callbacks only store strings.
                            @Override
                            public void onProvinceSelected(@NotNull String province) {
                                provinceCode = province;

                                guideIndex++;

                                chatAdapter.clearMessages();
                                recyclerView.setTranslationY(0);

                                showNextMessage();
                            }

                            @Override
                            public void onZoneSelected(@NotNull String zone) {
                                zoneCode = zone;
                            }

                            @Override
                            public void onCitySelected(@NotNull String city) {
                                cityCode = city;
                            }
                        }), getLocalClassName()).commitAllowingStateLoss();

                        // One fix is enough, so updates stop once the popup is added.
                        locationManager.removeUpdates(locationListener);

                        popupShown = true;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any lookup failure, including an empty district list, falls back to the
                        // placeholder popup.
                        showLocationFallback();
                        throwable.printStackTrace();
                    }
                });
            }

            @Override
            public void onProviderDisabled(String provider) {
                // A provider switched off while waiting shows the placeholders at once instead of
                // waiting for the 3 second timer.
                Log.e("guide", "onProviderDisabled");

                showLocationFallback();
            }

            @Override
            public void onProviderEnabled(String provider) {
                Log.e("guide", "onProviderEnabled");
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                Log.e("guide", "onStatusChanged");
            }
        };
    }

    /**
     * Shows the same location popup as a real fix, but with three "——" options. popupShown is set
     * before the transaction so a fix arriving later returns early.
     */
    private void showLocationFallback() {
        if (popupShown) {
            return;
        }

        popupShown = true;

        List<GuideInfoBean.GuidePopOptionBean> emptyOptions = new ArrayList<>();

        emptyOptions.add(new GuideInfoBean.GuidePopOptionBean("——"));
        emptyOptions.add(new GuideInfoBean.GuidePopOptionBean("——"));
        emptyOptions.add(new GuideInfoBean.GuidePopOptionBean("——"));

        // commitAllowingStateLoss lets the popup be added from async callbacks even after state
        // has been saved, at the cost that the transaction may be lost if the activity is later
        // restored.
        getSupportFragmentManager().beginTransaction().add(PopWindowFactory.Companion.createLocationPop(new PopWindowBean<>(
                guideInfo.getVerbalTrickJson().get(guideIndex).getWindowUrl(),
                guideInfo.getVerbalTrickJson().get(guideIndex).getCn(),
                guideInfo.getVerbalTrickJson().get(guideIndex).getEn(),
                emptyOptions
        ), new PopWindowTextListener() {
            @Override
            public void onProvinceSelected(@NotNull String province) {
                provinceCode = province;

                guideIndex++;

                chatAdapter.clearMessages();
                recyclerView.setTranslationY(0);

                showNextMessage();
            }

            @Override
            public void onZoneSelected(@NotNull String zone) {
                zoneCode = zone;
            }

            @Override
            public void onCitySelected(@NotNull String city) {
                cityCode = city;
            }
        }), getLocalClassName()).commitAllowingStateLoss();

        // Also reached after a denied permission, when no updates were ever requested.
        locationManager.removeUpdates(locationListener);
    }

    private void startLocationTimer() {
        // interval first ticks after 3 seconds, and the consumer disposes the subscription on that
        // tick, so it acts once. The field is assigned as soon as subscribe returns, long before
        // that tick, so the consumer can read it.
        locationDisposable = Observable.interval(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (!popupShown) {
                            showLocationFallback();
                        }

                        locationDisposable.dispose();
                        // delete removes the entry from the composite without disposing it a
                        // second time.
                        compositeDisposable.delete(locationDisposable);
                        locationDisposable = null;
                    }
                });

        compositeDisposable.add(locationDisposable);
    }

    private void initChatList() {

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With no item animator, the frequent clear and add calls change rows without change
        // animations.
        recyclerView.setItemAnimator(null);
        ArrayList<ChatBean> chatList = new ArrayList<>();

        chatAdapter = new ChatAdapter(chatList);
        chatAdapter.bindToRecyclerView(recyclerView);

        chatAdapter.setCallback(new ChatAdapter.ChatCallback() {
        });

        // The adapter's load animation plays only the first time each position appears.
        chatAdapter.isFirstOnly(true);
        recyclerView.setAdapter(chatAdapter);

        // The placeholder row only exists to be laid out and measured; it is cleared again inside
        // the delayed task below.
        addWelcomeMessage();

        // 500 ms gives the row time to be laid out. If no holder is found, the coordinates stay 0
        // and the transition moves the end view by minus its own screen position, toward the
        // screen origin.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (chatAdapter.getItemCount() <= 0) {
                    return;
                }

                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);

                if (holder == null) {
                    return;
                }

                if (holder instanceof BaseViewHolder) {
                    int[] location = new int[2];
                    robotView = ((BaseViewHolder) holder).getView(R.id.sdv_robot);
                    robotView.getLocationOnScreen(location);
                    firstItemLeft = location[0];
                    firstItemTop = location[1];

                    // Cleared right after measuring, so the placeholder row is not left in the
                    // chat.
                    chatAdapter.clearMessages();
                }
            }
        }, 500);

        // The animation starts right away and runs in parallel with the 500 ms measurement and the
        // script download.
        startLogoAnimation();
    }

    private void addWelcomeMessage() {

        // Fixed dummy values; the row only has to render an avatar that can be measured.
        chatAdapter.addData(new ChatBean("1", "111", "", "", "", false));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogStatusChange(ShowCount showCount) {
        // Only a ShowCount value of 1 ends the guide; other values are ignored.
        if (showCount.getValue() == 1) {
            GuideManager.getInstance().markGuideShown(getApplicationContext());
            // The host is told the chosen guideType here and again in the sku popup, so it also
            // hears -1 when no sku was picked.
            GuideManager.getInstance().getCallback().onSkuSelected(guideType);

            // The startup report and finish run 1 second later, on the main thread's handler.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    XnTongjiStartBean xnTongjiStartBean = new XnTongjiStartBean();
                    xnTongjiStartBean.gender = genderValue;
                    xnTongjiStartBean.age_group = ageGroup;
                    xnTongjiStartBean.occupation = occupationValue;
                    xnTongjiStartBean.provinces = provinceCode;
                    xnTongjiStartBean.city = cityCode;
                    xnTongjiStartBean.zone = zoneCode;
                    xnTongjiStartBean.is_first_examination = firstExaminationValue;
                    xnTongjiStartBean.skuName = skuName;

                    // The timestamp is the current time in milliseconds as a string, and the user
                    // id is concatenated into a string too.
                    XnTongjiCall.startup(getApplicationContext(), guideType, System.currentTimeMillis() + "", LoginUserInfoHelper.getInstance().getUserId() + "", xnTongjiStartBean);

                    finish();
                }
            }, 1000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAcceptShowLogin(ShowConfig showConfig) {
        // Any mode other than ALLOW_SHOW clears the flag, so the latest event decides.
        if (showConfig.getMode() == ShowConfig.ShowMode.ALLOW_SHOW) {
            showLogin = true;
        }
        else {
            showLogin = false;
        }
    }

    private void startTimeoutTimer() {
        // First tick after 15 seconds; the consumer disposes itself on that tick, so the check
        // runs once per load.
        timeoutDisposable = Observable.interval(15, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // If the script has not arrived, the download is cancelled and the timeout
                        // layout replaces the background, toolbar, chat list and mast view. If it
                        // has arrived, the tick only disposes itself.
                        if (guideInfo == null) {
                            dataDisposable.dispose();
                            compositeDisposable.delete(dataDisposable);
                            dataDisposable = null;

                            timeoutLayout.setVisibility(View.VISIBLE);
                            backgroundView.setVisibility(View.GONE);
                            toolbarView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            mastView.setVisibility(View.GONE);
                        }


                        timeoutDisposable.dispose();
                        compositeDisposable.delete(timeoutDisposable);
                        timeoutDisposable = null;
                    }
                });

        compositeDisposable.add(timeoutDisposable);
    }

    private Consumer<GuideInfoBean> getGuideInfoDataConsumer() {
        return new Consumer<GuideInfoBean>() {
            @Override
            public void accept(GuideInfoBean guideInfoBean) throws Exception {
                // An invalid script ends the guide at once. A valid one is shown here only if the
                // logo animation has already ended; otherwise the animation's stop listener shows
                // it.
                if (!isGuideInfoValid(guideInfoBean)) {
                    finishWithDelay();
                }
                else {
                    guideInfo = guideInfoBean;

                    if (dataReady) {
                        showGuideContent();
                    }
                }
            }
        };
    }

    private Consumer<Throwable> getGuideInfoErrorConsumer() {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Only logs; guideInfo stays null, so the pending timeout tick later brings up the
                // reconnect screen.
                throwable.printStackTrace();
            }
        };
    }

    /**
     * Returns false on the first broken item. Every role needs a role type and a head url, type 1
     * entries need a role id and talk text, and type 2 entries need a moduleId other than -1.
     * Other types are not checked, and empty lists pass. For example, a single type 2 entry with
     * moduleId -1 makes the guide exit through finishWithDelay.
     */
    private boolean isGuideInfoValid(GuideInfoBean guideInfoBean) {
        //check roles
        for (GuideInfoBean.Role role : guideInfoBean.getParamRoleJson()) {
            if (TextUtils.isEmpty(role.getRoleType()) || TextUtils.isEmpty(role.getHeadUrl())) {
                return false;
            }
        }

        //check contents
        for (GuideInfoBean.VCerbalTrickJson trickJson : guideInfoBean.getVerbalTrickJson()) {
            if (trickJson.getType() == 1) {
                if (TextUtils.isEmpty(trickJson.getRoleId()) || TextUtils.isEmpty(trickJson.getRoleTalk())) {
                    return false;
                }
            }
            else if (trickJson.getType() == 2) {
                if (trickJson.getModuleId() == -1) {
                    return false;
                }
            }
        }

        return true;
    }

    private void showGuideContent() {

        // The background image url is built from the script's chat background value by
        // UrlUtils.buildUrl.
        backgroundView.setImageURI(UrlUtils.buildUrl(guideInfo.getParamChatBackground()));
        // The first role of type "1" shows the first script entry's talk as the opening bubble;
        // showNextMessage later removes that entry so it is not played twice.
        for (GuideInfoBean.Role role : guideInfo.getParamRoleJson()) {
            if (role.getRoleType().equals("1")) {
                chatAdapter.addData(new ChatBean(role.getRoleType(), role.getHeadUrl(), role.getBoxColor(), role.getFontColor(), guideInfo.getVerbalTrickJson().get(0).getRoleTalk(), false));
                break;
            }
        }

        // Button and card colours from the script are persisted with SpUtils under these fixed
        // keys before any popup is created.
        SpUtils.putString2(this, "paramColorButton", guideInfo.getParamColorButton());
        SpUtils.putString2(this, "paramColorButtonFont", guideInfo.getParamColorButtonFont());
        SpUtils.putString2(this, "paramColorButtonClick", guideInfo.getParamColorButtonClick());
        SpUtils.putString2(this, "paramColorButtonClickFont", guideInfo.getParamColorButtonClickFont());
        SpUtils.putString2(this, "paramColorCardBackground", guideInfo.getParamColorCardBackground());
        SpUtils.putString2(this, "paramColorCardCn", guideInfo.getParamColorCardCn());
        SpUtils.putString2(this, "paramColorCardEn", guideInfo.getParamColorCardEn());

        // The first scripted messages only start after this transition ends.
        playAvatarTransition();
    }

    /**
     * Plays the next run of talk entries and then opens the popup for the question that follows.
     * For example, with [A talk, B talk, Q module 1, C talk] at guideIndex 0, A appears at 2 s and
     * B at 4 s, and guideIndex stops at 2. Q's popup opens 2 s later. Picking an option with no
     * children sets guideIndex to 3, so C plays and, being last, triggers reportRegisterEvent 2 s
     * after it.
     */
    public void showNextMessage() {
        if (guideInfo.getVerbalTrickJson() == null) {
            return;
        }

        // Whenever guideIndex is 0 on entry, the first entry is dropped because it was already
        // shown as the opening bubble.
        if (guideInfo.getVerbalTrickJson().size() != 0) {
            if (guideIndex == 0) {
                guideInfo.getVerbalTrickJson().remove(0);
            }
        }

        List<GuideInfoBean.VCerbalTrickJson> contentList = new ArrayList<>();

        // The cursor has passed every entry, for example index 3 in a list of 3, so only the final
        // report is left, and it runs after 2 seconds.
        if (guideIndex == guideInfo.getVerbalTrickJson().size()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e("kai", "index == mGuideInfoBean.getVerbalTrickJson().size()");
                    reportRegisterEvent();
                }
            }, 2000);

            return;
        }

        // Collects consecutive type 1 entries and leaves guideIndex on the first entry of another
        // type. If the run reaches the end, guideIndex is not moved and isLastIndex is set.
        for (int i = guideIndex; i < guideInfo.getVerbalTrickJson().size(); i++) {
            if (guideInfo.getVerbalTrickJson().get(i).getType() != 1) {
                guideIndex = i;
                break;
            }
            else {
                contentList.add(guideInfo.getVerbalTrickJson().get(i));

                if (i == guideInfo.getVerbalTrickJson().size() - 1) {
                    isLastIndex = true;
                }
            }
        }

        // concatMap waits for each delayed item before starting the next, so the bubbles appear 2
        // s apart. Subscription happens on the io scheduler and delivery on the main thread.
        compositeDisposable.add(Observable.fromIterable(contentList).concatMap(new Function<GuideInfoBean.VCerbalTrickJson, ObservableSource<GuideInfoBean.VCerbalTrickJson>>() {
            @Override
            public ObservableSource<GuideInfoBean.VCerbalTrickJson> apply(GuideInfoBean.VCerbalTrickJson vCerbalTrickJson) throws Exception {
                return Observable.just(vCerbalTrickJson).delay(2, TimeUnit.SECONDS);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (isLastIndex) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("kai", "indexTheEnd");
                                    reportRegisterEvent();
                                }
                            }, 2000);
                        }
                        else {
                            // Modules 1, 2 and 3 open popups 2 s later, module 4 asks for
                            // permission at once, and any other moduleId opens nothing.
                            if (guideInfo.getVerbalTrickJson().get(guideIndex).getModuleId() == 1) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getSupportFragmentManager().beginTransaction().add(PopWindowFactory.Companion.createOptionPop(new PopWindowBean<>(
                                                guideInfo.getVerbalTrickJson().get(guideIndex).getWindowUrl(),
                                                guideInfo.getVerbalTrickJson().get(guideIndex).getCn(),
                                                guideInfo.getVerbalTrickJson().get(guideIndex).getEn(),
                                                guideInfo.getVerbalTrickJson().get(guideIndex).getChildren()
                                        ), new PopWindowOptionListener() {

                                            @Override
                                            public void onOptionSelected(int index) {

                                                // statisticsParam chooses which answer field the
                                                // option fills, and the option id chooses the
                                                // analytics event name.
                                                if (guideInfo.getVerbalTrickJson().get(guideIndex).getChildren().get(index).getStatisticsParam().equals("occupation")) {
                                                    if (guideInfo.getVerbalTrickJson().get(guideIndex).getChildren().get(index).getOptionId() == 1) {
                                                        MobclickAgent.onEvent(GuideActivity.this, "student_button");
                                                    }
                                                    else if (guideInfo.getVerbalTrickJson().get(guideIndex).getChildren().get(index).getOptionId() == 2) {
                                                        MobclickAgent.onEvent(GuideActivity.this, "staff_button");
                                                    }
                                                    else if (guideInfo.getVerbalTrickJson().get(guideIndex).getChildren().get(index).getOptionId() == 3) {
                                                        MobclickAgent.onEvent(GuideActivity.this, "other_button");
                                                    }

                                                    // The chosen option's id is stored as text, so id 2
                                                    // becomes "2" in the startup report.
                                                    occupationValue = String.valueOf(guideInfo.getVerbalTrickJson().get(guideIndex).getChildren().get(index).getOptionId());
                                                }
                                                else if (guideInfo.getVerbalTrickJson().get(guideIndex).getChildren().get(index).getStatisticsParam().equals("is_first_examination")) {
                                                    if (guideInfo.getVerbalTrickJson().get(guideIndex).getChildren().get(index).getOptionId() == 1) {
                                                        MobclickAgent.onEvent(GuideActivity.this, "YES_button");
                                                    }
                                                    else if (guideInfo.getVerbalTrickJson().get(guideIndex).getChildren().get(index).getOptionId() == 2) {
                                                        MobclickAgent.onEvent(GuideActivity.this, "NO_button");
                                                    }

                                                    firstExaminationValue = String.valueOf(guideInfo.getVerbalTrickJson().get(guideIndex).getChildren().get(index).getOptionId());
                                                }
                                                else if (guideInfo.getVerbalTrickJson().get(guideIndex).getChildren().get(index).getStatisticsParam().equals("gender")) {
                                                    if (guideInfo.getVerbalTrickJson().get(guideIndex).getChildren().get(index).getOptionId() == 1) {
                                                        MobclickAgent.onEvent(GuideActivity.this, "Male_button");
                                                    }
                                                    else if (guideInfo.getVerbalTrickJson().get(guideIndex).getChildren().get(index).getOptionId() == 2) {
                                                        MobclickAgent.onEvent(GuideActivity.this, "Female_button");
                                                    }
                                                    else if (guideInfo.getVerbalTrickJson().get(guideIndex).getChildren().get(index).getOptionId() == 3) {
                                                        MobclickAgent.onEvent(GuideActivity.this, "Gender_confidentiality_button");
                                                    }

                                                    genderValue = String.valueOf(guideInfo.getVerbalTrickJson().get(guideIndex).getChildren().get(index).getOptionId());
                                                }


                                                // An option with no children advances straight to
                                                // the next entry. One with children plays them
                                                // through showChildOptions, which advances the
                                                // cursor itself when it finishes.
                                                if (guideInfo.getVerbalTrickJson().get(guideIndex).getChildren().get(index).getChildren() == null || guideInfo.getVerbalTrickJson().get(guideIndex).getChildren().get(index).getChildren().size() == 0) {
                                                    guideIndex++;

                                                    showNextMessage();
                                                }
                                                else {
                                                    showChildOptions(guideInfo.getVerbalTrickJson().get(guideIndex).getChildren().get(index));
                                                }
                                            }
                                        }), getLocalClassName()).commitAllowingStateLoss();
                                    }
                                }, 2000);

                            }
                            else if (guideInfo.getVerbalTrickJson().get(guideIndex).getModuleId() == 2) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // When GlobalState.getSku() returns 8, children whose
                                        // option id is 768 are removed from the script list before
                                        // the popup is built.
                                        if (GlobalState.getSku() == 8) {
                                            for (int i = 0; i < guideInfo.getVerbalTrickJson().get(guideIndex).getChildren().size(); i++) {
                                                if (guideInfo.getVerbalTrickJson().get(guideIndex).getChildren().get(i).getOptionId() == 768) {
                                                    guideInfo.getVerbalTrickJson().get(guideIndex).getChildren().remove(i);
                                                }
                                            }
                                        }

                                        getSupportFragmentManager().beginTransaction().add(PopWindowFactory.Companion.createSkuPop(new PopWindowBean<>(
                                                guideInfo.getVerbalTrickJson().get(guideIndex).getWindowUrl(),
                                                guideInfo.getVerbalTrickJson().get(guideIndex).getCn(),
                                                guideInfo.getVerbalTrickJson().get(guideIndex).getEn(),
                                                guideInfo.getVerbalTrickJson().get(guideIndex).getChildren()
                                        ), new PopWindowOptionListener() {

                                            @Override
                                            public void onOptionSelected(int index) {

                                                // The chosen option id becomes guideType, which is
                                                // reported to the host here and again in
                                                // onLogStatusChange.
                                                guideType = guideInfo.getVerbalTrickJson().get(guideIndex).getChildren().get(index).getOptionId();

                                                // The event name is the id plus "_button", so id 5
                                                // logs "5_button".
                                                MobclickAgent.onEvent(GuideActivity.this, guideType + "_button");
                                                GuideManager.getInstance().getCallback().onSkuSelected(guideType);

                                                StatisticsUtils.setSku(getApplicationContext(), guideType);

                                                // The option text is kept as skuName for the startup
                                                // report; it stays "-1" if this popup is never
                                                // answered.
                                                skuName = guideInfo.getVerbalTrickJson().get(guideIndex).getChildren().get(index).getOptionText();

                                                if (guideInfo.getVerbalTrickJson().get(guideIndex).getChildren().get(index).getChildren() == null || guideInfo.getVerbalTrickJson().get(guideIndex).getChildren().get(index).getChildren().size() == 0) {
                                                    guideIndex++;

                                                    showNextMessage();
                                                }
                                                else {
                                                    showChildOptions(guideInfo.getVerbalTrickJson().get(guideIndex).getChildren().get(index));
                                                }
                                            }
                                        }), getLocalClassName()).commitAllowingStateLoss();
                                    }
                                }, 2000);
                            }
                            else if (guideInfo.getVerbalTrickJson().get(guideIndex).getModuleId() == 3) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Handles answers exactly like the module 1 popup, but
                                        // shows them with the list-style popup.
                                        getSupportFragmentManager().beginTransaction().add(PopWindowFactory.Companion.createOptionListPop(new PopWindowBean<>(
                                                guideInfo.getVerbalTrickJson().get(guideIndex).getWindowUrl(),
                                                guideInfo.getVerbalTrickJson().get(guideIndex).getCn(),
                                                guideInfo.getVerbalTrickJson().get(guideIndex).getEn(),
                                                guideInfo.getVerbalTrickJson().get(guideIndex).getChildren()
                                        ), new PopWindowOptionListener() {

                                            @Override
                                            public void onOptionSelected(int index) {


                                                if (guideInfo.getVerbalTrickJson().get(guideIndex).getChildren().get(index).getStatisticsParam().equals("occupation")) {
                                                    if (guideInfo.getVerbalTrickJson().get(guideIndex).getChildren().get(index).getOptionId() == 1) {
                                                        MobclickAgent.onEvent(GuideActivity.this, "student_button");
                                                    }
                                                    else if (guideInfo.getVerbalTrickJson().get(guideIndex).getChildren().get(index).getOptionId() == 2) {
                                                        MobclickAgent.onEvent(GuideActivity.this, "staff_button");
                                                    }
                                                    else if (guideInfo.getVerbalTrickJson().get(guideIndex).getChildren().get(index).getOptionId() == 3) {
                                                        MobclickAgent.onEvent(GuideActivity.this, "other_button");
                                                    }

                                                    occupationValue = String.valueOf(guideInfo.getVerbalTrickJson().get(guideIndex).getChildren().get(index).getOptionId());
                                                }
                                                else if (guideInfo.getVerbalTrickJson().get(guideIndex).getChildren().get(index).getStatisticsParam().equals("is_first_examination")) {
                                                    if (guideInfo.getVerbalTrickJson().get(guideIndex).getChildren().get(index).getOptionId() == 1) {
                                                        MobclickAgent.onEvent(GuideActivity.this, "YES_button");
                                                    }
                                                    else if (guideInfo.getVerbalTrickJson().get(guideIndex).getChildren().get(index).getOptionId() == 2) {
                                                        MobclickAgent.onEvent(GuideActivity.this, "NO_button");
                                                    }

                                                    firstExaminationValue = String.valueOf(guideInfo.getVerbalTrickJson().get(guideIndex).getChildren().get(index).getOptionId());
                                                }
                                                else if (guideInfo.getVerbalTrickJson().get(guideIndex).getChildren().get(index).getStatisticsParam().equals("gender")) {
                                                    if (guideInfo.getVerbalTrickJson().get(guideIndex).getChildren().get(index).getOptionId() == 1) {
                                                        MobclickAgent.onEvent(GuideActivity.this, "Male_button");
                                                    }
                                                    else if (guideInfo.getVerbalTrickJson().get(guideIndex).getChildren().get(index).getOptionId() == 2) {
                                                        MobclickAgent.onEvent(GuideActivity.this, "Female_button");
                                                    }
                                                    else if (guideInfo.getVerbalTrickJson().get(guideIndex).getChildren().get(index).getOptionId() == 3) {
                                                        MobclickAgent.onEvent(GuideActivity.this, "Gender_confidentiality_button");
                                                    }

                                                    genderValue = String.valueOf(guideInfo.getVerbalTrickJson().get(guideIndex).getChildren().get(index).getOptionId());
                                                }


                                                if (guideInfo.getVerbalTrickJson().get(guideIndex).getChildren().get(index).getChildren() == null || guideInfo.getVerbalTrickJson().get(guideIndex).getChildren().get(index).getChildren().size() == 0) {
                                                    guideIndex++;

                                                    showNextMessage();
                                                }
                                                else {
                                                    showChildOptions(guideInfo.getVerbalTrickJson().get(guideIndex).getChildren().get(index));
                                                }
                                            }
                                        }), getLocalClassName()).commitAllowingStateLoss();
                                    }
                                }, 2000);
                            }
                            else if (guideInfo.getVerbalTrickJson().get(guideIndex).getModuleId() == 4) {
                                // Both location permissions are requested together. If granted,
                                // the network provider sends updates at most every 10000 ms with
                                // no distance threshold, and the 3 s fallback timer starts. If
                                // denied, the placeholder popup shows at once.
                                new RxPermissions(GuideActivity.this)
                                        .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                                        .subscribe(new Consumer<Boolean>() {
                                            @SuppressLint("MissingPermission")
                                            @Override
                                            public void accept(Boolean granted) throws Exception {
                                                if (granted) {
                                                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10000, 0, locationListener);

                                                    startLocationTimer();
                                                }
                                                else {
                                                    showLocationFallback();
                                                }
                                            }
                                        });
                            }
                        }
                    }
                }).subscribe(new Consumer<GuideInfoBean.VCerbalTrickJson>() {
            @Override
            public void accept(GuideInfoBean.VCerbalTrickJson vCerbalTrickJson) throws Exception {
                // Adds a bubble for the first role whose type equals the entry's role id, but only
                // for types "1" and "2"; an entry matching no such role adds nothing.
                for (GuideInfoBean.Role role : guideInfo.getParamRoleJson()) {
                    if (vCerbalTrickJson.getRoleId().equals(role.getRoleType()) && role.getRoleType().equals("1")) {
                        chatAdapter.addData(new ChatBean(role.getRoleType(), role.getHeadUrl(), role.getBoxColor(), role.getFontColor(), vCerbalTrickJson.getRoleTalk(), true));
                        break;
                    }
                    else if (vCerbalTrickJson.getRoleId().equals(role.getRoleType()) && role.getRoleType().equals("2")) {
                        chatAdapter.addData(new ChatBean(role.getRoleType(), role.getHeadUrl(), role.getBoxColor(), role.getFontColor(), vCerbalTrickJson.getRoleTalk(), false));
                        break;
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        }));
    }

    /**
     * Replaces the chat with the chosen option's child messages, then advances past the question.
     * With three children, bubbles appear at 0.5 s, 2.5 s and 4.5 s, and then guideIndex is
     * incremented and showNextMessage runs.
     */
    private void showChildOptions(final GuideInfoBean.GuidePopOptionBean option) {

        chatAdapter.clearMessages();
        recyclerView.setTranslationY(0);

        compositeDisposable.add(Observable.fromIterable(option.getChildren()).concatMap(new Function<GuideInfoBean.GuidePopOptionTextBean, ObservableSource<GuideInfoBean.GuidePopOptionTextBean>>() {
            @Override
            public ObservableSource<GuideInfoBean.GuidePopOptionTextBean> apply(GuideInfoBean.GuidePopOptionTextBean vCerbalTrickJson) throws Exception {
                // the first child message follows quickly, the rest every two seconds
                if (concatCount == 0) {
                    concatCount++;
                    return Observable.just(vCerbalTrickJson).delay(500, TimeUnit.MILLISECONDS);
                }
                else {
                    return Observable.just(vCerbalTrickJson).delay(2, TimeUnit.SECONDS);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Resetting concatCount lets the next child sequence also start with the
                        // short delay.
                        guideIndex++;
                        concatCount = 0;
                        showNextMessage();
                    }
                }).subscribe(new Consumer<GuideInfoBean.GuidePopOptionTextBean>() {
            @Override
            public void accept(GuideInfoBean.GuidePopOptionTextBean vCerbalTrickJson) throws Exception {
                for (GuideInfoBean.Role role : guideInfo.getParamRoleJson()) {
                    // The child's role id is numeric, so it is converted with String.valueOf
                    // before being compared with the role type string.
                    if (String.valueOf(vCerbalTrickJson.getRoleId()).equals(role.getRoleType()) && role.getRoleType().equals("1")) {
                        chatAdapter.addData(new ChatBean(role.getRoleType(), role.getHeadUrl(), role.getBoxColor(), role.getFontColor(), vCerbalTrickJson.getRoleTalk(), true));
                        break;
                    }
                    else if (String.valueOf(vCerbalTrickJson.getRoleId()).equals(role.getRoleType()) && role.getRoleType().equals("2")) {
                        chatAdapter.addData(new ChatBean(role.getRoleType(), role.getHeadUrl(), role.getBoxColor(), role.getFontColor(), vCerbalTrickJson.getRoleTalk(), false));
                        break;
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        }));
    }

    private void initListener() {
        // Undoes the timeout screen's visibility changes and starts a fresh load with a new 15
        // second deadline.
        reconnectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timeoutLayout.setVisibility(View.GONE);
                backgroundView.setVisibility(View.VISIBLE);
                toolbarView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                mastView.setVisibility(View.VISIBLE);

                loadGuideInfo();
            }
        });
    }

    /**
     * Disposes the timeout, download and location subscriptions individually, then the composite,
     * which also stops the chat streams it holds.
     */
    public void releaseResources() {
        if ((timeoutDisposable != null && !timeoutDisposable.isDisposed()) || (dataDisposable != null && !dataDisposable.isDisposed())) {
            timeoutDisposable.dispose();
            timeoutDisposable = null;

            dataDisposable.dispose();
            dataDisposable = null;
        }


        if (locationDisposable != null && !locationDisposable.isDisposed()) {
            locationDisposable.dispose();
            locationDisposable = null;
        }

        compositeDisposable.dispose();
        compositeDisposable.clear();
    }

    private void finishWithDelay() {

        // The host is notified first, and the activity finishes 1 second later on the main
        // handler.
        GuideManager.getInstance().getCallback().onGuideExit(GuideActivity.this);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }


    public void startLogoAnimation() {
        // Frames come from the guide_anim resource array, and the returned animator is started
        // right away.
        GuideAnimator.FrameAnimator animator = GuideAnimator.getInstance(R.array.guide_anim, 20).createAnimation(guideGifView);
        animator.setOnAnimStopListener(new GuideAnimator.AnimStopListener() {
            @Override
            public void onAnimStop() {
                // Second half of the race with the download: if the script is already here it is
                // shown now, otherwise dataReady tells the data consumer to show it on arrival.
                if (guideInfo != null) {
                    showGuideContent();

                }
                else {
                    dataReady = true;
                }
            }
        });

        animator.start();
    }

    public void playAvatarTransition() {
        // Hides the logo view and reveals the end view in its place before it moves.
        guideGifView.setAlpha(0);
        guideEndGifView.setAlpha(1);

        // Posted so the end view's screen position is read after the pending layout pass.
        new Handler().post(new Runnable() {
            @Override
            public void run() {

                int[] location = new int[2];
                guideEndGifView.getLocationOnScreen(location);
                endViewLeft = location[0];
                endViewTop = location[1];

                // With the pivot at the top-left, scaling keeps that corner fixed, so the
                // translation moves exactly that corner onto the measured avatar position.
                guideEndGifView.setPivotX(0.0F);
                guideEndGifView.setPivotY(0.0F);

                Log.d("kai", "mFirstItemLeft = " + firstItemLeft + ", mKaiLeft = " + endViewLeft);
                Log.i("kai", "mFirstItemTop = " + firstItemTop + ", mKaiTop = " + endViewTop);

                AnimatorSet set = new AnimatorSet();
                // For example, an avatar at (48, 300) and an end view at (400, 900) give
                // translationX -352 and translationY -600.
                ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(guideEndGifView, "translationX", firstItemLeft - endViewLeft);
                ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(guideEndGifView, "translationY", firstItemTop - endViewTop);
                // Both axes shrink from full size to 0.347 over the same 500 ms as the
                // translation.
                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(guideEndGifView, "scaleX", 1f, 0.347f);
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(guideEndGifView, "scaleY", 1f, 0.347f);
                scaleXAnimator.setTarget(guideEndGifView);
                scaleYAnimator.setTarget(guideEndGifView);

                set.play(translationXAnimator).with(translationYAnimator).with(scaleXAnimator).with(scaleYAnimator);

                set.setDuration(500);
                set.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Once the view has arrived, the mast is hidden, and the opening bubble
                        // added in showGuideContent is replaced by an identical one before
                        // scripted playback starts.
                        mastView.setVisibility(View.GONE);

                        chatAdapter.clearMessages();
                        recyclerView.setTranslationY(0);

                        for (GuideInfoBean.Role role : guideInfo.getParamRoleJson()) {
                            if (role.getRoleType().equals("1")) {
                                chatAdapter.addData(new ChatBean(role.getRoleType(), role.getHeadUrl(), role.getBoxColor(), role.getFontColor(), guideInfo.getVerbalTrickJson().get(0).getRoleTalk(), false));
                                break;
                            }
                        }

                        showNextMessage();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                set.start();
            }
        });
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        // Sets the inherited themeColorRes field before reporting the immersion bar as enabled.
        themeColorRes = R.color.guide_bg;
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void applyImmersionBar(int themeColorRes) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        // Requests dark status bar icons, with 0.2 as the status bar alpha on devices that cannot
        // darken the font, and pads the toolbar below a transparent status bar.
        immersionBar.statusBarDarkFont(true, 0.2f);
        immersionBar.titleBar(findViewById(R.id.toolbar), false);
        immersionBar.transparentStatusBar();
        immersionBar.init();
    }

    @Override
    public void initData() {
        super.initData();

        // The view model must exist before loadGuideInfo, or that call only creates it and no
        // download starts.
        viewModel = ViewModelProviders.of(this).get(GuideViewModel.class);

        loadGuideInfo();
    }

    @Override
    public void onContentReady() {
        super.onContentReady();

        // Views, the chat list, the logo animation and EventBus registration are all set up from
        // this hook.
        initViews();
    }

    private void reportRegisterEvent() {
        // Fixed key and value strings passed with a numeric page id to IntentFactory.jumpToPage;
        // it runs at the end of the script or from onResume.
        Bundle bundle = new Bundle();
        bundle.putString("type", "duiaapp");
        bundle.putString("task", "finish");
        bundle.putString("scene", "other");
        bundle.putString("position", "r_ydyzc_otherregister");
        bundle.putString("sjjFastLogin", "sjjFastLogin");

        IntentFactory.jumpToPage(61591, bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.e("kai", "onResume" + (showLogin ? "" : ""));

        // Jumps only when a ShowConfig event has allowed it and no user is logged in, so the check
        // repeats on every resume until one of those changes.
        if (showLogin) {
            if (!LoginUserInfoHelper.getInstance().isLogin()) {
                reportRegisterEvent();
            }
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
