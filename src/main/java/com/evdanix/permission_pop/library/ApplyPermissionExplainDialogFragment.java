/*
 * Wraps ApplyPermissionExplainDialog in a DialogFragment so a FragmentManager can show it under a
 * tag and re-create it. The permissions and request code travel in the fragment's arguments rather
 * than in fields, so they are still there when onCreateDialog builds the dialog. Dismissing the
 * inner dialog also dismisses the fragment.
 */
package com.evdanix.permission_pop.library;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public class ApplyPermissionExplainDialogFragment extends DialogFragment {
    /**
     * 创建对象
     *
     * @param permissions 权限列表
     * @param requestCode 请求码
     * @return ApplyPermissionExplainDialogFragment
     */
    public static ApplyPermissionExplainDialogFragment newInstance(@NonNull String[] permissions, int requestCode) {
        // Create instances through this factory; onCreateDialog reads both values from the
        // arguments set here.
        ApplyPermissionExplainDialogFragment dialog = new ApplyPermissionExplainDialogFragment();

        Bundle args = new Bundle();
        args.putStringArray(ApplyPermissionExplainDialog.DUIA_KEY_PERMISSIONS, permissions);
        args.putInt(ApplyPermissionExplainDialog.DUIA_KEY_REQUEST_CODE, requestCode);
        dialog.setArguments(args);

        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // getArguments() is null when the fragment was not built through newInstance, and this
        // line would then fail.
        int requestCode = getArguments().getInt(ApplyPermissionExplainDialog.DUIA_KEY_REQUEST_CODE);
        String[] permissions = getArguments().getStringArray(ApplyPermissionExplainDialog.DUIA_KEY_PERMISSIONS);

        ApplyPermissionExplainDialog dialog = new ApplyPermissionExplainDialog(
                getContext(),
                permissions,
                requestCode);
        // The dialog's buttons call dismiss on the dialog itself, so this listener removes the
        // fragment as well.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ApplyPermissionExplainDialogFragment.this.dismiss();
            }
        });
        return dialog;
    }
}
