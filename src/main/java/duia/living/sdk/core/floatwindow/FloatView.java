/*
 * Wraps a given view in a frame and shows it as a draggable overlay window. The constructor sets
 * the window's size and its start position. addToWindow and removeFromWindow attach and detach it,
 * and the added flag makes repeated calls do nothing. A touch records the down point and the
 * window origin. Travel past the touch slop counts as a drag that moves the window within the
 * screen, and a release without such travel counts as a click.
 */
package duia.living.sdk.core.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 悬浮窗：把一个视图放进系统窗口，可拖动，点击回调
 * The window is centred on (x, y) and kept on the screen; a touch that moves beyond the touch slop
 * drags it, one that does not is a click.
 */
public class FloatView extends FrameLayout {

    public interface IFloatViewClick {
        void onFloatViewClick();
    }

    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params;
    private final int touchSlop;
    private IFloatViewClick floatViewClick;
    private boolean added;
    private boolean moved;
    private float downX;
    private float downY;
    private int startX;
    private int startY;

    public FloatView(View view, int x, int y) {
        super(view.getContext());
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // The wrapped view's own layout size becomes the window size. Without layout params, both
        // sides are WRAP_CONTENT.
        int width = lp != null ? lp.width : LayoutParams.WRAP_CONTENT;
        int height = lp != null ? lp.height : LayoutParams.WRAP_CONTENT;
        addView(view, new LayoutParams(width, height));
        // From Android O on, app overlays must use TYPE_APPLICATION_OVERLAY, so older releases get
        // TYPE_PHONE. FLAG_NOT_FOCUSABLE leaves key input to the windows behind.
        params = new WindowManager.LayoutParams(width, height,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // TOP|START makes params.x and params.y the offset of the window's top-left corner from
        // the screen's top-left.
        params.gravity = Gravity.TOP | Gravity.START;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Math.max turns the negative WRAP_CONTENT or MATCH_PARENT constants into 0, so such
        // windows put their corner at (x, y). Example: width 200, x 50 gives 50 - 100 = -50, which
        // is clamped to 0.
        params.x = clamp(x - Math.max(width, 0) / 2, dm.widthPixels - Math.max(width, 0));
        params.y = clamp(y - Math.max(height, 0) / 2, dm.heightPixels - Math.max(height, 0));
    }

    /**
     * Limits value to 0..max and treats a negative max as 0, e.g. clamp(1200, 880) is 880 and
     * clamp(-5, 880) is 0.
     */
    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, Math.max(max, 0)));
    }

    public void setFloatViewClickListener(IFloatViewClick floatViewClick) {
        this.floatViewClick = floatViewClick;
    }

    public void addToWindow() {
        if (!added) {
            windowManager.addView(this, params);
            added = true;
        }
    }

    public void removeFromWindow() {
        if (added) {
            windowManager.removeViewImmediate(this);
            added = false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            down(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return isMove(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (isMove(ev)) {
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    // The new origin is the origin at down plus the finger's raw travel, e.g.
                    // start 100, down at 300, now at 360 gives 160, clamped so the view stays on
                    // screen.
                    params.x = clamp(startX + (int) (ev.getRawX() - downX), dm.widthPixels - getWidth());
                    params.y = clamp(startY + (int) (ev.getRawY() - downY), dm.heightPixels - getHeight());
                    // Before addToWindow, a drag only changes the params that will be used when
                    // the view is added.
                    if (added) {
                        windowManager.updateViewLayout(this, params);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // A click fires only on release, and only if no move passed the slop since the
                // last down.
                if (!moved && floatViewClick != null) {
                    floatViewClick.onFloatViewClick();
                }
                break;
        }
        // Returning true claims the whole gesture, so the later move and up events arrive here.
        return true;
    }

    private void down(MotionEvent ev) {
        downX = ev.getRawX();
        downY = ev.getRawY();
        startX = params.x;
        startY = params.y;
        moved = false;
    }

    /**
     * moved stays true until the next down, so a finger that drifts out and comes back still
     * counts as a drag.
     */
    private boolean isMove(MotionEvent ev) {
        if (Math.abs(ev.getRawX() - downX) > touchSlop || Math.abs(ev.getRawY() - downY) > touchSlop) {
            moved = true;
        }
        return moved;
    }
}
