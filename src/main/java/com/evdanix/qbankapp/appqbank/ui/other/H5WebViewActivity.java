/*
 * Shows a URL from the launching intent in an AgentWeb-managed WebView, under a title bar that can
 * offer a share action, a right-side text action and a chat entry. initDataBeforeView reads the
 * intent extras. findView and initListener wire the title bar, and initView builds the AgentWeb
 * and loads the URL. The WebViewClient intercepts each navigation and stores the target in the
 * shared url and title fields. It then opens one path in a new instance, hands non-http schemes to
 * other apps, or passes http(s) links to HandelUrl, which loads them or acts on a JSON object
 * embedded in them. The back button and the back key both read the current url field to choose
 * between closing the screen and going back in web history.
 */
package com.evdanix.qbankapp.appqbank.ui.other;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evdanix.frame.SkuFacade;
import com.evdanix.qbankapp.appqbank.R;
import com.evdanix.qbankapp.appqbank.helper.BannerJumpHelper;
import com.evdanix.qbankapp.appqbank.helper.ShareHelper;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.base.ShareView;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.IntentFactory;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.helper.TopActivityManager;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.tool_core.view.ProgressDialog;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class H5WebViewActivity extends DActivity implements ClickListener, ShareView {
    private RelativeLayout contentLayout;
    private RelativeLayout backLayout;
    private TextView titleView;
    private TextView rightTitleView;
    private TextView zxView;
    /**
     * url is overwritten with every intercepted navigation target, while originUrl keeps the first
     * address and is what gets shared; title is likewise replaced by the WebView's title on each
     * navigation.
     */
    private String url, title, originUrl;
    //是否显示分享按钮
    private boolean isShare;
    //分享类型
    private int shareType;
    //是否有咨询入口
    private boolean isShowZX;
    //是否进度反馈
    private boolean isShowJsdz;
    private String urlType;
    private AgentWeb agentWeb;
    private ProgressDialog progressDialog;
    private io.reactivex.disposables.Disposable shareDisposable;
    /**
     * Read by finish(); when true, closing this screen may open another page.
     */
    private boolean goMain = true;
    /**
     * Starts as the intent title, is filled from the first non-empty received title if still
     * empty, and becomes the share title.
     */
    private String pageTitle;
    private String sharePicUrl;
    private ImageView shareIconView;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.aqbank_activity_normal_webview;
    }

    @Override
    public void initDataBeforeView() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        // Captured before any navigation can replace url, so sharing always uses the address the
        // screen was opened with.
        originUrl = url;
        pageTitle = title;
        isShare = getIntent().getBooleanExtra("isShare", false);
        shareType = getIntent().getIntExtra("ShareType", -1);
        isShowZX = getIntent().getBooleanExtra("isShowZX", false);
        isShowJsdz = getIntent().getBooleanExtra("isShowJSDZ", false);
        getIntent().getIntExtra("activityId", 0);
        urlType = getIntent().getStringExtra("urlType");
        goMain = getIntent().getBooleanExtra("goMain", true);
        sharePicUrl = getIntent().getStringExtra("sharePicUrl");
        // A missing url closes the screen at once; this goes through the overridden finish()
        // below, so it can also open another page.
        if (!CommonUtils.isValidString(url)) {
            finish();
        }
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        titleView = (TextView) FBIA(R.id.tv_title);
        contentLayout = (RelativeLayout) FBIA(R.id.rl_content);
        backLayout = (RelativeLayout) FBIA(R.id.rl_back);
        rightTitleView = (TextView) FBIA(R.id.tv_title_right);
        zxView = (TextView) FBIA(R.id.tv_jpush_zx);
        shareIconView = (ImageView) FBIA(R.id.iv_title_share);

    }

    @Override
    public void initListener() {
        // All four title-bar views route their clicks to onClick.
        BindingClickHelper.bindClick(backLayout, this);
        BindingClickHelper.bindClick(rightTitleView, this);
        BindingClickHelper.bindClick(shareIconView, this);
        BindingClickHelper.bindClick(zxView, this);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        initWebView();
    }

    @Override
    public void onClick(View v) {
        // Close directly for pages whose url contains one of three fixed substrings, or whose
        // scheme is not http(s), e.g. a "tel:" url left in the field after no app could handle it;
        // otherwise agentWeb.back() steps back in web history and the screen closes only when
        // there is none.
        if (v.getId() == R.id.rl_back) {
            if (url.contains("schoolBbs/g-p/noticInfo") || url.contains("/appointmentShow?")
                    || url.contains("co.baifubao.com") || (!url.startsWith("http://") && !url.startsWith("https://"))) {
                finish();
            } else {
                if (url.contains(".eduportal.example/wap/order/list")){
                    finish();
                }else{
                    if (!agentWeb.back()){
                        finish();
                    }
                }
            }
        } else if (v.getId() == R.id.tv_title_right || v.getId() == R.id.iv_title_share) {
            // Share takes precedence when both flags are set.
            if (isShare) {
                shareContent();
            } else if (isShowJsdz) {
            }
        } else if (v.getId() == R.id.tv_jpush_zx) {
            // The sku id is cast to int for the chat call.
            BannerJumpHelper.openXiaonengChat(H5WebViewActivity.this, "普通消息/链接web页咨询", null,
                    (int) SkuFacade.getSkuId2(H5WebViewActivity.this));
        }
    }

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            String title = view.getTitle();
            if (CommonUtils.isValidString(title)) {
                titleView.setText(title);
            }
            if (!CommonUtils.isValidString(H5WebViewActivity.this.title)) {
                if (CommonUtils.isValidString(url)) {
                    if (url.contains(".mp4") || url.contains(".MP4")) {
                        titleView.setText("重要通知");
                    }
                }
            }
        }

        // Any SSL error cancels the load, so pages with invalid certificates never display.
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书无效时不继续加载
            handler.cancel();
        }

        @TargetApi(21)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning true for a missing request or url stops the WebView from loading anything
            // on its own.
            if (request == null || request.getUrl() == null) {
                return true;
            }
            String url = request.getUrl().toString();
            if (!CommonUtils.isValidString(url)) {
                return true;
            }
            // The String overload's result is ignored and true is always returned, so all loading
            // happens inside that overload, through HandelUrl or an external intent.
            shouldOverrideUrlLoading(view, url);
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!CommonUtils.isValidString(url)) {
                return true;
            }
            // Both fields are updated before branching, so onClick and onKeyDown judge by the
            // latest target even when it is handed off to another screen or app.
            H5WebViewActivity.this.url = url;
            H5WebViewActivity.this.title = view.getTitle();
            // This path opens in a fresh instance of this screen, and the current page stays where
            // it is.
            if (H5WebViewActivity.this.url.contains("schoolBbs/g-p/noticInfo")) {
                Intent wvIntent = new Intent(H5WebViewActivity.this, H5WebViewActivity.class);
                wvIntent.putExtra("url", H5WebViewActivity.this.url);
                wvIntent.putExtra("title", H5WebViewActivity.this.title);
                startActivity(wvIntent);
                return true;
            }
            try {
                // A non-http(s) scheme becomes an ACTION_VIEW intent; if no app can handle it, the
                // navigation is silently consumed, otherwise the app is started and this screen
                // closes. An exception returns false, which lets the WebView try the url itself.
                if (!(url.startsWith("http://") || url.startsWith("https://"))) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (!CommonUtils.canHandleIntent(intent)) {
                        return true;
                    }
                    startActivity(intent);
                    H5WebViewActivity.this.finish();
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
            // http(s) urls are loaded by HandelUrl via view.loadUrl, hence true here.
            HandelUrl(view, H5WebViewActivity.this.url);
            return true;
        }
    };
    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The superclass receives the stored title field rather than the title just received.
            super.onReceivedTitle(view, H5WebViewActivity.this.title);

            // A non-empty received title is shown and seeds pageTitle once; otherwise the bar
            // falls back to the title field.
            if (CommonUtils.isValidString(title)) {
                titleView.setText(title);
                if (TextUtils.isEmpty(pageTitle)) {
                    pageTitle = title;
                }
            } else {
                titleView.setText(H5WebViewActivity.this.title);
            }
            // Same ".mp4" override as in onPageFinished, applied when no title is stored.
            if (!CommonUtils.isValidString(H5WebViewActivity.this.title)) {
                if (CommonUtils.isValidString(H5WebViewActivity.this.url)) {
                    if (H5WebViewActivity.this.url.contains(".mp4") || H5WebViewActivity.this.url.contains(".MP4")) {
                        titleView.setText("重要通知");
                    }
                }
            }
        }

    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Uses the same set of pages as the back button. For these the back key closes the screen
        // and is consumed.
        boolean isBfbPage = url.contains("schoolBbs/g-p/noticInfo") || url.contains("/appointmentShow?")
                || url.contains("co.baifubao.com") || (!url.startsWith("http://") && !url.startsWith("https://"));
        // For the other pages, AgentWeb gets the key first, e.g. to go back in history, and only
        // keys it does not consume reach the superclass.
        if (isBfbPage) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
        } else {
            if (agentWeb.handleKeyEvent(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Lifecycle calls are forwarded to AgentWeb's web lifecycle; agentWeb is assigned only in
        // initWebView.
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();

    }

    @Override
    public void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
        // o.a.c.a(): a shrunk library call that the code does not let one identify; left out.

    }

    public void initWebView() {

        // Clearing the container keeps repeated calls from stacking web views.
        contentLayout.removeAllViews();

        // Builds the web view inside contentLayout with the two custom clients, a network-error
        // layout and strict security mode, then loads the initial url.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(contentLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件。
                .useDefaultIndicator()// 使用默认进度条
                .setWebViewClient(webViewClient) //自定义 WebView Client
                .setWebChromeClient(webChromeClient) //WebChromeClient
                .setMainFrameErrorView(R.layout.webview_tool_core_nonet_layout, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)//严格模式
                .closeWebViewClientHelper()
                .createAgentWeb()
                .ready()
                .go(url);

        // Any download request shows a "not supported" toast and closes the screen.
        agentWeb.getWebCreator().getWebView().setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                ToastUtils.showCenterToast("暂不支持展示");
                finish();
            }
        });

        // With sharing, the icon is shown and the text view hidden even though its text is set;
        // without sharing, the right text shows only for isShowJsdz.
        if (isShare) {
            shareIconView.setVisibility(View.VISIBLE);
            rightTitleView.setVisibility(View.GONE);
            rightTitleView.setText("分享");
        } else {
            if (isShowJsdz) {
                rightTitleView.setVisibility(View.VISIBLE);
                rightTitleView.setTextColor(getResources().getColor(R.color.cl_47c88a));
                rightTitleView.setText("寄送进度");
            } else {
                rightTitleView.setVisibility(View.GONE);
            }
        }
        // The chat entry is only ever made visible here, never hidden.
        if (isShowZX) {
            zxView.setVisibility(View.VISIBLE);
        }
    }

    private void shareContent() {
        // Falls back to the current title bar text when no page title has been captured.
        if (!CommonUtils.isValidString(pageTitle)) {
            pageTitle = titleView.getText().toString();
        }
        // Passes this activity as the ShareView, so the share helper drives onShareSubscribe and
        // the loading methods below.
        ShareHelper.shareContent(this, pageTitle, sharePicUrl, originUrl, shareType, this);
    }

    /**
     * 处理url带业务的url
     */
    public void HandelUrl(WebView view, String rawUrl) {
        try {
            String decodedUrl = URLDecoder.decode(rawUrl.replaceAll("%20", "\\+").replaceAll(":", "%3A").replaceAll("/", "%2F"), "utf-8");
            // The greedy pattern captures from the first '{' to the last '}' in the decoded url.
            Pattern pattern = Pattern.compile("\\{.*\\}", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(decodedUrl);
            if (matcher == null || !matcher.find()) {
                view.loadUrl(rawUrl);
            } else {
                // A parse failure falls into the catch block, which loads the raw url.
                JSONObject jsonObject = JSON.parseObject(matcher.group());
                jsonObject.getString("orderId");
                String comId = jsonObject.getString("comId");
                String status = jsonObject.getString("status");
                jsonObject.getString("classId");
                // A non-empty comId opens a page with a fixed scheme bundle for that commodity and
                // closes this screen.
                if (CommonUtils.isValidString(comId)) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("type", "duiaapp");
                    mBundle.putString("task", "scheme");
                    mBundle.putString("taskdata", "commodity");
                    mBundle.putString("commodityid", comId);
                    mBundle.putString("scene", "goods_list");
                    mBundle.putString("position", "r_spxqyzcwz_goodsregister");
                    IntentFactory.jumpToPage(61591, mBundle);
                    finish();
                } else {
                    // Status "0" shows a success toast and "1" a failure toast; any non-empty
                    // status closes the screen. With neither comId nor status, nothing is loaded
                    // and the screen stays.
                    if (CommonUtils.isValidString(status)) {
                        if (status.equals("0")) {
                            ToastUtils.showCenterToast("操作成功！");
                            if ("12".equals(urlType)) {

                            } else if ("13".equals(urlType)) {

                            }
                        } else if (status.equals("1")) {
                            ToastUtils.showCenterToast("操作失败！");
                        }
                        finish();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while decoding or parsing falls back to loading the raw url.
            view.loadUrl(rawUrl);
        }
    }

    /**
     * 分享刚开始调用
     *
     * @param shareDisposable
     */
    @Override
    public void onShareSubscribe(io.reactivex.disposables.Disposable shareDisposable) {
        // 分享之前取消上次分享的回调
        if (this.shareDisposable != null) {
            this.shareDisposable.dispose();
        }
        // Kept so the loading dialog's dismiss listener can cancel this share.
        this.shareDisposable = shareDisposable;
    }

    @Override
    public void showShareLoading() {
        // The dialog is created once; dismissing it disposes the pending share, so closing the
        // loading dialog also cancels the share.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog();
            progressDialog.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (shareDisposable != null) {
                        shareDisposable.dispose();
                        shareDisposable = null;
                    }
                }
            });
            progressDialog.setHasDimLayer(true);
            progressDialog.setMessage("加载中...");
        }
        // Shown again on every call, including with an existing dialog.
        progressDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void hideShareLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs for every finish() in this class, including from the url check, the WebViewClient,
        // the download listener and HandelUrl; when goMain is set and TopActivityManager reports
        // no match, another page is opened.
        if (!TopActivityManager.getInstance().isMatched() && goMain) {
            IntentFactory.jumpToPage(61593, null);
        }
    }
}
