/*
 * Builds a title bar in code as a FrameLayout with four children placed by gravity: the left image
 * at the start, the title centred in the whole bar, and the right text and right image both at the
 * end. The side pieces start GONE. The setter for a side piece makes it VISIBLE and wraps the
 * caller's listener in an OnClickListener. Color arguments are color resource ids, resolved
 * through color(). Several public setters only forward to another setter with the same arguments.
 */
package com.evdanix.tool_core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evdanix.tool_core.utils.CommonUtils;

/**
 * The title bar: an optional left image, a centred title and an optional right text or image.
 * Each setter shows its part and returns this, so a bar is set up in one chain.
 */
public class TitleView extends FrameLayout {

    /**
     * Click callback for a side piece. OnTitleClickListener below has the same single method, but
     * each setter accepts only the one type its signature names.
     */
    public interface TitleClickListener {
        void onClick(View v);
    }

    public interface OnTitleClickListener {
        void onClick(View v);
    }

    private final ImageView leftImage;
    private final TextView middleText;
    private final TextView rightText;
    private final ImageView rightImage;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The 15dp horizontal padding makes each side piece that much wider than its image or text
        // on both sides.
        int padding = CommonUtils.dp2px(15);

        leftImage = new ImageView(context);
        leftImage.setPadding(padding, 0, padding, 0);
        leftImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        leftImage.setVisibility(GONE);
        // Fills the bar's height; with CENTER_INSIDE the image is shrunk only if it is larger than
        // the padded area, and is never enlarged.
        addView(leftImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));

        middleText = new TextView(context);
        middleText.setSingleLine(true);
        middleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Centred in the whole frame, not in the space between the side pieces, so a long
        // single-line title can run under them.
        addView(middleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        rightText = new TextView(context);
        rightText.setGravity(Gravity.CENTER);
        rightText.setPadding(padding, 0, padding, 0);
        rightText.setVisibility(GONE);
        // The right text and the right image share this END position, so if both are shown they
        // overlap.
        addView(rightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));

        rightImage = new ImageView(context);
        rightImage.setPadding(padding, 0, padding, 0);
        rightImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        rightImage.setVisibility(GONE);
        addView(rightImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    /**
     * Turns a color resource id into a color int. Callers must pass ids such as
     * android.R.color.white, not ARGB values.
     */
    private int color(int colorRes) {
        return ContextCompat.getColor(getContext(), colorRes);
    }

    public TitleView setBgColor(int colorRes) {
        setBackgroundColor(color(colorRes));
        return this;
    }

    public TitleView setTitleBgColor(int colorRes) {
        return setBgColor(colorRes);
    }

    public TitleView setMiddleTv(String text, int colorRes) {
        middleText.setText(text);
        middleText.setTextColor(color(colorRes));
        return this;
    }

    /**
     * The new text size stays in place, so later calls to the two-argument setMiddleTv keep this
     * size instead of going back to 18sp.
     */
    public TitleView setMiddleTv(String text, int sizeSp, int colorRes) {
        middleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return setMiddleTv(text, colorRes);
    }

    public TitleView setMiddleTitle(String text, int sizeSp, int colorRes) {
        return setMiddleTv(text, sizeSp, colorRes);
    }

    public TitleView setTitle(String text, int sizeSp, int colorRes) {
        return setMiddleTv(text, sizeSp, colorRes);
    }

    /**
     * Shared body of the left-image setters. The layout params are replaced only when both widthDp
     * and heightDp are positive: the image then gets a fixed size, a 15dp left margin, no padding
     * and FIT_CENTER scaling. Otherwise the current params are kept, including a fixed size from
     * an earlier sized call. A null listener removes any earlier click handler.
     */
    private TitleView setLeft(int imageRes, int widthDp, int heightDp, OnClickListener listener) {
        leftImage.setImageResource(imageRes);
        if (widthDp > 0 && heightDp > 0) {
            LayoutParams params = new LayoutParams(CommonUtils.dp2px(widthDp), CommonUtils.dp2px(heightDp), Gravity.START | Gravity.CENTER_VERTICAL);
            params.leftMargin = CommonUtils.dp2px(15);
            leftImage.setPadding(0, 0, 0, 0);
            leftImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            leftImage.setLayoutParams(params);
        }
        leftImage.setVisibility(VISIBLE);
        leftImage.setOnClickListener(listener);
        return this;
    }

    public TitleView setLeftImageView(int imageRes, final TitleClickListener listener) {
        // A null listener becomes a null OnClickListener, which clears the click handler instead
        // of wrapping null.
        return setLeft(imageRes, 0, 0, listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }

    public TitleView setLeftImageView(int imageRes, final OnTitleClickListener listener) {
        return setLeft(imageRes, 0, 0, listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }

    /**
     * The left image drawn at widthDp x heightDp.
     */
    public TitleView setLeftImageView(int imageRes, int widthDp, int heightDp, final TitleClickListener listener) {
        return setLeft(imageRes, widthDp, heightDp, listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }

    public TitleView setLeftImg(int imageRes, int widthDp, int heightDp, TitleClickListener listener) {
        return setLeftImageView(imageRes, widthDp, heightDp, listener);
    }

    /**
     * A right text of sizeSp, marginDp from the right edge.
     */
    public TitleView setRightTv(String text, int colorRes, int sizeSp, int marginDp, final TitleClickListener listener) {
        rightText.setText(text);
        rightText.setTextColor(color(colorRes));
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        // marginDp becomes padding on both sides, replacing the default 15dp. It is not a layout
        // margin, so the padded area still responds to clicks, and 0 removes the padding.
        rightText.setPadding(CommonUtils.dp2px(marginDp), 0, CommonUtils.dp2px(marginDp), 0);
        rightText.setVisibility(VISIBLE);
        rightText.setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
        return this;
    }

    public TitleView setRightImageView(int imageRes, final OnTitleClickListener listener) {
        // Shown at the same END position as the right text, so a bar normally uses only one of the
        // two.
        rightImage.setImageResource(imageRes);
        rightImage.setVisibility(VISIBLE);
        rightImage.setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
        return this;
    }
}
