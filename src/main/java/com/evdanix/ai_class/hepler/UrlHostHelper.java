package com.evdanix.ai_class.hepler;

import android.content.Context;
import android.content.Intent;

import com.evdanix.ai_class.ui.home.InsuranceVideoActivity;
import com.evdanix.tool_core.helper.ServerUrls;

/**
 * Opens the class's web pages on the ketang host in the insurance web page (its JS bridge closes
 * the page when the flow ends).
 */
public class UrlHostHelper {
    /** The privilege page: type 1 transfers a recorded class, 2 rebuilds it. */
    public static void jumpToPrivilegeWapNew(Context context, int type, int classId, long classStudentId, int classTypeId, long periodId, int courseId) {
        open(context, ServerUrls.getKetangUrl() + "wap/privilege?type=" + type + "&classId=" + classId + "&classStudentId=" + classStudentId
                + "&classTypeId=" + classTypeId + "&periodId=" + periodId + "&courseId=" + courseId);
    }

    /** The insurance service agreement of the class's order. */
    public static void jumpToUpInsurance(Context context, String classId, String orderId, String classStudentId, String skuId, int hasService) {
        open(context, ServerUrls.getKetangUrl() + "wap/insurance/agreement?classId=" + classId + "&orderId=" + orderId
                + "&classStudentId=" + classStudentId + "&skuId=" + skuId + "&hasService=" + hasService);
    }

    private static void open(Context context, String url) {
        context.startActivity(new Intent(context, InsuranceVideoActivity.class).putExtra("url", url));
    }
}
