/*
 * A pager page that wraps a WebView. It loads the stored address plus the shared query suffix. The
 * calls go in this order: createView builds the view, setContent stores the address, and
 * reloadPage loads it.
 */
package com.evdanix.video.pager;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evdanix.video.base.PagerItem;

/**
 * 播放页的网页一页：加载导航项给的地址，带上当前讲的参数 queryParams
 */
public class NavigatorController extends PagerItem {
    /**
     * Static, so every instance uses the same suffix. It is appended as it stands: "page" plus
     * "?id=5" loads "page?id=5".
     */
    public static String queryParams = "";
    private WebView webView;
    private String url;

    public NavigatorController(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient());
        return webView;
    }

    /**
     * Only stores the address; nothing loads until reloadPage is called.
     */
    public void setContent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void reloadPage() {
        // Does nothing until the view exists and a non-empty address is set.
        if (webView != null && url != null && url.length() > 0) {
            webView.loadUrl(url + queryParams);
        }
    }
}
