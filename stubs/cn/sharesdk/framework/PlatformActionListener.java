// Stand-in for MobTech ShareSDK (no registry serves it): only what the app calls. Shares are
// recorded (ShareSDK.getShareRecords) and reported complete; sign-in gives a stand-in account.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
