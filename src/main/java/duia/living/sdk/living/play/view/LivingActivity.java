/*
 * Shows the live class in a screen that borrows its player view from LivingCCKitControl, the
 * shared controller that outlives the activity. On first open, when there is no player yet, it
 * initialises the controller and logs into CC. On reopen from the float window it reuses the
 * running player. Leaving by back or by the float button moves the current view into the float
 * window and finishes. The login, share and consult buttons only broadcast to the host app.
 */
package duia.living.sdk.living.play.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;

import duia.living.sdk.R;
import duia.living.sdk.core.floatwindow.living.LivingCCKitControl;
import duia.living.sdk.core.floatwindow.living.LivingLoginCC;
import duia.living.sdk.core.floatwindow.living.LivingPlayOnline;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingBroadcastElement;

/**
 * 直播页：登录 LVDataTransfer 给出的 CC 直播间并播放；离开时转为悬浮窗，点悬浮窗回到这里。
 * 登录、分享、咨询交给宿主应用（duia.living.outside.* 广播）
 */
public class LivingActivity extends AppCompatActivity {
    private FrameLayout playerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lv_activity_living);
        playerLayout = findViewById(R.id.lv_living_player);
        LivingCCKitControl control = LivingCCKitControl.INSTANCE;
        // onDestroy clears this only while it still points at this instance, so a newer
        // LivingActivity keeps its registration.
        control.setLivingActivity(this);
        // A null player means no session yet; with one running, the login is skipped and the
        // existing view is attached.
        if (control.getPlayer() == null) {
            control.init();
            LivingLoginCC.INSTANCE.startLoginCC(new DWLiveLoginListener() {
                @Override
                public void onLogin() {
                    LivingCCKitControl.INSTANCE.onLoginSuccess(new LivingPlayOnline());
                }

                @Override
                public void onException(DWLiveException e) {
                    LivingCCKitControl.INSTANCE.playerEnd();
                }
            });
        }
        playerLayout.addView(currentView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View login = findViewById(R.id.lv_living_login);
        // The login button shows only while the viewer is not logged in, and this is read once, at
        // creation.
        login.setVisibility(LVDataTransfer.getInstance().getLvData().isLogin ? View.GONE : View.VISIBLE);
        login.setOnClickListener(v -> LivingBroadcastElement.sendBroadcast(this, "duia.jump.LOGIN", "直播底部"));
        findViewById(R.id.lv_living_share).setOnClickListener(v -> LivingBroadcastElement.sendBroadcast(this, "duia.share.FRIENDCIRCLE", "直播底部"));
        findViewById(R.id.lv_living_consult).setOnClickListener(v -> LivingBroadcastElement.sendBroadcast(this, "duia.jump.CONSULTATION", "直播底部"));
        findViewById(R.id.lv_living_float).setOnClickListener(v -> toFloat());
    }

    /**
     * Picks the player view when the controller is in VIDEO mode, and the document view otherwise.
     */
    private View currentView() {
        LivingCCKitControl control = LivingCCKitControl.INSTANCE;
        return control.getCurrentPlayerType() == LivingCCKitControl.PlayType.VIDEO ? control.getCcLivePlayerView() : control.getCcLiveDocView();
    }

    /** Leaves the room with the class kept playing in the float window. */
    private void toFloat() {
        View view = currentView();
        // The view is detached from this layout before showFloat, because a view can have only one
        // parent.
        playerLayout.removeView(view);
        LivingCCKitControl.INSTANCE.showFloat(view);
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
        if (LivingCCKitControl.INSTANCE.getLivingActivity() == this) {
            LivingCCKitControl.INSTANCE.setLivingActivity(null);
        }
    }
}
