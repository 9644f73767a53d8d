@file:JvmName("ServerUrls")

package com.example.duia_customerService.utils

import com.evdanix.frame.AppInfoFacade

// 127474 selects the test environment
fun getBaseUrl(): String =
    if (AppInfoFacade.getEnvType() != 127474) "http://images.example/" else "http://images.test.example/"
