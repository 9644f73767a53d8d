/*
 * Uses Lancet @Proxy hooks to replace calls to WebView.getSettings and
 * WebSettings.setAllowFileAccess. Each returned settings object has file access off, and any
 * request to turn it on is ignored.
 */
package com.evdanix.video;

import android.webkit.WebSettings;
import android.webkit.WebView;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Proxy;
import me.ele.lancet.base.annotations.TargetClass;

/**
 * 代理 WebView 的设置获取，始终禁止文件访问
 */

class WebViewProxy {
    /**
     * 获取 WebSettings 并禁止文件访问
     *
     * @param webView
     * @return
     */

    /*注入切面*/
    @Proxy("getSettings")
    @TargetClass(value = "android.webkit.WebView", scope = Scope.SELF)
    static WebSettings getSettingsProxy(WebView webView) {
        WebSettings settings = webView.getSettings();
        // Applied on every getSettings call, so a value set earlier through the plain setter is
        // overwritten.
        settings.setAllowFileAccess(false);
        return settings;

    }

    /*注入切面*/
    @Proxy("setAllowFileAccess")
    @TargetClass(value = "android.webkit.WebSettings", scope = Scope.SELF)
    static void setAllowFileAccessProxy(WebSettings settings, boolean flag) {
        //忽略传入的值，始终禁止文件访问
        settings.setAllowFileAccess(false);
        // flag is never read; every call passes false.
        return;

    }


}
