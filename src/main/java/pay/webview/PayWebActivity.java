package pay.webview;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import pay.clientZfb.R;
import pay.clientZfb.paypost.creater.PayCreater;
import pay.freelogin.CommonUtils;

/**
 * The shop and payment web page: loads extra "url" (made by NewWapLoginUrlUtil) signed in, the
 * token also set as a cookie when the host asks for it. Leaving it resets the book flags.
 */
public class PayWebActivity extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_activity_web);
        webView = findViewById(R.id.pay_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        String token = PayCreater.getInstance().callBack.getToken();
        if (url != null && PayCreater.getInstance().callBack.openCookie() && CommonUtils.checkString(token)) {
            CookieManager.getInstance().setCookie(url, "token=" + token);
        }
        if (url != null) {
            webView.loadUrl(url);
        }
        findViewById(R.id.pay_iv_back).setOnClickListener(v -> onBackPressed());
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
        webView.destroy();
        super.onDestroy();
        PayCreater.getInstance().setBookShop(false);
        PayCreater.getInstance().setBookPay(false);
    }
}
