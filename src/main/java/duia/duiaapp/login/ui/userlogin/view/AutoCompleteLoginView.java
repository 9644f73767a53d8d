package duia.duiaapp.login.ui.userlogin.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.evdanix.tool_core.base.TextChangeListener;
import com.evdanix.tool_core.helper.BindingClickHelper;

import duia.duiaapp.login.R;

public class AutoCompleteLoginView extends android.widget.AutoCompleteTextView
        implements View.OnFocusChangeListener, TextChangeListener {
    private Drawable clearIcon;
    private CanVisibleListener visibleListener = null;
    private boolean hasFocus;

    public AutoCompleteLoginView(Context context) {
        this(context, null);
    }

    public AutoCompleteLoginView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public AutoCompleteLoginView(Context context
            , AttributeSet attrs
            , int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        String[] extra = {"@", "@qq.com", "@163.com", "@126.com"};
        init(context);
    }

    private void init(Context context) {
        // A right drawable set in XML is reused; otherwise the default delete selector is loaded.
        // Bounds must be set because setCompoundDrawables draws each drawable with its own bounds,
        // and without them the icon would have zero size.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.login_edit_delete_selector);
        }
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        // The icon starts hidden and reappears only when the view gains focus while holding text.
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        BindingClickHelper.bindTextChanges(this, this);
        //最小匹配设置为1
        setThreshold(1);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The cached flag lets onTextChanged ignore text set while the field is unfocused, so the
        // icon only shows on the field being edited.
        this.hasFocus = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
            getText().toString();
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Slot 2 is non-null only while the icon is visible, so taps on that area do nothing
            // while it is hidden.
            if (getCompoundDrawables()[2] != null) {
                // The hit area is the horizontal band between the start of the total right padding
                // (drawable plus its padding) and the plain right padding. Example: with width
                // 600, total right padding 80 and right padding 20, an ACTION_UP at x in (520,
                // 580) clears the text. The y position is not checked.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                if (touchable) {
                    setText("");
                }
            }
        }
        // The event always reaches the superclass, so cursor placement and focus handling still
        // happen after a clear.
        return super.onTouchEvent(event);
    }

    /**
     * 局部匹配auto complete textView，支持邮箱的任意位置输入匹配
     */
    @Override
    protected void replaceText(CharSequence text) {

        String oldText = getText().toString();
        if (oldText.contains(".com")) {
            super.replaceText(oldText);
        } else {
            String realText = oldText.toString();

            int index = realText.indexOf("@");

            String str = index != -1 ? realText.substring(0, index) : realText;

            CharSequence newText = str + text;

            super.replaceText(newText);

        }
    }

    /**
     * 自定义过滤并重载
     */
    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        // Only the text from the first "@" is filtered: "abc@1" filters with "@1". Text without
        // "@" never reaches the superclass, so nothing is filtered.
        String realText = text.toString();

        int index = realText.indexOf("@");

        if (index != -1) {
            String str = realText.substring(index);
            super.performFiltering(str, keyCode);
        }
    }

    /**
     * 设置清除按钮显隐变化的监听
     */
    public void setCanVisibleListener(CanVisibleListener canVisibleListener) {
        // Only one listener is held; each call replaces it, and passing null stops notifications.
        visibleListener = canVisibleListener;
    }

    public interface CanVisibleListener {
        void onVisibilityChanged(boolean canShow);
    }

    /**
     * 设置清除按钮的显隐
     */
    protected void setClearIconVisible(boolean visible) {
        // The left, top and bottom slots are re-read and passed back, so only the right slot
        // changes.
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);

        CanVisibleListener canVisibleListener = visibleListener;
        // The listener is told on every call, even when the visibility is already what it was.
        if (canVisibleListener != null) canVisibleListener.onVisibilityChanged(visible);
    }

    @Override
    public void onTextChanged(CharSequence s) {
        // Text changes while the field is unfocused leave the icon alone; focus changes handle it
        // instead.
        if (hasFocus)
            setClearIconVisible(s.length() > 0);
    }
}
