package com.evdanix.library.share.selfshare;

import cn.sharesdk.framework.Platform;

/**
 * Called with the chosen platform and the share params just before sharing, to adjust them per
 * platform.
 */
public interface ShareListener {
    void onShare(Platform platform, Platform.ShareParams params);
}
