/*
 * Maps the frame's environment type code to an environment name, with release for any unmatched
 * code, and exposes the frame's version code.
 */
package com.evdanix.onlineconfig.agent

import com.evdanix.frame.AppInfoFacade

internal object Environment2 {
    /** 获取环境 */
    val envName: String
        get() {
            val env = AppInfoFacade.getEnvType()
            var result = "release"
            if (env == 193010) {
                result = "rdtest"
            } else if (env == 127474) {
                result = "test"
            }
            return result
        }

    val frameVersion: Int
        get() = AppInfoFacade.getVersionCode()
}
