/*
 * Shows a two-item list and passes the tap to the listener set through loginDialogOnClick. The
 * first item calls msgSend and the second calls voiceSend. The listener is only a field, so it
 * must be set before the dialog is shown. A fragment the system rebuilds starts with it null, and
 * taps are then ignored.
 */
package duia.duiaapp.login.core.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import duia.duiaapp.login.R;

/**
 * Asks how the code should come: by SMS or by a voice call.
 */
public class LoginSendCodeDialog extends DialogFragment {
    private loginDialogClick click;

    public static LoginSendCodeDialog getInstance() {
        return new LoginSendCodeDialog();
    }

    public void loginDialogOnClick(loginDialogClick click) {
        this.click = click;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] items = {getString(R.string.login_send_code_msg), getString(R.string.login_send_code_voice)};
        return new AlertDialog.Builder(getActivity())
                .setItems(items, (dialog, which) -> {
                    if (click == null) {
                        return;
                    }
                    // which is the item index, so any index other than 0 goes to voiceSend.
                    if (which == 0) {
                        click.msgSend();
                    } else {
                        click.voiceSend();
                    }
                })
                .create();
    }

    public interface loginDialogClick {
        void msgSend();

        void voiceSend();
    }
}
