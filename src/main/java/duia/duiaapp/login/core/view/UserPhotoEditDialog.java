/*
 * A plain Dialog with its own layout of three rows that share one click handler. The handler
 * closes the dialog first and then passes the row's position code to the listener. The cancel row
 * only closes it.
 */
package duia.duiaapp.login.core.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import duia.duiaapp.login.R;

/**
 * Avatar choice: take a photo (position 0) or pick one from the album (position 1).
 */
public class UserPhotoEditDialog extends Dialog implements View.OnClickListener {
    private OnPositionClickListener listener;

    public UserPhotoEditDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_dialog_user_photo_edit);
        findViewById(R.id.tv_photo_take).setOnClickListener(this);
        findViewById(R.id.tv_photo_pick).setOnClickListener(this);
        findViewById(R.id.tv_photo_cancel).setOnClickListener(this);
    }

    public void setOnPositionClickListener(OnPositionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissing comes before the listener check, so the dialog closes on any row even when no
        // listener is set.
        dismiss();
        if (listener == null) {
            return;
        }
        // Only tv_photo_take (0) and tv_photo_pick (1) send a code. tv_photo_cancel or any other
        // id sends nothing.
        if (v.getId() == R.id.tv_photo_take) {
            listener.onClick(0);
        } else if (v.getId() == R.id.tv_photo_pick) {
            listener.onClick(1);
        }
    }

    public interface OnPositionClickListener {
        void onClick(int p_code);
    }
}
