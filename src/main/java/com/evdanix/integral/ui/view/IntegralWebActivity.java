/*
 * Hosts a points-related web page in an AgentWeb container, copies the page title into its own
 * header, and shows or hides header controls based on the current URL. The page URL, a wx_path, a
 * bundle for later jumps and a flag for the points-center button come from Intent extras read in
 * initDataBeforeView, and initView uses them. IntegralJsBridge is registered under the name
 * supportJs so page scripts can call into the app. Picking a subject is a round trip: showMessage
 * asks the page for its current subject, opens SelectSkuActivity with request code 200, and
 * onActivityResult passes the choice back to the page. Lifecycle events are forwarded to AgentWeb,
 * and some pages reload on resume.
 */
package com.evdanix.integral.ui.view;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.evdanix.integral.R;
import com.evdanix.integral.contract.MessageCallback;
import com.evdanix.integral.web.IntegralJsBridge;
import com.evdanix.module_frame.integral.IntgHelper;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import app.lifecycle.ResumeHelper;

import pay.freelogin.CommonUtils;

/**
 * 用来处理 积分H5界面
 */
public class IntegralWebActivity extends DActivity implements ClickListener, MessageCallback {

    private AgentWeb agentWeb;
    /**
     * url is the first page loaded. wxPath is passed on to the JS bridge.
     */
    private String url , wxPath;
    private TextView titleText;
    private RelativeLayout contentLayout;
    private TextView integralDetailView;
    private ImageView moreImage;
    /**
     * Passed unchanged to IntegralJsBridge.
     */
    private Bundle jumpBundle;
    /**
     * When true, pages other than score/convert? show a points-center label at the top right
     * instead of hiding it.
     */
    private boolean showIntgCenterBtn = false;


    @Override
    public void findView(View contentView, Bundle savedInstanceState) {
        titleText = FBIA(R.id.tv_title);
        contentLayout = FBIA(R.id.rl_content);
        ImageView topRightImage = FBIA(R.id.iv_top_right);
        moreImage = FBIA(R.id.iv_downMore);
        integralDetailView = FBIA(R.id.tv_integral_detail);

    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.intg_activity_integral_webview;
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initDataBeforeView() {
        url = getIntent().getStringExtra("url");
        wxPath = getIntent().getStringExtra("wx_path");
        jumpBundle = getIntent().getBundleExtra("jumpBundle");
        showIntgCenterBtn = getIntent().getBooleanExtra("showIntgCenterBtn", false);
        Log.e("积分" , "原url0000:" + url);
    }

    @Override
    public void initListener() {
        // All three views route throttled taps to onClick, which tells them apart by view id.
        BindingClickHelper.bindThrottledClick(FBIA(R.id.iv_back),this);
        BindingClickHelper.bindThrottledClick(titleText,this);
        BindingClickHelper.bindThrottledClick(integralDetailView,this);
    }

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        // The container is emptied before AgentWeb adds its web view with -1, -1 params, which
        // means match parent in both directions.
        contentLayout.removeAllViews();
        agentWeb = AgentWeb.with(this)//传入Activity
                .setAgentWebParent(contentLayout, new RelativeLayout.LayoutParams(-1, -1))//传入AgentWeb的父控件
                .useDefaultIndicator()// 使用默认进度条
                .setWebViewClient(webViewClient) // 监听网页打开情况
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        // Titles longer than 12 characters are cut. A 15-character title shows its
                        // first 12 characters followed by "...". onPageFinished applies the same
                        // rule.
                        if (CommonUtils.checkString(title) && titleText != null) {
                            if (title.length() > 12) {
                                titleText.setText(title.substring(0, 12) + "...");
                            } else {
                                titleText.setText(title);
                            }
                        }
                    }
                })
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setMainFrameErrorView(R.layout.intg_webview_nonet_layout, -1) //参数1是错误显示的布局，参数2点击刷新控件ID -1表示点击整个布局都刷新
                .closeWebViewClientHelper()
                .createAgentWeb()
                .ready()
                .go(url);
        // Page JavaScript reaches the bridge as supportJs. This activity is passed both as the
        // Activity and as the MessageCallback.
        agentWeb.getJsInterfaceHolder().addJavaObject("supportJs", new IntegralJsBridge(IntegralWebActivity.this, this , jumpBundle , wxPath));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200, which SelectSkuActivity sets with its choice, is handled; a back
        // press from that screen changes nothing. The ids are sent to the page function as
        // strings.
        if (resultCode == 200) {
            int collegeId = data.getIntExtra("collegeId", 0);
            int skuId = data.getIntExtra("skuId", 0);
            String name = data.getStringExtra("name");
            //调用JS方法，刷新当前学科
            agentWeb.getJsAccessEntrace()
                    .quickCallJs("window.Hybrid.choiceSubject", collegeId + "", skuId + "" , name);
        }
    }

    @Override
    public void onClick(View v) {
        // 点击返回按钮
        if (v.getId() == R.id.iv_back) {
            // back() steps back through web history while it can; the activity closes only when
            // there is nothing left to go back to.
            if (agentWeb != null && !agentWeb.back()) {
                finish();
            }
        } else if (v.getId() == R.id.tv_title) {
            // A title tap opens the subject picker only when the more icon is showing, which
            // happens on URLs containing score/convert/books. The empty message means no
            // commodityId is sent.
            if (moreImage.getVisibility() == View.VISIBLE) {
                showMessage("");
            }
        } else if (v.getId() == R.id.tv_integral_detail) {
            // The label text set by the WebViewClient callbacks decides where a tap goes, so these
            // strings must match the ones set there.
            if(integralDetailView.getText().toString().equals("积分明细")){
                startActivity(new Intent(this , IntegralDetailActivity.class));
            }else if(integralDetailView.getText().toString().equals("积分中心")){
                //跳到积分中心
                IntgHelper.getInstance().getIntgCallBack().jumpIntegralCenterNewActivity(false);
            }
        }
    }

    /**
     * 获取当前学科ID
     */
    @Override
    public void showMessage(String message) {
        // The script's return value arrives JSON-encoded. An object the page returns as a string
        // therefore comes back wrapped in quotes with escaped characters.
        agentWeb.getJsAccessEntrace().callJs("window.Hybrid.currentSubject()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                Intent intent = new Intent(IntegralWebActivity.this, SelectSkuActivity.class);
                int collegeId = -1;
                int skuId = -1;
                if (CommonUtils.checkString(value)) {
                    // Any failure in this block is swallowed. The ids keep -1, or whatever was
                    // parsed before the failure, and the picker still opens.
                    try {
                        // Removing every backslash and slash, then the outer quotes, leaves plain
                        // JSON. For example, the quoted text "{\"skuId\":7}" becomes {"skuId":7}.
                        value = value.replaceAll("\\\\", "");
                        value = value.replaceAll("\\/", "");
                        value = value.substring(1, value.length() - 1);
                        JsonObject jsonObject = (JsonObject) new JsonParser().parse(value);
                        collegeId = jsonObject.get("collegeId").getAsInt();
                        skuId = jsonObject.get("skuId").getAsInt();
                        if (CommonUtils.checkString(message)) {
                            // A non-empty message is read as a commodity id. Text that is not a
                            // number throws and lands in the catch, after both ids have already
                            // been parsed.
                            intent.putExtra("commodityId", Integer.parseInt(message));
                        }
                    } catch (Exception e) {
                    }
                }
                //跳转到选择学科界面
                intent.putExtra("collegeId", collegeId);
                intent.putExtra("skuId", skuId);
                // Request code 200 pairs with the result code that onActivityResult checks.
                startActivityForResult(intent, 200);
            }
        });
    }

    /**
     * The field is initialised when the activity is constructed, so it already exists when
     * initView passes it to AgentWeb.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            String title = view.getTitle();
            if(CommonUtils.checkString(title)){
                if(title.length() > 12){
                    titleText.setText(title.substring(0, 12) + "...");
                }else{
                    titleText.setText(title);
                }
            }
            //控制右上角积分文字
            if (url.contains("score/convert?")) {
                integralDetailView.setVisibility(View.VISIBLE);
                integralDetailView.setText("积分明细");
            } else {
                if (showIntgCenterBtn) {
                    integralDetailView.setVisibility(View.VISIBLE);
                    integralDetailView.setText("积分中心");
                } else {
                    //都没有时，右上角不显示
                    integralDetailView.setVisibility(View.GONE);
                }
            }
            //控制更多图标
            if (url.contains("score/convert/books")) {
                moreImage.setVisibility(View.VISIBLE);
            } else {
                moreImage.setVisibility(View.GONE);
            }
            Log.e("积分", "原url:" + url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // Every SSL error cancels the load instead of proceeding.
            handler.cancel();
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, WebResourceRequest request) {
            // On API 21 and up this overload forwards the URL text to the String overload. A null
            // request or an empty URL is consumed without loading anything.
            if (request != null && request.getUrl() != null) {
                String url = request.getUrl().toString();
                if (!CommonUtils.checkString(url)) {
                    return true;
                }
                shouldOverrideUrlLoading(view, url);
            }
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            if (url.contains("score/convert?")) {
                integralDetailView.setVisibility(View.VISIBLE);
                integralDetailView.setText("积分明细");
            } else {
                if (showIntgCenterBtn) {
                    integralDetailView.setVisibility(View.VISIBLE);
                    integralDetailView.setText("积分中心");
                } else {
                    //都没有时，右上角不显示
                    integralDetailView.setVisibility(View.GONE);
                }
            }
            //控制更多图标
            if (url.contains("score/convert/books")) {
                moreImage.setVisibility(View.VISIBLE);
            } else {
                moreImage.setVisibility(View.GONE);
            }
            // The URL is loaded into the same web view, and true is returned so the WebView does
            // not handle it again itself.
            view.loadUrl(url);
            return true;
        };
    };

    @Override
    protected void onDestroy() {
        try {
            // A failure while tearing down the web view is only logged, so super.onDestroy still
            // runs.
            agentWeb.getWebLifeCycle().onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets the key first, such as back for web history; the activity handles it only
        // if AgentWeb does not.
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        try {
            Log.e("积分onresume", agentWeb.getWebCreator().getWebView().getUrl());
            //刷新页面
            String url = agentWeb.getWebCreator().getWebView().getUrl();
            // These pages reload on every resume so their content is current after returning from
            // another screen. If getUrl is null, the NullPointerException is caught and the page
            // is not reloaded.
            if (url.contains("/score/prizelist")
                    || url.contains("/score/prizedraw")
                    || url.contains("/score/convert/details/resume")
                    || url.contains("/score/convert/details/jobs")
                    || url.contains("/score/convert/details/entity")
                    || url.contains("/score/voucher")) {
                Log.e("积分onresume+刷新webview", agentWeb.getWebCreator().getWebView().getUrl());
                agentWeb.getWebCreator().getWebView().reload();
            }
        } catch (Exception e) {

        }
        super.onResume();
        ResumeHelper.onResume();
    }
}
