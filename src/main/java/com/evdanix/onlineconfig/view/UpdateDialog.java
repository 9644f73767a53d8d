/*
 * Shows an update prompt built from a VersionBean and, when the user confirms, starts
 * DownLoadService with the package URL. The dialog has two screens held in step: the version and
 * release notes, and a request for the install-unknown-apps permission that opens system settings.
 * onCreate must run before any click because it inflates the layout and binds the views through
 * initViews, and refreshContent writes to those views. A coerce value of 2 hides the cancel button
 * and keeps the dialog open after the download starts.
 */
package com.evdanix.onlineconfig.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.blankj.utilcode.util.ServiceUtils;
import com.evdanix.onlineconfig.R;
import com.evdanix.onlineconfig.agent.Environment2;
import com.evdanix.onlineconfig.agent.OnlineUpdateAgent;
import com.evdanix.onlineconfig.bean.VersionBean;
import com.evdanix.onlineconfig.service.DownLoadService;
import com.evdanix.tool_core.helper.ToastUtils;

public class UpdateDialog extends AlertDialog implements View.OnClickListener{
    private TextView titleView;
    private TextView messageView;
    private TextView cancelView;
    private TextView downloadView;
    private View dividerView;

    /**
     * Used for string resources, display metrics, starting the service and launching the settings
     * activity.
     */
    Context context;
    // 1: show the update info, 2: ask for the install-unknown-apps permission
    private int step = 1;
    private VersionBean versionBean;

    public UpdateDialog(Context context, VersionBean versionBean) {
        super(context, R.style.Online_App_Update_Dialog_Theme);
        this.context = context;
        this.versionBean = versionBean;
    }

    /**
     * Starts the service only if it is not already running, so repeated taps never queue a second
     * download; a running service only produces a toast.
     */
    private void startDownload(){
        if (!ServiceUtils.isServiceRunning(DownLoadService.class)){
            //开启升级服务
            Intent intent = new Intent(context, DownLoadService.class);
            intent.putExtra("apkurl", versionBean.getDownloadUrl());
            // From Android 8 on, a service started while the app may be in the background must use
            // startForegroundService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
            // With coerce 2 the dialog stays showing, since it is not cancelable and its cancel
            // button is hidden.
            if (versionBean.getCoerce() != 2) {
                dismiss();
            }
        }else {
            // A frame version of 1 uses the shared centered toast helper, and any other value uses
            // a plain system Toast.
            if (Environment2.INSTANCE.getFrameVersion() == 1){
                ToastUtils.showCenterToast("下载中 请稍候");
            }else {
                Toast.makeText(context, "下载中 请稍候", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void refreshContent(){
        if (step == 1){
            titleView.setText(context.getString(R.string.online_title)+versionBean.getVersion());
            // A '@' in the content marks a line break, so "Fix@Speed" shows as two lines.
            String message = versionBean.getContent().replace("@", "\n");
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
            downloadView.setText(context.getString(R.string.update));
        }else {
            // Any step other than 1 or 2 leaves the views as they were.
            if (step == 2){
                titleView.setText(context.getString(R.string.permission_meassage));
                messageView.setVisibility(View.GONE);
                downloadView.setText(context.getString(R.string.setting));
            }
        }
    }

    private void initViews(){
        titleView = findViewById(R.id.online_tv_title);
        messageView = findViewById(R.id.online_tv_message);
        cancelView = findViewById(R.id.online_tv_cancel);
        downloadView = findViewById(R.id.online_tv_download);
        dividerView = findViewById(R.id.online_vertical_line);
        // For coerce 2 the cancel button and its divider are hidden, which leaves the download
        // button as the only way out.
        if (versionBean.getCoerce() == 2){
            dividerView.setVisibility(View.GONE);
            cancelView.setVisibility(View.GONE);
        }
        cancelView.setOnClickListener(this);
        downloadView.setOnClickListener(this);

        // Runs after the views are bound, because refreshContent writes to them.
        refreshContent();
        Window window = getWindow();
        // An empty BitmapDrawable draws nothing, so only the layout's own background shows.
        window.setBackgroundDrawable(new BitmapDrawable());
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The dialog takes 85% of the screen width; for example, 1080 px becomes 918 px.
        params.width = (int) (dm.widthPixels * 0.85);
        window.setAttributes(params);
    }

    private void checkInstallPermission(){
        // Below Android 8 there is no per-app install permission, so the download starts straight
        // away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            PackageManager packageManager = context.getPackageManager();
            if (packageManager.canRequestPackageInstalls()){
                startDownload();
            }else {
                step = 2;
                refreshContent();
            }
        }else {
            startDownload();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void openInstallSettings(){
        // The package: URI opens the settings entry for this app, not the general list.
        Uri packageUri = Uri.parse("package:" + context.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.online_tv_download) {
            if (step == 1) {
                checkInstallPermission();
            } else if (step == 2) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    openInstallSettings();
                    // Step goes back to 1, so the next tap checks the permission again and does
                    // not reopen settings.
                    step = 1;
                    refreshContent();
                }
            }
        } else if (vid == R.id.online_tv_cancel) {
            dismiss();
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_update_dialog);
        // Back presses and outside touches do not close the dialog; only the buttons or a started
        // download do.
        setCancelable(false);
        OnlineUpdateAgent.Companion.getInstance().refresh();
        OnlineUpdateAgent.Companion.getInstance().setEnabled(true);
        initViews();
    }


}
