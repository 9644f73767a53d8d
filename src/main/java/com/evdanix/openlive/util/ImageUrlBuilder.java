/*
 * Builds an image URL by putting the host for the current environment in front of the given path.
 */
package com.evdanix.openlive.util;

import android.text.TextUtils;

public class ImageUrlBuilder {
  public static String buildImageUrl(String endUrl) {
    StringBuilder stringBuilder = new StringBuilder();
    String env = LiveUtils.getEnvironment();
    // An empty environment is treated as "test".
    if (TextUtils.isEmpty(env)) {
      env = "test";
    }
    switch (env) {
      case "test":
        stringBuilder.append("http://test.img.example/");
        stringBuilder.append(endUrl);
        break;
      case "rdtest"://测试环境
        stringBuilder.append("http://rd.img.example/");
        stringBuilder.append(endUrl);
        break;
      default://release
        stringBuilder.append("http://img.example/");
        stringBuilder.append(endUrl);
        break;
    }

    return stringBuilder.toString();
  }
}
