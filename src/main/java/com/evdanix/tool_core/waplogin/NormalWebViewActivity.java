/*
 * Builds the screen in code: a 44dp TitleView above a WebView that fills the rest of the height.
 * The title starts empty and is replaced by each title the page reports to the WebChromeClient.
 * The back image and the system back key both go through onBackPressed, which steps back through
 * the WebView's history before closing the activity.
 */
package com.evdanix.tool_core.waplogin;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.tool_core.R;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.tool_core.view.TitleView;

/**
 * A plain web page (extra "url"), such as an ad, under a title bar that shows the page's title.
 * Back goes back in the page's history first.
 */
public class NormalWebViewActivity extends FragmentActivity {
    private WebView webView;
    private TitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TitleView(this);
        root.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtils.dp2px(44)));
        webView = new WebView(this);
        // A height of 0 with weight 1 gives the WebView all the vertical space left under the
        // title bar.
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        titleView.setBgColor(android.R.color.white)
                .setMiddleTv("", android.R.color.black)
                .setLeftImageView(R.drawable.tc_v3_0_title_back_img_black, new TitleView.TitleClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // With a plain WebViewClient set, links open inside this WebView instead of being passed
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Called again each time a newly loaded page reports its title, so the bar always
                // shows the latest page's title.
                titleView.setMiddleTv(title, android.R.color.black);
            }
        });
        String url = getIntent().getStringExtra("url");
        // If the "url" extra is missing, nothing is loaded and the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView's internal state. The view must not be used after this call.
        webView.destroy();
        super.onDestroy();
    }
}
