/*
 * Builds a bottom dialog with one labelled icon per platform and a cancel button. A click closes
 * the dialog first. It then either hands the item's index to the content's callback, or fills
 * ShareSDK params from the content, lets a listener change them and shares through the named
 * platform.
 */
package com.evdanix.library.share.selfshare;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.library.share.R;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/**
 * The share panel: a bottom dialog with the content's platforms. Choosing one hands the index to
 * the content's callback, or shares the content there through ShareSDK after the listener has
 * adjusted the params.
 */
public class ShareLauncher {

    public static void show(final Context context, final ShareContent content) {
        final Dialog dialog = new Dialog(context, R.style.share_panel_dialog);
        View panel = LayoutInflater.from(context).inflate(R.layout.share_panel, null);
        LinearLayout items = panel.findViewById(R.id.share_panel_items);
        // With no platform list the panel shows only the cancel button.
        if (content.getPlatforms() != null) {
            for (int i = 0; i < content.getPlatforms().size(); i++) {
                // The index is the position in the content's platform list, the same number a
                // share callback receives.
                final int index = i;
                final SharePlatformItem item = content.getPlatforms().get(i);
                // The item is inflated against the container but not attached, so the container's
                // layout params apply and addView attaches it exactly once.
                TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.share_panel_item, items, false);
                view.setText(item.getName());
                // The item's drawable id is drawn above its label.
                view.setCompoundDrawablesWithIntrinsicBounds(0, item.getIcon(), 0, 0);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before either path runs, so a slow share or
                        // callback never leaves the panel open.
                        dialog.dismiss();
                        if (content.getShareCallback() != null) {
                            content.getShareCallback().callBack(index);
                        } else {
                            share(context, content, item);
                        }
                    }
                });
                items.addView(view);
            }
        }
        panel.findViewById(R.id.share_panel_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(panel);
        Window window = dialog.getWindow();
        // The window is bottom-aligned and full width; the check skips this when the dialog has no
        // window.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private static void share(Context context, ShareContent content, SharePlatformItem item) {
        Platform platform = ShareSDK.getPlatform(item.getPlatformName());
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(content.getTitle());
        params.setText(content.getDescription());
        params.setTitleUrl(content.getUrl());
        params.setUrl(content.getUrl());
        // An image url wins over the icon; with neither, the params carry no image.
        if (!TextUtils.isEmpty(content.getImageUrl())) {
            params.setImageUrl(content.getImageUrl());
        } else if (content.getIconRes() != 0) {
            params.setImageData(BitmapFactory.decodeResource(context.getResources(), content.getIconRes()));
        }
        // Image-only items share as an image, all others as a web page with the link.
        params.setShareType(item.isImageOnly() ? Platform.SHARE_IMAGE : Platform.SHARE_WEBPAGE);
        // The item's listener overrides the content's. It runs after every param is set, so it can
        // change any of them, share type included, just before the share starts.
        ShareListener listener = item.getShareListener() != null ? item.getShareListener() : content.getShareListener();
        if (listener != null) {
            listener.onShare(platform, params);
        }
        platform.share(params);
    }
}
