/*
 * Estimates how tall a TextView would be for given text at a given outer width. It lays the text
 * out with a StaticLayout using the view's paint, line spacing and font padding, limits it to the
 * view's maxLines, and adds top and bottom padding.
 */
package com.evdanix.permission_pop.library;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.TextView;

public class TextHeightMeasurer {
    /**
     * @param lpWid 传进来的宽度！
     */
    public static int measureTextHeight(TextView textView, CharSequence charSequence, int lpWid) {
        int maxLine = textView.getMaxLines();
        // Text width is the given width minus the horizontal padding.
        int tvMeasuredWidth = lpWid - textView.getPaddingLeft() - textView.getPaddingRight();
        TextPaint paint = textView.getPaint();
        StaticLayout staticLayout = new StaticLayout(charSequence, paint, tvMeasuredWidth, Layout.Alignment.ALIGN_NORMAL,
                textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra(), textView.getIncludeFontPadding());
        final int measuredTextViewHeight;
        if (staticLayout.getLineCount() > maxLine) {
            // Over maxLines, the text is cut one character before the start of line maxLine and
            // laid out again; for example, maxLines 3 with 5 lines keeps the first three lines,
            // minus their last character such as a newline.
            CharSequence maxLineCharSequence = charSequence.subSequence(0, staticLayout.getLineStart(maxLine) - 1);
            StaticLayout maxLineStaticLayout = new StaticLayout(maxLineCharSequence, paint, tvMeasuredWidth, Layout.Alignment.ALIGN_NORMAL,
                    textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra(), textView.getIncludeFontPadding());
            measuredTextViewHeight = maxLineStaticLayout.getHeight();
        } else {
            measuredTextViewHeight = staticLayout.getHeight();
        }
        return (int) (measuredTextViewHeight + textView.getPaddingTop() + textView.getPaddingBottom());
    }
}
