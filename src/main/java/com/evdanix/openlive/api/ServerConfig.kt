/*
 * Returns the API base URL by matching the environment type from AppInfoFacade, and uses the HTTPS
 * host for any other value.
 */
package com.evdanix.openlive.api

import com.evdanix.frame.AppInfoFacade

object ServerConfig {
    fun getBaseUrl(): String {
        return when {
            127474 == AppInfoFacade.getEnvType() -> "http://api.test.example"
            127474 == AppInfoFacade.getEnvType() -> "http://api.rd.example"
            else -> "https://api.example"
        }
    }
}
