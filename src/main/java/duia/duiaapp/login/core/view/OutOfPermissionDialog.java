/*
 * Tells the user a permission is missing. On OK it opens this app's page in the system settings,
 * and Cancel only closes the dialog. The context for that intent comes from setContext, or from
 * the host activity when the field is empty at build time.
 */
package duia.duiaapp.login.core.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import duia.duiaapp.login.R;

/**
 * Says the camera permission was refused and offers the app's settings page.
 */
public class OutOfPermissionDialog extends DialogFragment {
    private Context context;

    public static OutOfPermissionDialog getInstance() {
        return new OutOfPermissionDialog();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (context == null) {
            // rebuilt by the system (a rotation): the setter's context is gone, the activity stands in
            context = getActivity();
        }
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.login_out_of_permission)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // ACTION_APPLICATION_DETAILS_SETTINGS takes a package: Uri, and the context's
                    // package name selects this app's details page.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", context.getPackageName(), null));
                    context.startActivity(intent);
                })
                .create();
    }
}
