/*
 * Lancet insert hook woven into Activity.onRequestPermissionsResult that, for each returned
 * permission, records in SharedPreferences whether the user denied it with "don't ask again", then
 * hands the results to the activity's own handler. The denial check relies on a per-permission
 * request counter stored in a separate preferences file, which this code only reads.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

class PermissionResultHook {

  /**
   * Scope.ALL targets Activity and its subclasses; with mayCreateSuper false the code is inserted
   * only into classes that already declare the method.
   */
  @Insert(mayCreateSuper = false, value = "onRequestPermissionsResult")
  @TargetClass(scope = Scope.ALL, value = "android.app.Activity")
  static void onRequestPermissionsResultHook(LoginActivity activity,@NonNull int requestCode, @NonNull String[] permissions, int[] grantResults) {
    Log.d("requestPermissionsProxy", "onRequestPermissionsResultHook ");
    // shouldShowRequestPermissionRationale exists only from API 23, so older versions skip
    // recording and go straight to the handler.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      int size = permissions.length;
      // grantResults is read at the same index as permissions, so both arrays must have equal
      // length.
      for (int index = 0; index < size; index++) {
        String permission = permissions[index];
        int grantResult = grantResults[index];
        int requestPNum = SPUtils.getInstance("SP_NAME_PERMISSION_REQUEST_NUM").getInt(permission, 0);
        // A false rationale alone is ambiguous because it is also false before the first request;
        // the stored request count above zero separates a real "don't ask again" from "never
        // asked". Example: denied, rationale false, count 2 gives true; the same with count 0
        // gives false.
        boolean shouldShowRequestPermissionRationale = activity.shouldShowRequestPermissionRationale(permission);
        //已拒绝且不再询问
        boolean denyAndDontAskAgain;
        if (grantResult == PackageManager.PERMISSION_DENIED
                && !shouldShowRequestPermissionRationale
                && requestPNum > 0) {
          denyAndDontAskAgain = true;
        } else {
          denyAndDontAskAgain = false;
        }
        // Rewritten on every result, so a later grant resets the flag to false.
        SPUtils.getInstance("DUIA_PERMISSION_ASK").put(permission, denyAndDontAskAgain);
        Log.d("requestPermissionsProxy", "permission = " + permission + ", grantResult = " + grantResult + ", shouldShowRequestPermissionRationale = " + shouldShowRequestPermissionRationale);
        Log.d("requestPermissionsProxy", "denyAndDontAskAgain = " + denyAndDontAskAgain);
        Log.d("requestPermissionsProxy", "requestPNum = " + requestPNum);
      }//for end
    }
    // hand over to the original woven implementation
    activity.handleRequestPermissionsResult(requestCode, permissions, grantResults);
  }

}
