package com.example.duia_customerService.api

import com.evdanix.signature.MD5

/**
 * Signature of a request's parameters: the MD5 of "key=value" pairs sorted by key and joined with
 * "&", followed by the app secret.
 */
object HttpTool {
    @JvmStatic
    fun signature(params: Map<String, Any?>): String {
        val joined = params.toSortedMap().entries.joinToString("&") { "${it.key}=${it.value}" }
        return MD5.GetMD5Code(joined + "YOUR_SIGNATURE_SECRET")
    }
}
