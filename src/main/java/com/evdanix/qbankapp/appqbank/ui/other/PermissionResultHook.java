/*
 * Lancet weaves this body into onRequestPermissionsResult of android.app.Activity and its
 * subclasses, where that method already exists. For each permission in the result, it records in a
 * preferences store whether the permission is denied with "don't ask again". It then runs the
 * original method body.
 */
package com.evdanix.qbankapp.appqbank.ui.other;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;

import me.ele.lancet.base.Origin;
import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

class PermissionResultHook {
    @Insert(value = "onRequestPermissionsResult", mayCreateSuper = false)
    @TargetClass(value = "android.app.Activity", scope = Scope.ALL)
    static void hookRequestPermissionsResult(Activity activity, @NonNull int requestCode, @NonNull String[] permissions, int[] grantResults) {
        Log.d("requestPermissionsProxy", "onRequestPermissionsResultHook ");
        // Permission rationale only exists on Android M and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int length = permissions.length;
            for (int i = 0; i < length; i++) {
                String permission = permissions[i];
                // grantResults is read with the same index as permissions.
                int grantResult = grantResults[i];
                // The stored request count defaults to 0.
                int requestNum = SPUtils.getInstance("SP_NAME_PERMISSION_REQUEST_NUM")
                        .getInt(permission, 0);
                boolean shouldShowRequestPermissionRationale = activity.shouldShowRequestPermissionRationale(permission);
                // shouldShowRequestPermissionRationale is also false before the first request, so
                // requiring a count above 0 separates that case from a permanent denial. Example:
                // result -1, no rationale and count 2 gives true; with a rationale it gives false.
                boolean denyAndDontAskAgain = grantResult == -1 && !shouldShowRequestPermissionRationale && requestNum > 0;
                SPUtils.getInstance("DUIA_PERMISSION_ASK").put(permission, denyAndDontAskAgain);
                Log.d("requestPermissionsProxy", "permission = " + permission + ", grantResult = " + grantResult + ", shouldShowRequestPermissionRationale = " + shouldShowRequestPermissionRationale);
                Log.d("requestPermissionsProxy", "denyAndDontAskAgain = " + denyAndDontAskAgain);
                Log.d("requestPermissionsProxy", "requestPNum = " + requestNum);
            }
        }
        // Runs the original method body after the flags are recorded.
        Origin.callVoid();
    }
}
