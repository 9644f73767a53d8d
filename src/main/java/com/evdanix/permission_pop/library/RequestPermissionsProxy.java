/*
 * Stands in for Activity.requestPermissions through Lancet's Proxy annotation, so that an
 * explanation dialog can come first. It passes the request straight through when the array is
 * empty, when the first entry carries the dialog's skip marker (which it strips), when no top
 * activity is known, when every permission is granted, or when every permission is denied with
 * don't ask again. Otherwise it shows ApplyPermissionExplainDialogFragment, or uses
 * Activity.showDialog for a plain Activity. Either way the dialog is keyed by an id built from the
 * permission names.
 */
package com.evdanix.permission_pop.library;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.SPUtils;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Proxy;
import me.ele.lancet.base.annotations.TargetClass;

class RequestPermissionsProxy {

    @Proxy("requestPermissions")
    @TargetClass(value = "android.app.Activity",scope = Scope.SELF)
    static void requestPermissionsWithExplain(@NonNull final Activity activity, String[] permissions, final int requestCode) {
        final String cls = "requestPermissionsProxy";
        Log.d(cls, cls + " requestCode = " + requestCode);
        // An empty request goes straight to the system.
        if (permissions.length == 0) {
            Log.d(cls, cls + " permissions.length == 0 ");
            activity.requestPermissions(permissions, requestCode);
            return;
        }

        String firstPermission = permissions[0];
        /**
         * 说明对话框点击确定后会带上该标记再次申请，去掉标记后直接交给系统。
         */
        if (firstPermission.contains(ApplyPermissionExplainDialog.PERMISSION_IGNORE_EXPLAIN_DIALOG)) {
            // The stripped name is written back into the passed array, which the explanation
            // dialog reuses for its request counts.
            permissions[0] = firstPermission.replace(ApplyPermissionExplainDialog.PERMISSION_IGNORE_EXPLAIN_DIALOG, "");
            for (String permission : permissions) {
                Log.d(cls, cls + " 骚操作 permission = " + permission);
            }
            activity.requestPermissions(permissions, requestCode);
            return;
        }

        // Grant and rationale checks use the top activity from ActivityUtils; pass-through
        // requests still go to the activity the call was made on.
        final Activity topActivity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        if (topActivity == null) {
            Log.d(cls, cls + " topActivity is null , utilcode库没有init！");
            activity.requestPermissions(permissions, requestCode);
            return;
        }

        // Below M no check runs, so this stays true and the request passes through at the next
        // branch.
        boolean allPermissionsIsGranted = true;
        for (String permission : permissions) {
            Log.d(cls, cls + " permission = " + permission);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean isGranted = topActivity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
                Log.d(cls, cls + " isGranted = " + isGranted);
                if (!isGranted) {
                    allPermissionsIsGranted = false;
                }
            }
        }
        Log.d(cls, cls + " allPermissionsIsGranted = " + allPermissionsIsGranted);
        if (allPermissionsIsGranted) {
            activity.requestPermissions(permissions, requestCode);
            return;
        }

        /**
         * 只要有一个权限还能由系统询问，就先弹出自己的说明对话框；
         * 所有权限都已被拒绝且不再询问时，直接交给系统。
         */
        boolean canShowPermissionDialog = true;
        // The flag ends false only if every permission has no rationale and a stored denied flag;
        // the first permission with a rationale or without the flag sets it true and stops the
        // loop. For example, [A: no rationale, flag true; B: rationale] goes false then true, so
        // the dialog is shown.
        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean shouldShowRationale = topActivity.shouldShowRequestPermissionRationale(permission);
                Log.d(cls, cls + " shouldShowRequestPermissionRationale = " + shouldShowRationale);
                /**
                 * false: 用户勾选了不再询问
                 * or 从没弹出过系统确认对话框
                 */
                if (!shouldShowRationale) {
                    boolean denyAndDontAskAgain = SPUtils.getInstance(ApplyPermissionExplainDialog.DUIA_PERMISSION_ASK).getBoolean(permission, false);
                    Log.d(cls, cls + " denyAndDontAskAgain = " + denyAndDontAskAgain);
                    //已被拒绝且不再询问，继续检查下一个权限
                    if (denyAndDontAskAgain) {
                        canShowPermissionDialog = false;
                        continue;
                    }
                }
                canShowPermissionDialog = true;
                break;
            }

        }
        Log.d(cls, cls + " canShowPermissionDialog = " + canShowPermissionDialog);

        /**
         * 不能弹。
         * 所有权限都已被拒绝且不再询问。
         */
        if (!canShowPermissionDialog) {
            //放行。
            activity.requestPermissions(permissions, requestCode);
            return;
        }

        /**
         * 由各权限 hashCode 之和生成对应的 dialogId
         */
        long uniqueCode = 0;
        // Summing makes the id independent of order. For example, hashes 5 and -2 sum to 3, and
        // "3".hashCode() is 51, so the same set gives the same tag in any order.
        for (String permission : permissions) {
            int hash = permission.hashCode();
            uniqueCode += hash;
        }
        int dialogId = String.valueOf(uniqueCode).hashCode();
        Log.d(cls, cls + " dialogId = " + dialogId);
        //展示
        if (topActivity instanceof FragmentActivity) {
            String tag = String.valueOf(dialogId);
            FragmentManager supportFragmentManager = ((FragmentActivity) topActivity).getSupportFragmentManager();
            // An existing fragment with this tag means the dialog is already showing, so no second
            // one is added.
            Fragment explain = supportFragmentManager.findFragmentByTag(tag);
            boolean newInstance = explain == null;
            if (newInstance) {
                ApplyPermissionExplainDialogFragment explain2 = ApplyPermissionExplainDialogFragment.newInstance(permissions, requestCode);
                explain2.show(supportFragmentManager, tag);
            }
            Log.d(cls, cls + " ApplyPermissionExplainDialogFragment.showed. newInstance = " + newInstance);
        } else {
            // Passes the id and a bundle with the same keys the fragment reads to
            // Activity.showDialog.
            Bundle bundle = new Bundle();
            bundle.putStringArray(ApplyPermissionExplainDialog.DUIA_KEY_PERMISSIONS, permissions);
            bundle.putInt(ApplyPermissionExplainDialog.DUIA_KEY_REQUEST_CODE, requestCode);
            topActivity.showDialog(dialogId, bundle);
            Log.d(cls, cls + " ApplyPermissionExplainDialog.showed");

        }
    }


}
