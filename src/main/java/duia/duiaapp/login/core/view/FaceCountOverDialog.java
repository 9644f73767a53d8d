/*
 * Dialog fragment telling the user that today's face checks are used up. Its only button is OK,
 * whose null listener just closes the dialog.
 */
package duia.duiaapp.login.core.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import duia.duiaapp.login.R;

/**
 * Says the face checks for today are used up.
 */
public class FaceCountOverDialog extends DialogFragment {
    /**
     * Makes a new fragment with no arguments on every call.
     */
    public static FaceCountOverDialog getInstance() {
        return new FaceCountOverDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built from getActivity(), which holds only while the fragment is attached, as it is when
        // the framework calls this.
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.login_face_count_over)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
