package com.example.duia_customerService.helper;

import android.content.Context;

import com.evdanix.frame.AppInfoFacade;
import com.evdanix.frame.SkuFacade;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.example.duia_customerService.router;

/**
 * The app's way into the customer-service chat module (its router) and the app values the chat
 * sends: the current sku and the app type.
 */
public class ChatRouterProvider {

    /** Whether the sku's customer service has moved to this chat (router.isUpdating). */
    public static boolean isSupported(int skuId) {
        return router.INSTANCE.isUpdating(skuId);
    }

    /** Opens the chat page for the sku (router.startCustomerService). */
    public static void startChat(Context context, int skuId, String position, String scene, String title) {
        router.INSTANCE.startCustomerService(context, skuId, position, scene, title);
    }

    /** The sku the user studies now. */
    public static int getDefaultSkuId() {
        return (int) SkuFacade.getSkuId2(ApplicationsHelper.getContext());
    }

    /** The app type the chat servers know this app by (its version code). */
    public static int getAppType() {
        return AppInfoFacade.getVersionCode();
    }
}
