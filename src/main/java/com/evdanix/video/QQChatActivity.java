/*
 * Shows the web page whose address arrives in the "qqUrl" extra inside a WebView, with the page
 * title in the bar. A progress dialog shows while a page loads. initWebView needs url and context,
 * which initData sets. On a load error, the web view is swapped for a no-network layout and loads
 * a blank asset page. The retry button reloads url once the network is back. The lifecycle methods
 * forward pause and resume to the WebView and analytics and destroy the view at the end.
 */
package com.evdanix.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.video.base.BaseActivity;
import com.evdanix.video.utils.NetworkUtils2;
import com.evdanix.video.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class QQChatActivity extends BaseActivity {

	private WebView webView;
	private TextView titleView;
	private LinearLayout backLayout;
	private TextView rightText;
	private RelativeLayout rightLayout;
	private String url;
	private Context context;
	private RelativeLayout noNetworkLayout;
	private Button againButton;

	@Override
	public void initWebView() {
		// Every settings call goes through WebViewProxy, so getSettingsProxy switches file access
		// off again each time.
		webView.setWebChromeClient(new WebChromeClient());
		WebViewProxy.getSettingsProxy(webView).setJavaScriptEnabled(true);
		// setAllowFileAccessProxy ignores the true passed here, so file access stays off.
		WebViewProxy.setAllowFileAccessProxy(WebViewProxy.getSettingsProxy(webView),true);
		WebViewProxy.getSettingsProxy(webView).setDefaultTextEncodingName("UTF-8");
		WebViewProxy.getSettingsProxy(webView).setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Online, pages load normally. Offline, cached copies are used first and the network only
		// as a fallback.
		if (NetworkUtils2.isNetworkAvailable(context)) {
			WebViewProxy.getSettingsProxy(webView).setCacheMode(WebSettings.LOAD_DEFAULT);
		}else {
			WebViewProxy.getSettingsProxy(webView).setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}

        webView.loadUrl(url);

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String UrlString) {
				super.onPageFinished(view, UrlString);
				// The bar shows the finished page's title, and the progress dialog closes.
				titleView.setText(webView.getTitle());
				dismissProgressDialog();
			}
			
			@Override
			public void onPageStarted(WebView view, String UrlString, Bitmap favicon) {
				super.onPageStarted(view, UrlString, favicon);
				// Every page start except the blank asset page shows the web view again, undoing
				// the GONE set in onReceivedError once a retry begins.
				showProgressDialog(null);
				// The blank asset page is loaded after an error. Its own start event therefore
				// leaves the view hidden behind the no-network layout.
				if (!"file:///android_asset/empty_html.html".equals(UrlString)) {
					webView.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void onReceivedError(WebView view, int errorCode,
			        String description, String failingUrl) {
			    super.onReceivedError(view, errorCode, description, failingUrl);
			    // Swaps the web view for the no-network layout.
			    noNetworkLayout.setVisibility(View.VISIBLE);
				webView.setVisibility(View.GONE);
			    //避免出现默认的错误界面
			    webView.loadUrl("file:///android_asset/empty_html.html");
			}

		});
	}

	@Override
	public void initData() {
		context = QQChatActivity.this;
		// url is null when the extra is missing.
		url = getIntent().getStringExtra("qqUrl");
	}

	@Override
	public void initView() {
		webView = (WebView) findViewById(R.id.web_qqchat);
		ImageView titleImageView = (ImageView) findViewById(R.id.iv_bar_right);
		titleView = (TextView) findViewById(R.id.bar_title);
		rightText = (TextView) findViewById(R.id.tv_bar_right);
		backLayout = (LinearLayout) findViewById(R.id.action_bar_back);
		rightLayout = (RelativeLayout) findViewById(R.id.rl_right);
		// The right-hand text and layout of the bar are hidden for this screen.
		rightText.setVisibility(View.GONE);
		againButton = (Button) findViewById(R.id.againbutton);
		noNetworkLayout = (RelativeLayout) findViewById(R.id.nonetwork_layout);
		rightLayout.setVisibility(View.GONE);
	}

	@Override
	public void setLayout() {
		setContentView(R.layout.video_activity_qqchat);
	}

	@Override
	public void initListener() {
		backLayout.setOnClickListener(this);
		againButton.setOnClickListener(this);
		// This listener replaces the one set just above, so againButton clicks never reach
		// onClick.
		againButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// With the network back, the overlay hides and url reloads; onPageStarted then
				// makes the web view visible. Offline, only a toast appears.
				if(NetworkUtils2.isNetworkAvailable(context)){
					noNetworkLayout.setVisibility(View.GONE);
					webView.loadUrl(url);
				}else{
					ToastUtils.showToast(context, getResources().getString(R.string.ssx_no_net), Toast.LENGTH_SHORT);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the bar's back area is handled here; it closes the activity.
		if (v.getId() == R.id.action_bar_back) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is destroyed and its reference cleared when the activity is destroyed.
		webView.destroy();
		webView=null;
	}

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics page tracking uses the name "WebTeacherActivity" for this screen.
        MobclickAgent.onPageEnd("WebTeacherActivity");
		MobclickAgent.onPause(this);
		webView.onPause();
	}
    
    @Override
	protected void onResume() {
		super.onResume();
		// The WebView resumes before the analytics page start, mirroring onPause.
		webView.onResume();
		MobclickAgent.onPageStart("WebTeacherActivity");
		MobclickAgent.onResume(this);
	}
}
