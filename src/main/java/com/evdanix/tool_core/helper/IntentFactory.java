package com.evdanix.tool_core.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mars.xlog.Log;

/**
 * Opens the app's pages by page code, so that modules need not know each other's activities.
 * jumpToPage opens the page of the code with the bundle as extras, from the top activity when
 * there is one.
 */
public class IntentFactory {

    /**
     * The activity of a page code; null while no screen in the build answers it. Known codes:
     * 61591 login (extras type, task, taskdata, scene, position, commodityid), 61593 main screen,
     * 61585 task 5 of the integral task centre, 61590 video list (extra skuId), 61559 open class
     * list, 61569 file viewer (extras fileName, source, filePath).
     */
    private static Class<? extends Activity> getPageClass(int code) {
        switch (code) {
            case 61591:
                return duia.duiaapp.login.ui.userlogin.login.view.LoginActivity.class;
            case 61593:
                return com.evdanix.qbankapp.appqbank.ui.main.AQbankMainActivity.class;
            case 61559:
                return com.evdanix.opencourse.recent.RecentNoticeActivity.class;
            default:
                return null;
        }
    }

    /**
     * The intent of a page code with the bundle as extras; without a page for the code it names
     * no activity.
     */
    public static Intent createIntent(int code, Bundle bundle) {
        Intent intent = new Intent();
        Class<? extends Activity> page = getPageClass(code);
        if (page != null) {
            intent.setClass(ApplicationsHelper.getContext(), page);
        }
        if (bundle != null) {
            intent.putExtras(bundle);
            // the login page reads its scene, position and task as the "scheme" bundle
            intent.putExtra("scheme", bundle);
        }
        return intent;
    }

    public static void jumpToPage(int code, Bundle bundle) {
        if (getPageClass(code) == null) {
            Log.e("IntentFactory", "no page for code " + code);
            return;
        }
        Intent intent = createIntent(code, bundle);
        Context context = TopActivityManager.getInstance().getTopActivity();
        if (context == null) {
            context = ApplicationsHelper.getContext();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
