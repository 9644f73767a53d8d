/*
 * Hooks Activity.onCreateDialog through the Lancet annotations. When the dialog bundle carries
 * both a permissions array and a request code, it returns an ApplyPermissionExplainDialog built
 * from them. Any other bundle goes to the activity's own super implementation.
 */
package com.evdanix.video;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.evdanix.permission_pop.library.ApplyPermissionExplainDialog;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

class DialogProxy {
    @Insert(value = "onCreateDialog", mayCreateSuper = true)
    @TargetClass(value = "android.app.Activity", scope = Scope.DIRECT)
    @Nullable
    static Dialog createDialog(DialogActivity instance, int id, Bundle bundle) {
        // A null bundle, or a bundle missing either key, falls through to callSuperOnCreateDialog,
        // so ordinary dialogs are left as they were.
        if (bundle == null || !bundle.containsKey("DUIA_KEY_PERMISSIONS") || !bundle.containsKey("DUIA_KEY_REQUEST_CODE")) {
            Log.d("requestPermissionsProxy", "onCreateDialog call the super.");
            return instance.callSuperOnCreateDialog(id, bundle);
        }
        String[] permissions = bundle.getStringArray("DUIA_KEY_PERMISSIONS");
        int requestCode = bundle.getInt("DUIA_KEY_REQUEST_CODE");
        // The permissions array and request code go to the explain dialog unchanged.
        ApplyPermissionExplainDialog dialog = new ApplyPermissionExplainDialog(instance, permissions, requestCode);
        Log.d("requestPermissionsProxy", "onCreateDialog ApplyPermissionExplainDialog newInstance by Activity.");
        return dialog;
    }
}
