/*
 * Queue entry holding a dialog fragment, plus the tag and fragment manager used to show it.
 */
package app.popup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class DialogFragmentPuw extends Puw{
        public DialogFragment dialogFragment;
        public String tag;
        public FragmentManager fragmentManager;
}
