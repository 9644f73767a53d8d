// Stand-in for the live/VOD module's entry (com.evdanix.living_export, a module not in this tree):
// records each jump, hands the room and viewer to the live SDK (LVDataTransfer) and opens its live
// room or replay (duia.living.sdk).
package com.evdanix.living_export;

import java.util.ArrayList;
import java.util.List;

public class APPLivingVodHelper {
    /** "living" or "replay" with the bean, in the order jumped. */
    public static final List<Object[]> jumps = new ArrayList<>();

    public static void jumpLivingSDK(APPLivingVodBean bean) {
        jumps.add(new Object[]{"living", bean});
        open(bean, duia.living.sdk.living.play.view.LivingActivity.class);
    }

    public static void jumpLivingHuiFang(APPLivingVodBean bean) {
        jumps.add(new Object[]{"replay", bean});
        open(bean, duia.living.sdk.record.play.view.RecordActivity.class);
    }

    private static void open(APPLivingVodBean bean, Class<?> page) {
        duia.living.sdk.core.helper.jump.LVDataTransfer.LvData lv = duia.living.sdk.core.helper.jump.LVDataTransfer.getInstance().getLvData();
        lv.isLogin = bean.isLogin;
        lv.action = bean.action;
        lv.liveId = bean.liveId != null ? bean.liveId : bean.vodccLiveId;
        lv.username = bean.username;
        android.content.Context context = com.evdanix.tool_core.helper.ApplicationsHelper.getContext();
        context.startActivity(new android.content.Intent(context, page).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
