package duia.duiaapp.login.core.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import duia.duiaapp.login.R;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterActivity;

/**
 * Asks a visitor to register to unlock the videos: 101 when the free part is used up, 102 when a
 * locked video is opened. "Register" opens the registration with the caller's statistics bundle
 * (sku, scene, position) as its "scheme".
 */
public class RegisterUnlockDialog extends DialogFragment {
    private int jumpType;
    private Bundle bundle;

    public static RegisterUnlockDialog getInstance() {
        return new RegisterUnlockDialog();
    }

    public RegisterUnlockDialog setJumpType(int jumpType, Bundle bundle) {
        this.jumpType = jumpType;
        this.bundle = bundle;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(jumpType == 101 ? R.string.login_unlock_used_up : R.string.login_unlock_locked)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.login_unlock_register, (dialog, which) -> {
                    Intent intent = new Intent(getActivity(), RegisterActivity.class);
                    intent.putExtra("scheme", bundle == null ? new Bundle() : bundle);
                    startActivity(intent);
                })
                .create();
    }
}
