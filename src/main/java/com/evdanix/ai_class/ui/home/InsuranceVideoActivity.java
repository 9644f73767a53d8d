/*
 * Hosts a web page in an embedded AgentWeb view and, through playVideo, a video layer shown below
 * the title bar. initDataBeforeView reads the intent's "url" and "urlType", and initWebView loads
 * that url and routes every navigation through webClient. webClient either loads the link or reads
 * a JSON status from it, reports the result and closes. The object registered as "supportJs"
 * receives this activity as its view, whose callbacks are playVideo and onPurchaseSuccess. While
 * the video layer exists, three network watchers pause it, ask before playing over mobile data, or
 * resume it on WiFi.
 */
package com.evdanix.ai_class.ui.home;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evdanix.ai_class.R;
import duia.duiaapp.login.core.view.TwoBtContentDialog;
import com.evdanix.ai_class.ui.home.contract.InsuranceView;
import com.evdanix.ai_class.ui.home.data.InsuranceJsBridge;
import com.evdanix.ai_class.ui.home.view.VideoForSafePop;
import com.evdanix.library.duia_utils.APPUtils;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.base.DelayListener;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusUtils;
import com.evdanix.tool_core.helper.Navigator;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.utils.CommonUtils;
import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;
import com.github.pwittchen.reactivenetwork.library.rx2.ConnectivityPredicate;
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import pay.webview.WebViewJumpEvent;

public class InsuranceVideoActivity extends DActivity implements InsuranceView {

    /**
     * Mobile-data warning dialog, created together with the first pop in showVideoForSafePop; null
     * until then, so the WiFi watcher and toggleContentDialog do nothing while it is null.
     */
    private TwoBtContentDialog contentDialog;

    /**
     * 一些 rx 操作的 Disposable
     */
    private Disposable timerDisposable;
    /**
     * Holds the three connectivity subscriptions made with the pop; all are disposed together when
     * the pop is dismissed.
     */
    private CompositeDisposable networkDisposables;
    /**
     * Video layer; non-null only from its creation in showVideoForSafePop until its dismissal,
     * because onDismiss resets it to null. Back handling, onPause and onResume all check it.
     */
    private VideoForSafePop safePop;

    private RelativeLayout contentLayout;
    private AgentWeb agentWeb;

    private TextView titleTv, rightTitleTv;
    private RelativeLayout backLayout, titleLayout;

    private String url;

    /**
     * Compared against "12", "13" and "17" in webClient after a success status to choose follow-up
     * navigation.
     */
    private String urlType;

    @Override
    public void initDataBeforeView() {
        // Read before the view is built so that initWebView, called from initView, has the address
        // to load.
        url = getIntent().getStringExtra("url");
        urlType = getIntent().getStringExtra("urlType");
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_normal_webview;
    }

    @Override
    public void findView(View mRootView, Bundle savedInstanceState) {
        titleTv = FBIA(R.id.tv_title);
        rightTitleTv = FBIA(R.id.tv_title_right);
        contentLayout = FBIA(R.id.rl_content);
        backLayout = FBIA(R.id.rl_back);
        titleLayout = FBIA(R.id.rl_title_layout);
    }

    @Override
    public void initListener() {
        // Both views route to onClick, which tells them apart by id.
        BindingClickHelper.bindClick(backLayout, this);
        BindingClickHelper.bindClick(rightTitleTv,this);
    }

    @Override
    public void initView(View saveInstanceState, Bundle bundle) {
        initWebView();
    }

    @Override
    public void onPurchaseSuccess() {
        // Reveals the right title, whose click calls the page's window.Hybrid.explainShow; the
        // null check covers a call made before findView has set the field.
        if(rightTitleTv != null){
            rightTitleTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // While the video pop is showing, back pauses it and asks before leaving; otherwise the
        // web history steps back, and the activity finishes only when AgentWeb reports there is
        // nothing to go back to.
        if (id == R.id.rl_back) {
            if (safePop != null) {
                if (safePop.isShowing()) {
                    safePop.pause();
                    showQuitDialog();
                } else {
                    if (!agentWeb.back()) {
                        finish();
                    }
                }
            } else {
                if (!agentWeb.back()) {
                    finish();
                }
            }
        }else if(id == R.id.tv_title_right){
            agentWeb.getJsAccessEntrace().quickCallJs("window.Hybrid.explainShow");
        }
    }

    /**
     * The left button finishes the activity; the right one dismisses the dialog and resumes the
     * pop. Both callers pause a non-null pop first, so safePop is set when the right button runs.
     */
    private void showQuitDialog() {
        final TwoBtContentDialog dialog = TwoBtContentDialog.getInstance(false, false, Gravity.CENTER);
        dialog.setContentTv("退出后协议签署失败")
                .setActionLeftTv("确认退出")
                .setActionRightTv("继续观看")
                .setOnLeftClickListener(new ClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setOnRightClickListener(new ClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        safePop.play();
                    }
                });
        dialog.show(getSupportFragmentManager(), null);

    }

    /**
     * Handles every navigation itself: both overloads return true so the WebView never follows a
     * link on its own, and links without a JSON result are loaded explicitly with loadUrl.
     */
    WebViewClient webClient = new WebViewClient() {

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, WebResourceRequest request) {

            if (request != null && request.getUrl() != null) {
                final String urlString = request.getUrl().toString();
                if (!CommonUtils.isValidString(urlString)) {
                    return true;
                }
                // The request-based callback reduces to the string overload; a missing or invalid
                // URL is swallowed without loading anything.
                shouldOverrideUrlLoading(view, urlString);
            }
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String urlString) {
            if (!CommonUtils.isValidString(urlString)) {
                return true;
            }
            Matcher matcher = null;
            try {
                String url = urlString.replaceAll("%20", "\\+")
                        .replaceAll(":", "%3A")
                        .replaceAll("/", "%2F");

                String decode = URLDecoder.decode(url, "utf-8");

                // 查找链接中携带的 JSON 结果
                Pattern pattern = Pattern.compile("\\{.*\\}", Pattern.CASE_INSENSITIVE);
                matcher = pattern.matcher(decode);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The greedy pattern spans from the first { to the last }, so a link holding two
            // objects yields both and the text between them, which then fails to parse.
            if (matcher != null && matcher.find()) {
                final String json = matcher.group();
                JSONObject jsonObject = null;
                try {
                    jsonObject = JSON.parseObject(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If parsing fails, jsonObject and status are null, so nothing happens: the link
                // is neither loaded nor does the activity finish.
                String status = jsonObject != null ? jsonObject.getString("status") : null;
                if (CommonUtils.isValidString(status)) {
                    // Status "0" shows a success toast and may navigate on by urlType, and "1"
                    // shows a failure toast. Any other non-empty status shows nothing. In all
                    // three cases the activity finishes.
                    if (status.equals("0")) {
                        ToastUtils.showCenterToast("操作成功！");

                        if (urlType.equals("17") || urlType.equals("13") || urlType.equals("12")) {
                            EventBusUtils.unregister(new WebViewJumpEvent());
                        }

                        // Type "12" goes to navigateToFirst and "13" to navigateToSecond, while
                        // "17" gets only the event-bus call above.
                        if(urlType.equals("12")){
                            Navigator.navigateToFirst();
                        }else if(urlType.equals("13")){
                            Navigator.navigateToSecond();
                        }

                    } else if (status.equals("1")) {
                        ToastUtils.showCenterToast("操作失败！");
                    }
                    finish();
                }
            } else {
                view.loadUrl(urlString);
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load, so such pages are not displayed.
            handler.cancel();
        }
    };

    @Override
    public void finishActivity() {
        finish();
    }

    private void initWebView() {
        // Clears the container before attaching a new AgentWeb that fills it; page titles then
        // update titleTv through the chrome client.
        contentLayout.removeAllViews();
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(contentLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        titleTv.setText(title);
                    }
                })
                .setWebViewClient(webClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setMainFrameErrorView(R.layout.webview_tool_core_nonet_layout, -1)
                .closeWebViewClientHelper()
                .createAgentWeb()
                .ready()
                .go(url);
        // Registered after go(url), exposing the bridge to page scripts as supportJs; it receives
        // this activity as both context and view.
        agentWeb.getJsInterfaceHolder().addJavaObject("supportJs", new InsuranceJsBridge(this, this));
    }

    /**
     * 显示或关闭视频层
     *
     * @param url 视频地址
     */
    private void showVideoForSafePop(final String url) {
        // The first call builds the pop, its network watchers and the warning dialog. Later calls
        // made while the pop still exists ignore url and only toggle visibility, so a second call
        // hides the layer.
        if (safePop == null) {
            safePop = new VideoForSafePop(this.getApplicationContext(), url);
            safePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Clearing the field lets the next playVideo build a fresh pop. The
                    // subscriptions and any pending recheck timer end with it, and the page is
                    // told through finishInsuranceVideo.
                    safePop = null;
                    networkDisposables.dispose();
                    if (timerDisposable != null) {
                        timerDisposable.dispose();
                    }
                    if (agentWeb != null) {
                        agentWeb.getJsAccessEntrace().quickCallJs("finishInsuranceVideo");
                    }
                }
            });

            // 监听网络的改变
            networkDisposables = new CompositeDisposable();
            // WiFi watcher: when WiFi connects while the warning dialog is visible, it closes the
            // dialog, resumes playback and cancels any pending recheck.
            networkDisposables.add(ReactiveNetwork.observeNetworkConnectivity(this.getApplicationContext(),
                            new com.github.pwittchen.reactivenetwork.library.rx2.network.observing.strategy.PreLollipopNetworkObservingStrategy())
                    .subscribeOn(Schedulers.io())
                    .filter(ConnectivityPredicate.hasState(NetworkInfo.State.CONNECTED)) // 只关心已连接的状态
                    .filter(ConnectivityPredicate.hasType(ConnectivityManager.TYPE_WIFI)) // 只关心 WiFi 连接的改变
                    .observeOn(AndroidSchedulers.mainThread()) // 在主线程处理 UI
                    .subscribe(new Consumer<Connectivity>() {
                        @Override
                        public void accept(Connectivity connectivity) throws Exception {
                            if (contentDialog == null) {
                                return;
                            }
                            if (contentDialog.isVisible()) {
                                contentDialog.dismissAllowingStateLoss();
                                safePop.play();
                                if (timerDisposable != null) {
                                    timerDisposable.dispose();
                                    timerDisposable = null;
                                }
                            }
                        }
                    }));
            // Mobile watcher: each connected event for the listed network types shows or removes
            // the warning via toggleContentDialog and pauses playback.
            networkDisposables.add(ReactiveNetwork.observeNetworkConnectivity(this.getApplicationContext(),
                            new com.github.pwittchen.reactivenetwork.library.rx2.network.observing.strategy.PreLollipopNetworkObservingStrategy())
                    .subscribeOn(Schedulers.io())
                    .filter(ConnectivityPredicate.hasState(NetworkInfo.State.CONNECTED)) // 只关心已连接的状态
                    .filter(ConnectivityPredicate.hasType(0, 2, 3, 4, 5)) // 只关心移动网络连接的改变
                    .observeOn(AndroidSchedulers.mainThread()) // 在主线程处理 UI
                    .subscribe(new Consumer<Connectivity>() {
                        @Override
                        public void accept(Connectivity connectivity) throws Exception {
                            toggleContentDialog();
                            safePop.pause();
                        }
                    }));
            // Disconnect watcher: it pauses only when APPUtils also reports no connection, so a
            // disconnect event while the device is still connected is ignored.
            networkDisposables.add(ReactiveNetwork.observeNetworkConnectivity(this.getApplicationContext(),
                            new com.github.pwittchen.reactivenetwork.library.rx2.network.observing.strategy.PreLollipopNetworkObservingStrategy())
                    .subscribeOn(Schedulers.io())
                    .filter(ConnectivityPredicate.hasState(NetworkInfo.State.DISCONNECTED)) // 只关心已断开的状态
                    .observeOn(AndroidSchedulers.mainThread()) // 在主线程处理 UI
                    .subscribe(new Consumer<Connectivity>() {
                        @Override
                        public void accept(Connectivity connectivity) throws Exception {
                            if (!APPUtils.isNetConnected(InsuranceVideoActivity.this.getApplicationContext())) {
                                ToastUtils.showToastText(InsuranceVideoActivity.this.getString(R.string.net_error_tip));
                                safePop.pause();
                            }
                        }
                    }));
            // Built once per pop; the left button pauses playback and the right button resumes it.
            contentDialog = TwoBtContentDialog.getInstance(false, false, Gravity.CENTER);
            contentDialog.setContentTv("当前为非wifi环境，继续播放会消耗手机浏量")
                    .setActionLeftTv("暂停播放")
                    .setActionRightTv("继续播放")
                    .setOnLeftClickListener(new ClickListener() {
                        @Override
                        public void onClick(View v) {
                            safePop.pause();
                        }
                    })
                    .setOnRightClickListener(new ClickListener() {
                        @Override
                        public void onClick(View v) {
                            safePop.play();
                        }
                    });

        }
        // showAsDropDown anchors the layer under the title bar, leaving the title and its buttons
        // visible.
        if (!safePop.isShowing()) {
            safePop.showAsDropDown(titleLayout);
        } else {
            safePop.dismiss();
        }
    }

    /**
     * 视频播放的实现，显示视频播放层
     *
     * @param url 视频地址
     */
    @Override
    public void playVideo(String url) {
        //安全视频
        showVideoForSafePop(url);
    }

    /**
     * Synchronized because both network callbacks and the delay timer enter it. If the dialog is
     * missing or already visible, it cancels any pending recheck and stops. Otherwise it schedules
     * itself again after 800 ms, then shows the dialog or removes it if it is added but not
     * visible. For example, one show is followed by a rerun that finds the dialog visible and ends
     * the cycle; if it is not yet visible, the rerun removes it and the next one shows it again.
     */
    private synchronized void toggleContentDialog() {
        if (contentDialog == null || contentDialog.isVisible()) {
            if (timerDisposable != null) {
                timerDisposable.dispose();
                timerDisposable = null;
            }
            return;
        }
        // 800 毫秒后再次检查弹窗状态
        BindingClickHelper.delayThenCallback(TimeUnit.MILLISECONDS, 800L, new BindingClickHelper.DisposableCallback() {
            @Override
            public void getDisposable(Disposable disposable) {
                timerDisposable = disposable;
            }
        }, new DelayListener() {
            @Override
            public void onDelay(Long aLong) {
                toggleContentDialog();
            }
        });
        if (!contentDialog.isAdded()) {
            contentDialog.show(getSupportFragmentManager(), "");
        } else {
            contentDialog.remove(getSupportFragmentManager());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unlike the on-screen back button, hardware back with the pop present but hidden finishes
        // at once instead of stepping back in web history. Without a pop, AgentWeb gets the first
        // chance to handle the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 保护层存在，并且处于显示状态
            if (safePop != null) {
                if (safePop.isShowing()) {
                    safePop.pause();
                    showQuitDialog();
                } else {
                    finish();
                }
                return true;
            } else {
                if (agentWeb != null) {
                    if (agentWeb.handleKeyEvent(keyCode, event)) {
                        return true;
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // Needs initWebView to have run; pauses the page first, then the video so it stops in the
        // background.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
        if (safePop != null) {
            safePop.pause();
        }
    }

    @Override
    public void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
        // o.a.c.a(): a shrunk library call that the code does not let one identify; left out.
        // The pop resumes whenever it exists, even if it was paused before the screen left the
        // foreground.
        if (safePop != null) {
            safePop.play();
        }
    }

    @Override
    protected void onDestroy() {
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
        // Dismissal runs the onDismiss listener, which disposes the network subscriptions and any
        // pending timer.
        if (safePop != null) {
            safePop.dismiss();
        }
    }
}
