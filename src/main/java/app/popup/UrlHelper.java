/*
 * Turns a relative path into a full address by prefixing a base chosen from the app's environment
 * type code. Strings that already start with http pass through unchanged.
 */
package app.popup;

import com.evdanix.frame.AppInfoFacade;

public class UrlHelper {

    private static String getBaseUrl(){
        int evnType = AppInfoFacade.getEnvType();
        String baseUrl = null;
        // 正式环境
        if(evnType == 258546){
            baseUrl = "http://cdn.example/";
        // 测试环境
        }else if(evnType == 127474){
            baseUrl = "http://cdn-staging.example/";
        // 开发环境
        }else if(evnType == 193010){
            baseUrl = "http://cdn-dev.example/";
        }
        return baseUrl;
    }

    public static String resolveUrl(String url){
        // Also matches https, so absolute addresses of either scheme are kept.
        if(url.startsWith("http")){
            return url;
        }
        return getBaseUrl() + url;
    }
}
