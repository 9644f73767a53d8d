package duia.duiaapp.login.ui.userlogin.login.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import duia.duiaapp.login.R;

/**
 * Bottom login prompt shown when one-key login is not possible in the quick-login (sjj) variant:
 * "log in another way" confirms, "later" cancels. Closing it any other way finishes the host.
 */
public class CommonLoginSJJFragmentDialog extends DialogFragment {
    private ConfirmView confirmView;

    public void setConfirmView(ConfirmView confirmView) {
        this.confirmView = confirmView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.login_str_sjj_tip)
                .setPositiveButton(R.string.login_str_sjjlogin, (dialog, which) -> {
                    if (confirmView != null) {
                        confirmView.onConfirm();
                    }
                })
                .setNegativeButton(R.string.login_str_sjj_later, (dialog, which) -> {
                    if (confirmView != null) {
                        confirmView.onCancel();
                    }
                })
                .create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (confirmView != null) {
            confirmView.finish();
        }
    }
}
