package com.evdanix.qbankapp.appqbank.api;

import com.evdanix.tool_core.helper.ServerUrls;

/**
 * Base URL of the shell's own API (course list, mock state, share content).
 */
public class ApiConfig {
  public static String getBaseUrl() {
    return ServerUrls.getApiUrl();
  }
}
