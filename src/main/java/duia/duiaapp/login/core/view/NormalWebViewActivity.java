/*
 * Shows a web page in the app under a white title bar whose back image finishes the activity.
 * initView reads the "title" and "url" extras and uses both views found in findView, so findView
 * must already have run.
 */
package duia.duiaapp.login.core.view;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evdanix.tool_core.base.DActivity;

import duia.duiaapp.login.R;

/**
 * Shows an agreement or notice page: extras "title" and "url".
 */
public class NormalWebViewActivity extends DActivity {
    private TitleView titleView;
    private WebView webView;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.login_activity_normal_webview;
    }

    @Override
    public void initDataBeforeView() {
    }

    @Override
    public void findView(View inflateView, Bundle savedInstanceState) {
        titleView = FBIA(R.id.titleview);
        webView = FBIA(R.id.login_webview);
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {
        // A missing title extra shows as an empty title.
        String title = getIntent().getStringExtra("title");
        titleView.setBgColor(R.color.white)
                .setMiddleTv(title == null ? "" : title, R.color.cl_333333)
                .setLeftImageView(R.drawable.v3_0_title_back_img_black, new TitleView.OnClick() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // JavaScript is on. A plain WebViewClient makes links the page follows load in this
        // WebView instead of being handed to another app.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // Without a "url" extra the WebView stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initDataAfterView() {
    }
}
