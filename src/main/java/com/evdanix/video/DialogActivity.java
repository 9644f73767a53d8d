package com.evdanix.video;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

/**
 * The Activity as DialogProxy (woven into Activity.onCreateDialog) sees it: the original
 * onCreateDialog stays reachable.
 */
abstract class DialogActivity extends Activity {

    Dialog callSuperOnCreateDialog(int id, Bundle bundle) {
        return super.onCreateDialog(id, bundle);
    }
}
