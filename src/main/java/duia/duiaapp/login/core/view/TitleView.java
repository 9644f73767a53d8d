/*
 * Builds a title bar in code as a RelativeLayout with three children: a 48 dp square image on the
 * left, an 18 sp text centred in the bar, and a right text kept GONE until setRightTv shows it.
 * Callers set it up through setters that each return the same view, so calls chain. Colours are
 * resource ids resolved against the view's context. Each click handler is wrapped so that a null
 * handler makes the tap do nothing.
 */
package duia.duiaapp.login.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Title bar of the login screens: a back image on the left, a title in the middle and an optional
 * text button on the right. The setters chain.
 */
public class TitleView extends RelativeLayout {
    private final ImageView leftImageView;
    private final TextView middleTv;
    private final TextView rightTv;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Example: at display density 2.0, dp(48) gives 96 px for both sides of the image's box.
        int size = dp(48);
        leftImageView = new ImageView(context);
        leftImageView.setScaleType(ImageView.ScaleType.CENTER);
        LayoutParams left = new LayoutParams(size, size);
        left.addRule(ALIGN_PARENT_LEFT);
        left.addRule(CENTER_VERTICAL);
        addView(leftImageView, left);
        middleTv = new TextView(context);
        middleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        middleTv.setGravity(Gravity.CENTER);
        LayoutParams middle = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The title is centred on the whole bar, not between the side views, so it sits in the
        // middle whatever the side items' widths.
        middle.addRule(CENTER_IN_PARENT);
        addView(middleTv, middle);
        rightTv = new TextView(context);
        rightTv.setVisibility(GONE);
        LayoutParams right = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        right.addRule(ALIGN_PARENT_RIGHT);
        right.addRule(CENTER_VERTICAL);
        addView(rightTv, right);
    }

    /**
     * Converts dp to pixels with the current density and truncates the result, e.g. 16 dp at
     * density 3.0 gives 48 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public TitleView setBgColor(int colorRes) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    /**
     * colorRes must be a colour resource id, not an ARGB value, because ContextCompat.getColor
     * looks it up as a resource.
     */
    public TitleView setMiddleTv(String text, int colorRes) {
        middleTv.setText(text);
        middleTv.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    public TitleView setLeftImageView(int drawableRes, final OnClick onClick) {
        leftImageView.setImageResource(drawableRes);
        // Each call sets a new listener, so a later call replaces the earlier handler.
        leftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClick != null) {
                    onClick.onClick(v);
                }
            }
        });
        return this;
    }

    /** A text button on the right, textSize in sp and marginRight in dp. */
    public TitleView setRightTv(String text, int colorRes, int textSize, int marginRight, final OnClick onClick) {
        rightTv.setVisibility(VISIBLE);
        rightTv.setText(text);
        rightTv.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        rightTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        ((LayoutParams) rightTv.getLayoutParams()).rightMargin = dp(marginRight);
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClick != null) {
                    onClick.onClick(v);
                }
            }
        });
        return this;
    }

    public interface OnClick {
        void onClick(View v);
    }
}
