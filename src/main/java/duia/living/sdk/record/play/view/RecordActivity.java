/*
 * Shows a replay in a screen that borrows its view from RecordCCKitControl, the shared controller
 * that outlives the activity. On first open it initialises the controller and starts online play,
 * or offline play when the intent carries a file path. On reopen it reuses the running player.
 * Back or the float button moves the current view into the float window and finishes.
 */
package duia.living.sdk.record.play.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import duia.living.sdk.R;
import duia.living.sdk.core.floatwindow.record.RecordCCKitControl;
import duia.living.sdk.core.floatwindow.record.RecordPlayOffline;
import duia.living.sdk.core.floatwindow.record.RecordPlayOnline;

/**
 * 回放页：在线回放，或 extra "offlineFilePath" 给出的已下载回放；离开时转为悬浮窗，点悬浮窗回到这里
 */
public class RecordActivity extends AppCompatActivity {
    public static final String OFFLINE_FILE_PATH = "offlineFilePath";
    private FrameLayout playerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lv_activity_record);
        playerLayout = findViewById(R.id.lv_record_player);
        RecordCCKitControl control = RecordCCKitControl.INSTANCE;
        control.setRecordActivity(this);
        if (control.getPlayer() == null) {
            control.init();
            String offlineFilePath = getIntent().getStringExtra(OFFLINE_FILE_PATH);
            // An absent extra and an empty one both mean online replay; only a non-empty path
            // plays the downloaded file.
            if (TextUtils.isEmpty(offlineFilePath)) {
                control.onLoginSuccess(new RecordPlayOnline());
            } else {
                control.offlineStartPlay(offlineFilePath, new RecordPlayOffline());
            }
        }
        playerLayout.addView(currentView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        findViewById(R.id.lv_record_float).setOnClickListener(v -> toFloat());
    }

    private View currentView() {
        RecordCCKitControl control = RecordCCKitControl.INSTANCE;
        return control.getCurrentPlayerType() == RecordCCKitControl.PlayType.VIDEO ? control.getReplayVideoView() : control.getReplayDocView();
    }

    /** Leaves the replay with it kept playing in the float window. */
    private void toFloat() {
        View view = currentView();
        // The view is removed from this layout first, because a view can be attached to only one
        // parent.
        playerLayout.removeView(view);
        RecordCCKitControl.INSTANCE.showFloat(view);
        finish();
    }

    @Override
    public void onBackPressed() {
        toFloat();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        playerLayout.removeAllViews();
        // Clears the registration only if no newer replay screen has replaced it.
        if (RecordCCKitControl.INSTANCE.getRecordActivity() == this) {
            RecordCCKitControl.INSTANCE.setRecordActivity(null);
        }
    }
}
