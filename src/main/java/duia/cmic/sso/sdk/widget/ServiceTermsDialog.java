/*
 * Dialog that shows a title bar above a WebView loading the URL it was given. The constructor
 * styles the window from AuthnHelper's theme config and builds the vertical container with the
 * title bar; the WebView is created and loaded only on the first show and is kept afterwards. Both
 * the title bar's close action and dismiss stop any page load in progress.
 */
package duia.cmic.sso.sdk.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import duia.cmic.sso.sdk.AuthThemeConfig;
import duia.cmic.sso.sdk.auth.AuthnHelper;
import duia.cmic.sso.sdk.utils.ViewFactory;

public class ServiceTermsDialog extends Dialog {

    private String url;
    private LinearLayout container;
    private WebView webView;

    public ServiceTermsDialog(Context context, int theme, String url) {
        super(context, theme);
        this.url = url;
        setupWindow();
    }

    private ViewGroup buildLayout() {
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);

        ViewGroup.LayoutParams containerParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(containerParams);

        RelativeLayout titleBar = ViewFactory.createTitleBar(getContext(), 0x111111, 0x222222, "服务条款",
            new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (webView != null) {
                        webView.stopLoading();
                    }
                    // Dialog.cancel goes through dismiss, so the overridden dismiss below also
                    // runs.
                    ServiceTermsDialog.this.cancel();
                }
            });

        container.addView(titleBar);
        return container;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebView() {
        webView = new WebView(getContext());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Relies on the container from buildLayout, which the constructor always runs before show
        // can be called; the WebView fills the space under the title bar.
        container.addView(webView, webViewParams);
        if (Build.VERSION.SDK_INT < 17) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        webView.setWebViewClient(new WebViewClient() {

            // Loading every link in this same WebView and returning true keeps navigation inside
            // the dialog instead of handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (webView != null) {
            webView.stopLoading();
        }
    }

    @Override
    public void show() {
        // Because creation is lazy the URL loads once; later shows reuse the same page without
        // reloading it.
        if (webView == null) {
            initWebView();
        }
        super.show();
    }

    private void setupWindow() {
        // Window features must be requested before content is set, which is why setContentView
        // comes last in this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, Color.TRANSPARENT);
        AuthThemeConfig config = AuthnHelper.getInstance(null).getAuthThemeConfig();
        // A status bar color of 0 counts as unset and leaves the window's default bars; when set,
        // the same color also goes to the navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && config.getStatusBarColor() != 0x0) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(config.getStatusBarColor());
            getWindow().setNavigationBarColor(config.getStatusBarColor());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (config.isLightColor()) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                // Passing 0 resets every system UI flag, not only the light status bar one.
                getWindow().getDecorView().setSystemUiVisibility(0);
            }
        }

        setContentView(buildLayout());
    }
}
