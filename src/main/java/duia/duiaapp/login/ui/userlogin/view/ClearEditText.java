/*
 * An EditText with a right-edge clear icon that is shown only while the field is focused and
 * non-empty, and that empties the field when tapped. Focus and text changes, bound in init, both
 * feed setClearIconVisible, which swaps only the right compound drawable and reports the new
 * visibility to an optional CanVisibleListener.
 */
package duia.duiaapp.login.ui.userlogin.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.evdanix.tool_core.base.TextChangeListener;
import com.evdanix.tool_core.helper.BindingClickHelper;

import duia.duiaapp.login.R;

@SuppressLint("AppCompatCustomView")
public class ClearEditText extends EditText
        implements View.OnFocusChangeListener, TextChangeListener {
    private Drawable clearIcon;
    private CanVisibleListener visibleListener = null;
    private boolean hasFocus;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context
            , AttributeSet attrs
            , int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // An XML right drawable is reused if present, else the default delete selector is loaded;
        // the bounds are set so setCompoundDrawables can draw it at its intrinsic size.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.login_edit_delete_selector);
        }
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        BindingClickHelper.bindTextChanges(this, this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Kept so onTextChanged can skip programmatic text changes on an unfocused field.
        this.hasFocus = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A null slot 2 means the icon is hidden, so the tap zone is inactive then.
            if (getCompoundDrawables()[2] != null) {
                // Touches count only between the start of the total right padding and the plain
                // right padding, i.e. the drawable's column. Example: width 500, total right
                // padding 70, right padding 16 gives x in (430, 484).
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                if (touchable) {
                    setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置清除按钮显隐变化的监听
     */
    public void setCanVisibleListener(CanVisibleListener canVisibleListener) {
        visibleListener = canVisibleListener;
    }

    public interface CanVisibleListener {
        void onVisibilityChanged(boolean canShow);
    }

    /**
     * 设置清除按钮的显隐
     */
    protected void setClearIconVisible(boolean visible) {
        // The other three slots are re-read and kept, so only the right icon is added or removed.
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
        if (visibleListener != null) {
            visibleListener.onVisibilityChanged(visible);
        }
    }

    @Override
    public void onTextChanged(CharSequence s) {
        // Changes made while unfocused are ignored; focus changes set the icon instead.
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
            if (visibleListener != null) {
                visibleListener.onVisibilityChanged(s.length() > 0);
            }
        }
    }
}
