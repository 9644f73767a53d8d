package duia.living.sdk.core.share;

import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/**
 * Shares the class being watched, as the live module's share broadcast describes it (extras
 * "shareTitle", "shareContent", "shareIcon", "otherUrl", like the video module's), to one platform;
 * for the WeChat mini-program card the extras "xcxUserName" and "xcxPath".
 */
public class LivingShareContentUtils {

    public static void onLivingShare(Context context, Intent intent, String platformName) {
        Platform.ShareParams params = params(intent);
        params.setShareType(Platform.SHARE_WEBPAGE);
        ShareSDK.getPlatform(platformName).share(params);
    }

    /** Weibo takes no link field: the link goes at the end of the text. */
    public static void getShareContent(Context context, Intent intent, String platformName) {
        Platform.ShareParams params = params(intent);
        params.setText(intent.getStringExtra("shareContent") + intent.getStringExtra("otherUrl"));
        params.setUrl("");
        ShareSDK.getPlatform(platformName).share(params);
    }

    /** The mini-program card of the broadcast: user name, path, image. */
    public static String[] getShareXCX(Intent intent, String platformName) {
        return new String[]{intent.getStringExtra("xcxUserName"), intent.getStringExtra("xcxPath"), intent.getStringExtra("shareIcon")};
    }

    private static Platform.ShareParams params(Intent intent) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(intent.getStringExtra("shareTitle"));
        params.setText(intent.getStringExtra("shareContent"));
        params.setImageUrl(intent.getStringExtra("shareIcon"));
        params.setUrl(intent.getStringExtra("otherUrl"));
        params.setTitleUrl(intent.getStringExtra("otherUrl"));
        return params;
    }
}
