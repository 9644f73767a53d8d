/*
 * Drawable resource ids used as platform icons in the share panel; ShareHelper passes one as each
 * SharePlatformItem's icon.
 */
package com.evdanix.library.share.selfshare;

import com.evdanix.library.share.R;

/**
 * Icons of the platforms in the share panel.
 */
public class SharePlatformIds {
    public static final int WECHAT = R.drawable.share_ic_wechat;
    public static final int WECHAT_MOMENTS = R.drawable.share_ic_wechat_moments;
    public static final int SINA_WEIBO = R.drawable.share_ic_sina_weibo;
    public static final int QQ = R.drawable.share_ic_qq;
}
