package app.popup.util;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;

/**
 * Tells PuwManager whether a DialogFragment it showed is still on screen.
 */
public class PuwTracker {

    /**
     * A fragment counts as showing while it is added and its dialog is showing.
     */
    public boolean isDialogFragmentShowing(DialogFragment dialogFragment) {
        if (!dialogFragment.isAdded()) return false;
        Dialog dialog = dialogFragment.getDialog();
        return dialog != null && dialog.isShowing();
    }
}
