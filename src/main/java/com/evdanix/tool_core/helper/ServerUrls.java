/*
 * Maps the env type from AppInfoFacade to base URLs of backend services, with one static getter
 * per service and no state kept between calls. Most getters pick a URL by env type codes 193010,
 * 127474, 258546 and sometimes 324082, leaving it empty when none matches. They then replace it
 * with one fixed URL whenever the app name passes CommonUtils.isValidString and does not contain
 * debug. A few getters skip that override or check it in a different order, and encodeTuUrl builds
 * and percent-encodes full image URLs from relative paths.
 */
package com.evdanix.tool_core.helper;

import androidx.annotation.NonNull;

import com.evdanix.frame.AppInfoFacade;
import com.evdanix.tool_core.utils.CommonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 动态获取各种服务器地址
 */
public class ServerUrls {
    /**
     * Example: env type 127474 in a build whose app name contains debug returns the test SSO URL;
     * the same env type with any other valid app name returns the fixed https SSO URL, because the
     * override below runs last.
     */
    @NonNull
    public static String getSsoBaseUrl() {
        // Stays empty when the env type matches no branch and the override does not apply;
        // returning empty rather than null is what keeps @NonNull true.
        String url = "";
        if (AppInfoFacade.getEnvType() == 193010) {
            url = "http://sso.rd.edu-host.example/";

        } else if (AppInfoFacade.getEnvType() == 127474) {
            url = "http://sso.test.edu-host.example/";

        } else if (AppInfoFacade.getEnvType() == 258546) {
            url = "https://sso.edu-host.example/";

        }
        // Release-name override: it replaces whatever the env branches chose, so env type only
        // decides the result when the app name fails isValidString or contains debug. The same
        // check recurs in most getters below.
        if (CommonUtils.isValidString(AppInfoFacade.getAppName())
                && !AppInfoFacade.getAppName().contains("debug")) {
            url = "https://sso.edu-host.example/";
        }
        return url;
    }

    /**
     * Same lookup and override as getSsoBaseUrl with its own hosts; here the 193010 branch uses
     * https while 127474 uses http.
     */
    @NonNull
    public static String getSsoBackBaseUrl() {
        String url = "";
        if (AppInfoFacade.getEnvType() == 193010) {
            url = "https://sso.back.rd.edu-host.example/";
        } else if (AppInfoFacade.getEnvType() == 127474) {
            url = "http://sso.back.test.edu-host.example/";
        } else if (AppInfoFacade.getEnvType() == 258546) {
            url = "https://sso.back.edu-host.example/";
        }
        if (CommonUtils.isValidString(AppInfoFacade.getAppName())
                && !AppInfoFacade.getAppName().contains("debug")) {
            url = "https://sso.back.edu-host.example/";
        }
        return url;
    }

    /**
     * No release-name override here, so the result always follows env type; 258546 and 324082
     * share one URL and any other code gets empty from the else branch.
     */
    @NonNull
    public static String getShareOpenInfoUrl() {
        String url = "https://share.edu-host.example/openinfo/";
        if (AppInfoFacade.getEnvType() == 193010) {
            url = "https://share.rd.edu-host.example/openinfo/";
        } else if (AppInfoFacade.getEnvType() == 127474) {
            url = "https://share.test.edu-host.example/openinfo/";
        } else if (AppInfoFacade.getEnvType() == 258546
                || AppInfoFacade.getEnvType() == 324082) {
            url = "https://share.edu-host.example/openinfo/";
        } else {
            url = "";
        }
        return url;
    }

    /**
     * Same pattern as getSsoBaseUrl, but the result ends in a path segment rather than a slash.
     */
    @NonNull
    public static String getMucQrcodeUrl() {
        String url = "";
        if (AppInfoFacade.getEnvType() == 193010) {
            url = "http://muc.rd.edu-host.example/qrcode";
        } else if (AppInfoFacade.getEnvType() == 127474) {
            url = "http://muc.test.edu-host.example/qrcode";
        } else if (AppInfoFacade.getEnvType() == 258546) {
            url = "https://muc.edu-host.example/qrcode";
        }
        if (CommonUtils.isValidString(AppInfoFacade.getAppName())
                && !AppInfoFacade.getAppName().contains("debug")) {
            url = "https://muc.edu-host.example/qrcode";
        }
        return url;
    }

    /**
     * 获取是否为非正式环境
     * @return true-debug/test false-release
     */
    public static boolean isNonProductionEnv() {
        // A release-named build returns false before env type is read, so even code 193010 gives
        // false there.
        if (CommonUtils.isValidString(AppInfoFacade.getAppName())
                && !AppInfoFacade.getAppName().contains("debug")) {
            return false;
        }
        // Otherwise only 193010 and 127474 give true; 258546, 324082 and unknown codes give false.
        return AppInfoFacade.getEnvType() == 193010
                || AppInfoFacade.getEnvType() == 127474;
    }

    /**
     * Turns an image path into a full, percent-encoded URL: relative paths get a host chosen by
     * env type, then the whole string is URL-encoded and its separators restored. Example with env
     * 127474 and a b/c.png: it is prefixed with the test host, encoded so colons and slashes
     * become %3A and %2F and the space becomes +, then + becomes %20 and %3A and %2F turn back,
     * giving the test host followed by a%20b/c.png.
     */
    public static String encodeTuUrl(String url) {
        if (url == null) {
            // Null input yields an empty string, so the method never returns null.
            return "";
        }
        if (!(url.startsWith("http://") || url.startsWith("https://"))) {
            if (AppInfoFacade.getEnvType() == 127474) {
                url = "http://tu.test.edu-host.example/" + url;
            } else if (AppInfoFacade.getEnvType() == 193010) {
                url = "http://tu.rd.edu-host.example/" + url;
            } else if (AppInfoFacade.getEnvType() == 258546) {
                url = "https://tu.edu-host.example/" + url;
            } else {
                url = "https://tu.edu-host.example/" + url;
            }
        }
        try {
            // URLEncoder writes spaces as +, which the replace turns into %20; a literal + in the
            // input was already encoded as %2B, so it is not touched. UTF-8 is a charset every
            // Java runtime supports, so the catch is not reached in practice.
            url = URLEncoder.encode(url, "utf-8").replaceAll("\\+", "%20");
        } catch (UnsupportedEncodingException ignored) {
        }
        // Only colons and slashes are restored; characters such as ?, &, = and # stay
        // percent-encoded. An input that already contained %3A became %253A above, so it is not
        // altered here.
        return url.replaceAll("%3A", ":").replaceAll("%2F", "/");
    }

    /**
     * Code 324082 shares the 258546 URL here; the release-name override applies as in
     * getSsoBaseUrl.
     */
    @NonNull
    public static String getAiApiUrl() {
        String url = "";
        if (AppInfoFacade.getEnvType() == 193010) {
            url = "http://ai.api.rd.edu-host.example/";
        } else if (AppInfoFacade.getEnvType() == 127474) {
            url = "http://ai.api.test.edu-host.example/";
        } else if (AppInfoFacade.getEnvType() == 258546
                    || AppInfoFacade.getEnvType() == 324082) {
            url = "https://ai.api.edu-host.example/";
        }
        if (CommonUtils.isValidString(AppInfoFacade.getAppName())
                && !AppInfoFacade.getAppName().contains("debug")) {
            url = "https://ai.api.edu-host.example/";
        }
        return url;
    }

    /**
     * Code 324082 maps to a fixed private-network address with a port, which a release-named build
     * never gets because the override wins.
     */
    @NonNull
    public static String getClassBbsUrl() {
        String url = "";
        if (AppInfoFacade.getEnvType() == 193010) {
            url = "http://classbbs.api.rd.edu-host.example/";
        } else if (AppInfoFacade.getEnvType() == 127474) {
            url = "http://classbbs.api.test.edu-host.example/";
        } else if (AppInfoFacade.getEnvType() == 258546) {
            url = "https://classbbs.api.edu-host.example/";
        } else if (AppInfoFacade.getEnvType() == 324082) {
            url = "http://192.168.11.5:8091/";
        }
        if (CommonUtils.isValidString(AppInfoFacade.getAppName())
                && !AppInfoFacade.getAppName().contains("debug")) {
            url = "https://classbbs.api.edu-host.example/";
        }
        return url;
    }

    /**
     * Every env branch uses https here; otherwise the pattern matches getSsoBaseUrl.
     */
    @NonNull
    public static String getMpApiUrl() {
        String url = "";
        if (AppInfoFacade.getEnvType() == 193010) {
            url = "https://mp.api.rd.edu-host.example/";
        } else if (AppInfoFacade.getEnvType() == 127474) {
            url = "https://mp.api.test.edu-host.example/";
        } else if (AppInfoFacade.getEnvType() == 258546) {
            url = "https://mp.api.edu-host.example/";
        }
        if (CommonUtils.isValidString(AppInfoFacade.getAppName())
                && !AppInfoFacade.getAppName().contains("debug")) {
            url = "https://mp.api.edu-host.example/";
        }
        return url;
    }

    /**
     * Code 324082 is grouped with 127474 and gets the same URL.
     */
    @NonNull
    public static String getUcApiUrl() {
        String url = "";
        if (AppInfoFacade.getEnvType() == 193010) {
            url = "http://ucapi.rd.edu-host.example/";
        } else if (AppInfoFacade.getEnvType() == 127474
                    || AppInfoFacade.getEnvType() == 324082) {
            url = "http://ucapi.test.edu-host.example/";
        } else if (AppInfoFacade.getEnvType() == 258546) {
            url = "https://ucapi.edu-host.example/";
        }
        if (CommonUtils.isValidString(AppInfoFacade.getAppName())
                && !AppInfoFacade.getAppName().contains("debug")) {
            url = "https://ucapi.edu-host.example/";
        }
        return url;
    }

    /**
     * Code 324082 gets a bare IP address instead of a host name; release-named builds still get
     * the fixed https URL.
     */
    @NonNull
    public static String getApiUrl() {
        String url = "";
        if (AppInfoFacade.getEnvType() == 193010) {
            url = "http://api.rd.edu-host.example/";

        } else if (AppInfoFacade.getEnvType() == 127474) {
            url = "http://api.test.edu-host.example/";

        } else if (AppInfoFacade.getEnvType() == 258546) {
            url = "https://api.edu-host.example/";

        } else if (AppInfoFacade.getEnvType() == 324082) {
            url = "http://172.16.160.175/";

        }
        if (CommonUtils.isValidString(AppInfoFacade.getAppName())
                && !AppInfoFacade.getAppName().contains("debug")) {
            url = "https://api.edu-host.example/";
        }
        return url;
    }

    /**
     * The result includes a path segment after the host; the lookup and override follow the same
     * pattern as the other getters.
     */
    @NonNull
    public static String getPayWxUrl() {
        String url = "";

        if (AppInfoFacade.getEnvType() == 193010) {
            url = "http://pay.rd.edu-host.example/wxEduApp/";

        } else if (AppInfoFacade.getEnvType() == 127474) {
            url = "http://pay.test.edu-host.example/wxEduApp/";

        } else if (AppInfoFacade.getEnvType() == 258546) {
            url = "https://pay.edu-host.example/wxEduApp/";

        }
        if (CommonUtils.isValidString(AppInfoFacade.getAppName())
                && !AppInfoFacade.getAppName().contains("debug")) {
            url = "https://pay.edu-host.example/wxEduApp/";
        }
        return url;
    }

    /**
     * Unlike most getters, the release-name check comes first and env type is only read otherwise;
     * unknown codes fall to the https URL, so the result is never empty.
     */
    @NonNull
    public static String getPayUrl() {
        String url = "";
        if (CommonUtils.isValidString(AppInfoFacade.getAppName())
                && !AppInfoFacade.getAppName().contains("debug")) {
            url = "https://pay.edu-host.example/";
        } else {
            if (AppInfoFacade.getEnvType() == 127474) {
                url = "http://pay.test.edu-host.example/";
            } else if (AppInfoFacade.getEnvType() == 258546) {
                url = "https://pay.edu-host.example/";
            } else if (AppInfoFacade.getEnvType() == 193010) {
                url = "http://pay.rd.edu-host.example/";
            } else {
                url = "https://pay.edu-host.example/";
            }
        }
        return url;
    }

    /**
     * Here 193010 uses https while 127474 uses http; the override matches getSsoBaseUrl.
     */
    @NonNull
    public static String getRpUrl() {
        String url = "";
        if (AppInfoFacade.getEnvType() == 193010) {
            url = "https://rp.rd.edu-host.example/";
        } else if (AppInfoFacade.getEnvType() == 127474) {
            url = "http://rp.test.edu-host.example/";
        } else if (AppInfoFacade.getEnvType() == 258546) {
            url = "https://rp.edu-host.example/";
        }
        if (CommonUtils.isValidString(AppInfoFacade.getAppName())
                && !AppInfoFacade.getAppName().contains("debug")) {
            url = "https://rp.edu-host.example/";
        }
        return url;
    }

    @NonNull
    public static String getZhaopinUrl() {
        String url = "";
        if (AppInfoFacade.getEnvType() == 193010) {
            url = "https://zhaopin.rd.edu-host.example/";

        } else if (AppInfoFacade.getEnvType() == 127474) {
            url = "http://zhaopin.test.edu-host.example/";

        } else if (AppInfoFacade.getEnvType() == 258546) {
            url = "https://zhaopin.edu-host.example/";

        }
        if (CommonUtils.isValidString(AppInfoFacade.getAppName())
                && !AppInfoFacade.getAppName().contains("debug")) {
            url = "https://zhaopin.edu-host.example/";
        }
        return url;
    }

    /**
     * Gives the same URLs as getKetangApiBaseUrl and getKetangUrl, but each keeps its own copy, so
     * changing one leaves the others as they are.
     */
    @NonNull
    public static String getKetangApiUrl() {
        String url = "";
        if (AppInfoFacade.getEnvType() == 193010) {
            url = "http://ketang.api.rd.edu-host.example/";
        } else if (AppInfoFacade.getEnvType() == 127474) {
            url = "http://ketang.api.test.edu-host.example/";
        } else if (AppInfoFacade.getEnvType() == 258546) {
            url = "https://ketang.api.edu-host.example/";
        }
        if (CommonUtils.isValidString(AppInfoFacade.getAppName())
                && !AppInfoFacade.getAppName().contains("debug")) {
            url = "https://ketang.api.edu-host.example/";
        }
        return url;
    }

    /**
     * Code 324082 returns an address without the path segment that every other branch includes.
     */
    @NonNull
    public static String getBangUrl() {
        String url = "";
        if (AppInfoFacade.getEnvType() == 193010) {
            url = "http://bang.api.rd.edu-host.example/duibaApp/";
        } else if (AppInfoFacade.getEnvType() == 127474) {
            url = "http://bang.api.so.edu-host.example/duibaApp/";
        } else if (AppInfoFacade.getEnvType() == 258546) {
            url = "https://bang.api.edu-host.example/duibaApp/";
        } else if (AppInfoFacade.getEnvType() == 324082) {
            url = "http://192.168.11.5:8091/";
        }
        if (CommonUtils.isValidString(AppInfoFacade.getAppName())
                && !AppInfoFacade.getAppName().contains("debug")) {
            url = "https://bang.api.edu-host.example/duibaApp/";
        }
        return url;
    }

    /**
     * CityMapDownloader uses this as its Retrofit base URL, which must be a full URL ending in a
     * slash; the empty result for an unmatched code in a debug-named build does not meet that.
     */
    @NonNull
    public static String getKetangApiBaseUrl() {
        String url = "";
        if (AppInfoFacade.getEnvType() == 193010) {
            url = "http://ketang.api.rd.edu-host.example/";

        } else if (AppInfoFacade.getEnvType() == 127474) {
            url = "http://ketang.api.test.edu-host.example/";

        } else if (AppInfoFacade.getEnvType() == 258546) {
            url = "https://ketang.api.edu-host.example/";

        }
        if (CommonUtils.isValidString(AppInfoFacade.getAppName())
                && !AppInfoFacade.getAppName().contains("debug")) {
            url = "https://ketang.api.edu-host.example/";
        }
        return url;
    }

    /**
     * Matched env codes return at once, so the release-name override is only reached for unknown
     * codes: with 127474, even a release-named build gets the test URL. Results here carry no
     * trailing slash.
     */
    @NonNull
    public static String getSsoAltUrl() {
        String url = "";
        if (AppInfoFacade.getEnvType() == 127474) {
            return "http://sso1.test.edu-host.example";

        } else if (AppInfoFacade.getEnvType() == 258546) {
            return "https://sso.edu-host.example";

        } else if (AppInfoFacade.getEnvType() == 193010) {
            return "http://sso.rd.edu-host.example";
        }
        if (CommonUtils.isValidString(AppInfoFacade.getAppName())
                && !AppInfoFacade.getAppName().contains("debug")) {
            url = "https://sso.edu-host.example";
        }
        return url;
    }

    @NonNull
    public static String getKetangUrl() {
        String url = "";
        if (AppInfoFacade.getEnvType() == 193010) {
            url = "http://ketang.api.rd.edu-host.example/";

        } else if (AppInfoFacade.getEnvType() == 127474) {
            url = "http://ketang.api.test.edu-host.example/";

        } else if (AppInfoFacade.getEnvType() == 258546) {
            url = "https://ketang.api.edu-host.example/";

        }
        if (CommonUtils.isValidString(AppInfoFacade.getAppName())
                && !AppInfoFacade.getAppName().contains("debug")) {
            url = "https://ketang.api.edu-host.example/";
        }
        return url;
    }

    /**
     * No release-name override, and every branch assigns a URL, so the result is never empty; only
     * 127474 differs from the shared https URL.
     */
    public static String getTuUrl() {
        String url = "";
        if (AppInfoFacade.getEnvType() == 127474) {
            url = "http://tu.test.edu-host.example/";

        } else if (AppInfoFacade.getEnvType() == 193010) {
            url = "https://tu.edu-host.example/";
        } else if (AppInfoFacade.getEnvType() == 258546) {
            url = "https://tu.edu-host.example/";
        } else if (AppInfoFacade.getEnvType() == 324082) {
            url = "https://tu.edu-host.example/";
        } else {
            url = "https://tu.edu-host.example/";
        }

        return url;
    }

    /**
     * No release-name override: a release-named build with code 127474 still gets the test URL,
     * and unknown codes give empty.
     */
    @NonNull
    public static String getAiRoutingUrl() {
        String url = "";
        if (AppInfoFacade.getEnvType() == 193010) {
            url = "http://ai-routing.api.rd.edu-host.example/";

        } else if (AppInfoFacade.getEnvType() == 127474) {
            url = "http://ai-routing.api.test.edu-host.example/";

        } else if (AppInfoFacade.getEnvType() == 258546) {
            url = "https://ai-routing.api.edu-host.example/";

        }
        return url;
    }

    /**
     * Same env lookup and release-name override as getSsoBaseUrl.
     */
    @NonNull
    public static String getIntegralUrl(){
        String url = "";
        if (AppInfoFacade.getEnvType() == 193010) {
            url = "http://integral.rd.edu-host.example/";

        } else if (AppInfoFacade.getEnvType() == 127474) {
            url = "http://integral.test.edu-host.example/";

        } else if (AppInfoFacade.getEnvType() == 258546) {
            url = "https://integral.edu-host.example/";

        }
        if (CommonUtils.isValidString(AppInfoFacade.getAppName())
                && !AppInfoFacade.getAppName().contains("debug")) {
            url = "https://integral.edu-host.example/";
        }
        return url;
    }

    /**
     * Fixed URL, independent of env type and app name; it equals the release-name value of
     * getKetangApiBaseUrl.
     */
    @NonNull
    public static String getDefaultKetangUrl() {
        return "https://ketang.api.edu-host.example/";
    }

    @NonNull
    public static String getLimitBuyUrl() {
        String url = "";
        if (AppInfoFacade.getEnvType() == 193010) {
            url = "http://limit-buy.rd.edu-host.example/";

        } else if (AppInfoFacade.getEnvType() == 127474) {
            url = "http://limit-buy.test.edu-host.example/";

        } else if (AppInfoFacade.getEnvType() == 258546) {
            url = "https://limit-buy.edu-host.example/";

        }
        if (CommonUtils.isValidString(AppInfoFacade.getAppName())
                && !AppInfoFacade.getAppName().contains("debug")) {
            url = "https://limit-buy.edu-host.example/";
        }
        return url;
    }

    /**
     * No result has a trailing slash, and code 324082 shares the 127474 URL.
     */
    public static String getDpUrl() {
        String url = "";
        if (AppInfoFacade.getEnvType() == 193010) {
            url = "http://dp.rd.edu-host.example";

        } else if (AppInfoFacade.getEnvType() == 127474) {
            url = "http://dp.test.edu-host.example";

        } else if (AppInfoFacade.getEnvType() == 258546) {
            url = "https://dp.edu-host.example";

        } else if (AppInfoFacade.getEnvType() == 324082) {
            url = "http://dp.test.edu-host.example";
        }
        if (CommonUtils.isValidString(AppInfoFacade.getAppName())
                && !AppInfoFacade.getAppName().contains("debug")) {
            url = "https://dp.edu-host.example";
        }
        return url;
    }

    @NonNull
    public static String getRedPacketUrl() {
        String url = "";
        if (AppInfoFacade.getEnvType() == 193010) {
            url = "http://redpacket.rd.edu-host.example/";

        } else if (AppInfoFacade.getEnvType() == 127474) {
            url = "http://redpacket.test.edu-host.example/";

        } else if (AppInfoFacade.getEnvType() == 258546) {
            url = "https://redpacket.edu-host.example/";

        }
        if (CommonUtils.isValidString(AppInfoFacade.getAppName())
                && !AppInfoFacade.getAppName().contains("debug")) {
            url = "https://redpacket.edu-host.example/";
        }
        return url;
    }

    /**
     * 分享页面地址
     */
    @NonNull
    public static String getShareUrl() {
        // Results carry no trailing slash, unlike getShareOpenInfoUrl, and this getter does apply
        // the release-name override.
        String url = "";
        if (AppInfoFacade.getEnvType() == 193010) {
            url = "https://share.rd.edu-host.example";

        } else if (AppInfoFacade.getEnvType() == 127474) {
            url = "https://share.test.edu-host.example";

        } else if (AppInfoFacade.getEnvType() == 258546) {
            url = "https://share.edu-host.example";

        }
        if (CommonUtils.isValidString(AppInfoFacade.getAppName())
                && !AppInfoFacade.getAppName().contains("debug")) {
            url = "https://share.edu-host.example";
        }
        return url;
    }

    /**
     * Constant WeChat API base, the same for every env type and app name.
     */
    @NonNull
    public static String getWeixinApiUrl() {
        return "https://api.weixin.qq.com/";
    }

    /**
     * Every branch uses https and ends in an app path segment followed by a slash.
     */
    @NonNull
    public static String getWalletUrl() {
        String url = "";
        if (AppInfoFacade.getEnvType() == 193010) {
            url = "https://wallet.rd.edu-host.example/app/";
        } else if (AppInfoFacade.getEnvType() == 127474) {
            url = "https://wallet.test.edu-host.example/app/";
        } else if (AppInfoFacade.getEnvType() == 258546) {
            url = "https://wallet.edu-host.example/app/";
        }
        if (CommonUtils.isValidString(AppInfoFacade.getAppName())
                && !AppInfoFacade.getAppName().contains("debug")) {
            url = "https://wallet.edu-host.example/app/";
        }
        return url;
    }

    /**
     * Results name a full endpoint path without a trailing slash.
     */
    @NonNull
    public static String getMlistBannerUrl() {
        String url = "";
        if (AppInfoFacade.getEnvType() == 193010) {
            url = "https://mlist.rd.edu-host.example/appbanner";
        } else if (AppInfoFacade.getEnvType() == 127474) {
            url = "https://mlist.test.edu-host.example/appbanner";
        } else if (AppInfoFacade.getEnvType() == 258546) {
            url = "https://mlist.edu-host.example/appbanner";
        }
        if (CommonUtils.isValidString(AppInfoFacade.getAppName())
                && !AppInfoFacade.getAppName().contains("debug")) {
            url = "https://mlist.edu-host.example/appbanner";
        }
        return url;
    }

    /**
     * Host-only form of the image server without a trailing slash. Unlike getTuUrl it applies the
     * release-name override, so the two can differ within one build: code 193010 in a debug-named
     * build gives an http host here but the https host from getTuUrl.
     */
    @NonNull
    public static String getTuHostUrl() {
        String url = "";
        if (AppInfoFacade.getEnvType() == 193010) {
            url = "http://tu.rd.edu-host.example";

        } else if (AppInfoFacade.getEnvType() == 127474) {
            url = "http://tu.test.edu-host.example";

        } else if (AppInfoFacade.getEnvType() == 258546) {
            url = "https://tu.edu-host.example";

        } else if (AppInfoFacade.getEnvType() == 324082) {
            url = "http://tu.test.edu-host.example";
        }
        if (CommonUtils.isValidString(AppInfoFacade.getAppName())
                && !AppInfoFacade.getAppName().contains("debug")) {
            url = "https://tu.edu-host.example";
        }
        return url;
    }


}
