/*
 * Requests Android runtime permissions through AndPermission and reports the outcome through
 * PermissionCallback. When all requested permissions are already held, onGranted is called at once
 * and no request is shown. Otherwise the request starts from the top activity tracked by
 * TopActivityManager, or from the given context when none is tracked.
 */
package com.evdanix.tool_core.helper;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.PermissionRequest;

import java.util.List;

public class PermissionHelper {

    public static void requestPermissions(final Context context, final PermissionCallback callback, @NonNull String... permissions){
        try {
            if (!AndPermission.hasPermissions(context, permissions)) {
                // The tracked top activity is used when present; otherwise the caller's context
                // hosts the request.
                Context topActivity = TopActivityManager.getInstance().getTopActivity() != null ? TopActivityManager.getInstance().getTopActivity() : context;
                PermissionRequest request = AndPermission.with(topActivity).runtime().permission(permissions);
                request.onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        if (callback != null) {
                            callback.onGranted();
                        }
                    }
                });
                request.onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(@NonNull List<String> data) {
                        if (callback != null) {
                            // data holds the permissions that were refused.
                            callback.onDenied(data);
                        }
                    }
                });
                request.start();
            } else {
                if (callback != null) {
                    callback.onGranted();
                }
            }
        }catch (Throwable e){
            ToastUtils.showCenterToast("权限获取异常");
        }
    }

    public interface PermissionCallback{
        void onGranted();
        void onDenied(List<String> data);
    }
}
