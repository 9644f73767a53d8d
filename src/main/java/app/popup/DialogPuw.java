/*
 * Queue entry wrapping a plain dialog, which the manager shows directly.
 */
package app.popup;

import android.app.Dialog;

public class DialogPuw extends Puw{
        public Dialog dialog;

}
