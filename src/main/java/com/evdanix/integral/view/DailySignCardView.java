/*
 * Fills the daily sign-in card with today's day, month and year, the signed-day count, the day's
 * text and an optional QR code. It can also render the card to a PNG in the cache folder and
 * report the path through SavePicCallBack. The usual order is initView first, then shareImg on the
 * same card.
 */
package com.evdanix.integral.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.integral.R;
import com.evdanix.integral.entity.UserSignShareEntity;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.utils.DateFormatHelper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The daily sign-in card (日签卡): today's date, the user's sign-in days and the day's text, and
 * its picture saved for sharing.
 */
public class DailySignCardView {

    /**
     * Fills the card with today and the sign share; the QR code, when given, is shown on it.
     */
    public static RelativeLayout initView(RelativeLayout card, UserSignShareEntity entity, Bitmap qrCode) {
        // A null card returns null with nothing filled; the entity must not be null.
        if (card == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        ((TextView) card.findViewById(R.id.tv_day)).setText(DateFormatHelper.formatDate(now, "dd"));
        ((TextView) card.findViewById(R.id.tv_month_year)).setText(DateFormatHelper.formatDate(now, "yyyy.MM"));
        ((TextView) card.findViewById(R.id.tv_sign_days)).setText("已连续签到" + entity.getSignDays() + "天");
        ((TextView) card.findViewById(R.id.tv_content)).setText(entity.getContent());
        // Without a QR bitmap the image view keeps whatever the layout gives it.
        if (qrCode != null) {
            ((ImageView) card.findViewById(R.id.iv_qrcode)).setImageBitmap(qrCode);
        }
        return card;
    }

    /**
     * Draws the card into a PNG named fileName in the app's cache folder.
     */
    public static void shareImg(RelativeLayout card, String fileName, SavePicCallBack callBack) {
        // The callback must not be null, since it is the only way either outcome is reported.
        if (card == null) {
            callBack.onError();
            return;
        }
        int width = card.getWidth();
        int height = card.getHeight();
        // A card that was never laid out, for example one inflated off screen, has size 0; it is
        // measured to the screen width, takes whatever height its content needs, and is laid out
        // at that size.
        if (width <= 0 || height <= 0) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(ApplicationsHelper.getContext().getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY);
            card.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            card.layout(0, 0, card.getMeasuredWidth(), card.getMeasuredHeight());
            width = card.getMeasuredWidth();
            height = card.getMeasuredHeight();
        }
        try {
            // Each side is at least 1 pixel because Bitmap.createBitmap rejects zero sizes.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
            card.draw(new Canvas(bitmap));
            File file = new File(ApplicationsHelper.getContext().getCacheDir(), fileName);
            // The stream is closed before the callback, so the file is complete when its path is
            // handed over; the same name overwrites the earlier file.
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            callBack.onSuccess(file.getAbsolutePath());
        } catch (Exception e) {
            callBack.onError();
        }
    }
}
