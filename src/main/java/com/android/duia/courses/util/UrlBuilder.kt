/*
 * Builds an absolute, encoded URL. Input containing "http" or "Http" is taken as a full URL. Any
 * other input is a path on a host chosen by environment code, with a slash added when it is
 * missing. Both kinds then go through encodeUrl(), and null or empty input gives "".
 */
package com.android.duia.courses.util

import com.evdanix.frame.AppInfoFacade
import java.net.URLEncoder

/**
 * @ClassName UrlBuilder
 */
class UrlBuilder {
    companion object {
        fun buildUrl(uri: String?): String {
            if (uri == null || uri.isEmpty()) {
                return ""
            }
            if (uri.contains("http") || uri.contains("Http")) {
               return encodeUrl(uri)
            } else {
                val sb = StringBuffer()
                // For example, "img/a.png" becomes the host followed by "/img/a.png".
                sb.append(UrlBuilder.getBaseHost())
                if(!uri.startsWith("/")) sb.append("/")
                sb.append(uri)
                return encodeUrl(sb.toString())
            }
        }

        private fun encodeUrl(uri: String): String {
            // The whole URL is form-encoded, then spaces become %20 and the delimiters ':', '/', '?',
            // '&', '=', '#' and existing percent escapes are restored, so "a b/c?d=1" becomes
            // "a%20b/c?d=1". Returns "" on failure.
            var result = ""
            try {
                result = URLEncoder.encode(uri, "utf-8")
                //有深坑，传参的url里面有参数的时候，把%2F和%3A替换回来。
                result = result.replace(Regex("\\+"), "%20")
                result = result.replace(Regex("%3A"), ":")
                result = result.replace(Regex("%2F"), "/")
                result = result.replace(Regex("%3F"), "?")
                result = result.replace(Regex("%26"), "&")
                result = result.replace(Regex("%3D"), "=")
                result = result.replace(Regex("%23"), "#")
                // %25 is restored last. So a "%20" already in the input, which encodes to "%2520",
                // returns to "%20" instead of being encoded twice.
                result = result.replace(Regex("%25"), "%")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return result
        }

        /**
         * 获取BaseHOST
         */
        private fun getBaseHost(): String {
            // 127474 为测试环境，193010 为开发环境
            val envType = AppInfoFacade.getEnvType()
            // Any code other than these two falls through to the default host below.
            if (envType == 127474) {
                return "http://tu.test.courses.example"
            } else if(envType == 193010){
                return "http://tu.rd.courses.example"
            }
            return "http://tu.courses.example"
        }
    }
}
