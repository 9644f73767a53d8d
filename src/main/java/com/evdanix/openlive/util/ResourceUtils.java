package com.evdanix.openlive.util;

import android.net.Uri;

public class ResourceUtils {
  public static Uri getResourceUri(int imageRes) {
    return Uri.parse("res:///" + imageRes);
  }
}
