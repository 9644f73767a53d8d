/*
 * Abstract payment web page built on DActivity. DActivity.onCreate inflates the layout named by
 * getCreateViewLayoutId and then calls initData, which reads the "url" extra and builds an
 * AgentWeb view inside rl_content. Before loading, if the payment callback enables cookies and its
 * token passes checkString, the token is synced into the cookie store. The pause, resume and
 * destroy callbacks forward to AgentWeb's lifecycle, and onDestroy also clears the two book flags
 * on PayCreater.
 */
package com.evdanix.payment.pay.webview;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.payment.pay.webview.base.DActivity;
import com.evdanix.payment.pay.webview.base.JsBridge;
import com.just.agentweb.AgentWeb;

import web.cookie.CookieHelper;

import pay.clientZfb.R;
import pay.clientZfb.paypost.creater.PayCreater;
import pay.freelogin.CommonUtils;

/**
 * 基础WebView
 */

public abstract class BasePayWebViewActivity extends DActivity {
    private String url;
    private AgentWeb agentWeb;


    @Override
    public int getCreateViewLayoutId() {
        return R.layout.pay_activity_base_webview;
    }

    private void initTitle() {
        //标题
        TextView titleName = (TextView) findViewById(R.id.tv_title);
        //分享
        ImageView iv_titleShare = (ImageView) findViewById(R.id.iv_title_share);
    }

    private void initWebView() {
        RelativeLayout rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        rl_content.removeAllViews();
        // Runs before go(url) below, so the first page request can already carry the synced
        // cookie.
        if (PayCreater.getInstance().callBack.openCookie() && CommonUtils.checkString(PayCreater.getInstance().callBack.getToken())) {
            //设置
            CookieHelper.syncCookie(this, PayCreater.getInstance().callBack.getToken());
        }
        rl_content.removeAllViews();
        // The parent params -1, -1 are MATCH_PARENT in both directions, so the web view fills
        // rl_content.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(rl_content,
                        new RelativeLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setMainFrameErrorView(R.layout.pm_webview_nonet_layout, -1)
                .closeWebViewClientHelper()
                .createAgentWeb()
                .ready()
                .go(url);

        agentWeb.getAgentWebSettings().getWebSettings().setMinimumFontSize(8);
        // Pages can reach the JsBridge from JavaScript under the name supportJs.
        agentWeb.getJsInterfaceHolder().addJavaObject("supportJs", new JsBridge(this));
    }

    @Override
    public void initData() {
        // getStringExtra returns null when the intent has no "url" extra, and that null is passed
        // on to go.
        url = getIntent().getStringExtra("url");
        initTitle();
        initWebView();
    }




    @Override
    protected void onDestroy() {
        // agentWeb is only assigned once initWebView finishes, so it can still be null here.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
        // Runs on every destroy, so both flags on the shared PayCreater are false once any such
        // page closes.
        PayCreater.getInstance().setBookShop(false);
        PayCreater.getInstance().setBookPay(false);
    }

    @Override
    protected void onPause() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }
    @Override
    protected void onResume() {

        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }
}
