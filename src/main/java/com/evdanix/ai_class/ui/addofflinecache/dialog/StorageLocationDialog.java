/*
 * Shows a dialog for choosing phone or SD card storage. A caller builds it with getInstance and
 * the chained setters, then registers a StorageSelectListener. onActivityCreated restores saved
 * fields, fills the views and marks the stored choice in green. It hides the SD card row when the
 * flag is false. Clicking the close icon dismisses the dialog, and clicking either storage row
 * calls the listener; onSaveInstanceState writes back the same keys that restore reads.
 */
package com.evdanix.ai_class.ui.addofflinecache.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evdanix.ai_class.R;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.AppPreferences;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;

public class StorageLocationDialog extends BaseDialogHelper implements ClickListener {
    private TextView sdCardSpaceView;
    private TextView phoneSpaceView;
    private String phoneSpace;
    private String sdCardSpace;
    private String title;
    private Boolean sdCardVisible;
    private TextView titleView;
    private TextView phoneStorageView;
    private TextView sdCardStorageView;
    private LinearLayout sdCardLayout;
    private View centreLine;
    private StorageSelectListener storageListener;
    private ClickListener closeListener;

    public StorageLocationDialog() {
    }

    /**
     * Applies the back-key cancel, outside-touch cancel and gravity settings through the base
     * helper's setters on a fresh instance.
     */
    public static StorageLocationDialog getInstance(boolean isCanceledBack, boolean isCanceledOnTouchOutside, int gravity) {
        StorageLocationDialog storageLocationDialog = new StorageLocationDialog();
        storageLocationDialog.setCanceledBack(isCanceledBack);
        storageLocationDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        storageLocationDialog.setGravity(gravity);
        return storageLocationDialog;
    }

    /**
     * The space strings are displayed verbatim; a null or empty value leaves the layout's default
     * text in place.
     */
    public StorageLocationDialog setPhoneSpace(String space) {
        this.phoneSpace = space;
        return this;
    }

    public StorageLocationDialog setSdCardSpace(String space) {
        this.sdCardSpace = space;
        return this;
    }
    /**
     * Has three states: false hides the SD card row and its divider, true changes nothing, and
     * null keeps the row and logs an error.
     */
    public StorageLocationDialog setSdCardVisible(Boolean sdCardVisible) {
        this.sdCardVisible = sdCardVisible;
        return this;
    }

    public void setStorageListener(StorageSelectListener storageListener) {
        this.storageListener = storageListener;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_storage_location, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // The key is absent when sdCardVisible was null at save time; the field then stays
            // null, which keeps the SD card row shown after restore.
            if (savedInstanceState.containsKey("sdCardInvisible")) {
                // Despite the key name, the stored boolean is the visibility itself, so true means
                // the row is shown.
                sdCardVisible = savedInstanceState.getBoolean("sdCardInvisible");
            }
            // A missing key yields null, which the isEmpty checks below treat the same as never
            // set.
            phoneSpace = savedInstanceState.getString("phoneSpace");
            sdCardSpace = savedInstanceState.getString("sdCardSpace");
            title = savedInstanceState.getString("title");
        }
        View view = getView();
        sdCardSpaceView = view.findViewById(R.id.tv_sdcard_storage_space);
        phoneSpaceView = view.findViewById(R.id.tv_phone_storage_space);
        sdCardLayout = view.findViewById(R.id.ll_sdcard_storage);
        LinearLayout phoneLayout = view.findViewById(R.id.ll_phone_storage);
        titleView = view.findViewById(R.id.tv_title);
        phoneStorageView = view.findViewById(R.id.tv_phone_storage);
        sdCardStorageView = view.findViewById(R.id.tv_sdcard_storage);
        centreLine = view.findViewById(R.id.centre_line);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(phoneSpace)) {
            phoneSpaceView.setText(phoneSpace);
        }
        if (!TextUtils.isEmpty(sdCardSpace)) {
            sdCardSpaceView.setText(sdCardSpace);
        }
        // Only the two exact stored strings highlight a row; any other value leaves both rows in
        // their default colour.
        if (AppPreferences.getLoginStorageLocation().equals("SDCARD_STORAGE")) {
            sdCardStorageView.setTextColor(ContextCompat.getColor(getContext(),R.color.cl_47c88a));
        } else if (AppPreferences.getLoginStorageLocation().equals("PHONE_STORAGE")) {
            phoneStorageView.setTextColor(ContextCompat.getColor(getContext(),R.color.cl_47c88a));
        }
        if (sdCardVisible != null) {
            if (!sdCardVisible) {
                sdCardLayout.setVisibility(View.GONE);
                centreLine.setVisibility(View.GONE);
            }
        } else {
            Log.e("StorageLocationDialog", "sdCardInvisible:NULL ");
        }
        BindingClickHelper.bindClick(view.findViewById(R.id.iv_close), this);
        BindingClickHelper.bindClick(view.findViewById(R.id.tv_content), this);
        BindingClickHelper.bindClick(view.findViewById(R.id.fl_title_second), this);
        BindingClickHelper.bindClick(view.findViewById(R.id.ll_sdcard_storage), this);
        BindingClickHelper.bindClick(view.findViewById(R.id.ll_phone_storage), this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The close listener runs before dismiss, while the dialog is still attached.
        if (id == R.id.iv_close) {
            if (closeListener != null) {
                closeListener.onClick(v);
            }
            this.dismiss();
        }
        else if (id == R.id.ll_sdcard_storage) {
            // Row clicks do not dismiss the dialog and have no null check, so setStorageListener
            // must be called before a row can be tapped.
            storageListener.selectSdCardStorage();
        } else if (id == R.id.ll_phone_storage) {
            storageListener.selectPhoneStorage();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Strings are saved only when non-empty and the flag only when non-null, matching the
        // conditional reads in onActivityCreated.
        super.onSaveInstanceState(outState);
        if (!TextUtils.isEmpty(phoneSpace)) {
            outState.putString("phoneSpace", phoneSpace);
        }
        if (!TextUtils.isEmpty(sdCardSpace)) {
            outState.putString("sdCardSpace", sdCardSpace);
        }
        if (sdCardVisible != null) {
            outState.putBoolean("sdCardInvisible", sdCardVisible);
        }
        if (!TextUtils.isEmpty(title)) {
            outState.putString("title", title);
        }
    }

    /**
     * Receives the user's storage choice; the dialog itself does not change the stored preference.
     */
    public interface StorageSelectListener {
        void selectSdCardStorage();

        void selectPhoneStorage();
    }
}
