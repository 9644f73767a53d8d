/*
 * Shows toasts through one static current Toast: each showToast cancels the previous one, builds a
 * toast from the pending custom view or from plain text, applies the pending gravity and offsets,
 * shows it and resets those settings. setGravityOffset and setCustomView therefore affect only the
 * next showToast. The async variants post to the main looper so setting and showing run back to
 * back there. showSystemToast instead wraps the toast's internal handler, found by reflection, so
 * exceptions while it dispatches messages are swallowed.
 */
package com.evdanix.tool_core.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.evdanix.tool_core.R;

import java.lang.reflect.Field;

public final class ToastUtils {

    private static Toast toast;
    private static int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;//默认居底部中心
    private static int xOffset = 0;
    /**
     * 64 dp in pixels, rounded: density 2.0 gives 128.5, cast to 128; resetToastState recomputes
     * the same value.
     */
    private static int yOffset = (int) (64 * ApplicationsHelper.getContext().getResources().getDisplayMetrics().density + 0.5);
    @SuppressLint("StaticFieldLeak")
    private static View customView = null;

    private static Field mTNField;
    private static Field mHandlerField;

    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    static {
        // If either internal field is missing, the exception is ignored and the fields stay null;
        // hookToastHandler's catch then also absorbs the resulting NullPointerException, and the
        // toast is shown unwrapped.
        try {
            mTNField = Toast.class.getDeclaredField("mTN");
            mTNField.setAccessible(true);
            mHandlerField = mTNField.getType().getDeclaredField("mHandler");
            mHandlerField.setAccessible(true);
        } catch (Exception ignore) {
        }
    }

    private static void hookToastHandler(Toast toast) {
        try {
            Object tn = mTNField.get(toast);
            Handler preHandler = (Handler) mHandlerField.get(tn);
            mHandlerField.set(tn, new SafeToastHandler(preHandler));
        } catch (Exception ignore) {
        }
    }

    private static class SafeToastHandler extends Handler {
        private Handler target;

        public SafeToastHandler(Handler target) {
            this.target = target;
        }

        /**
         * super.dispatchMessage runs the message's own callback or handleMessage below; any
         * Exception from either is swallowed, while Errors still propagate.
         */
        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
            }
        }

        /**
         * Delegates to the wrapped handler so the toast still processes its own messages.
         */
        @Override
        public void handleMessage(Message msg) {
            // 需要委托给原Handler执行
            target.handleMessage(msg);
        }
    }

    public static void showToastText(CharSequence text) {
        // Goes through showCenterToast, so the text appears in the day-mode centered layout rather
        // than a plain toast; null text throws on toString().
        ToastUtils.showCenterToast(text.toString());
    }

    public static void showToastAsync(final CharSequence text) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showToast(text, Toast.LENGTH_SHORT);
            }
        });
    }


    public static void showFormattedToastShort(String pattern, Object... arguments) {
        showFormatted(pattern, Toast.LENGTH_SHORT, arguments);
    }

    private static void resetToastState() {
        customView = null;
        gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        xOffset = 0;
        yOffset = (int) (64 * ApplicationsHelper.getContext().getResources().getDisplayMetrics().density + 0.5);
    }

    public static void showSystemToast(Context context, CharSequence text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        hookToastHandler(toast);
        toast.show();
    }

    /**
     * 只影响下一次显示的 gravity和offset
     */
    public static void setGravityOffset(int g, int x, int y) {
        gravity = g;
        xOffset = x;
        yOffset = y;
    }

    /**
     * 只影响下一次显示的 view
     */
    public static void setCustomView(View v) {
        customView = v;
    }

    public static void showLongToast(CharSequence text) {
        showToast(text, Toast.LENGTH_LONG);
    }

    public static void showFormattedToast(String pattern, Object... arguments) {
        showFormatted(pattern, Toast.LENGTH_LONG, arguments);
    }

    private static void showFormatted(String pattern, int duration, Object... arguments) {
        // String.format uses the default locale; a pattern that does not match the arguments
        // throws IllegalFormatException.
        showToast(String.format(pattern, arguments), duration);
    }

    public static void showToast(CharSequence text, int duration) {
        // Cancelling first keeps at most one toast from this class on screen; cancelToast also
        // clears the field.
        cancelToast();

        // With a custom view set, text is ignored; the view must already show the message, as
        // showStyledCenterToast arranges.
        if (customView != null) { //优先使用自定义 view
            toast = new Toast(ApplicationsHelper.getContext());
            toast.setView(customView);
            toast.setDuration(duration);
        } else {
            toast = Toast.makeText(ApplicationsHelper.getContext(), text, duration);
        }
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
        resetToastState(); //重置状态
    }

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    public static void showStyledCenterToast(boolean isDayMode, @NonNull String text) {
        // Inflation and text setup run on the calling thread; only the settings and the show are
        // posted to the main looper.
        View inflate = LayoutInflater.from(ApplicationsHelper.getContext()).inflate(R.layout.tc_toast_center_message, null);
        View clToast = inflate.findViewById(R.id.cl_toast);
        clToast.setBackgroundResource(isDayMode ? R.drawable.tc_shape_radius_5_toast : R.drawable.tc_shape_radius_5_night_toast);
        TextView tvToast = inflate.findViewById(R.id.tv_toast);
        ImageView ivToast = inflate.findViewById(R.id.iv_toast);
        tvToast.setText(text);
        final View view = inflate;
        final String message = text;
        // The view and gravity are set on the main thread right before the show that uses them.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                setCustomView(view);
                setGravityOffset(Gravity.CENTER, 0, 0);
                showToast(message, Toast.LENGTH_SHORT);
            }
        });
    }

    public static void showCenterToast(@NonNull String text) {
        showStyledCenterToast(true, text);
    }


}
