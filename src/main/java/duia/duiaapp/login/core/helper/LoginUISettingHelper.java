package duia.duiaapp.login.core.helper;

import android.widget.TextView;

import duia.duiaapp.login.R;

/**
 * Turns a screen's main button on or off, with the matching look.
 */
public class LoginUISettingHelper {
    public static void setClick(TextView view) {
        view.setClickable(true);
        view.setEnabled(true);
        view.setBackgroundResource(R.drawable.login_shape_button_enable);
    }

    public static void setNoClick(TextView view) {
        view.setClickable(false);
        view.setEnabled(false);
        view.setBackgroundResource(R.drawable.login_shape_button_disable);
    }
}
