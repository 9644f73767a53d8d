package duia.duiaapp.login.core.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;

import java.util.Random;

/**
 * The check asked for after 5 failed password logins in a day: a dialog shows a 4-digit code, and
 * the listener hears dismiss() once the code is typed back correctly.
 */
public class CaptchaValidateHelper {
    private static final CaptchaValidateHelper instance = new CaptchaValidateHelper();

    public static CaptchaValidateHelper getInstance() {
        return instance;
    }

    public void captchaValidate(Activity activity, final StateListener listener) {
        final String code = String.valueOf(1000 + new Random().nextInt(9000));
        final EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(activity)
                .setTitle(code)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (code.equals(input.getText().toString().trim())) {
                        listener.dismiss();
                    }
                })
                .show();
    }

    public interface StateListener {
        void dismiss();
    }
}
