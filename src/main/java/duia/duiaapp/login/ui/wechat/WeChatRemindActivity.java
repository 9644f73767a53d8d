/*
 * Reminder screen: a button whose label follows the server-side remind status, and a looping guide
 * video played by MediaPlayer onto a SurfaceView. findView calls into the player, so it depends on
 * initDataBeforeView having created the player and presenter first. Video flow: the data source is
 * set in findView, prepareAsync runs when the surface is created, and playback starts once
 * prepared if the screen is resumed. onPause pauses and sets pendingPlay, and the next
 * surfaceCreated resumes without preparing again. The presenter reloads the status on each resume
 * and reports back through the RemindView methods here.
 */
package duia.duiaapp.login.ui.wechat;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;

import com.evdanix.library.duia_utils.ScreenUtils;
import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.dialog.TwoBtTitleDialog;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusUtils;
import com.evdanix.tool_core.view.ProgressDialog;
import com.evdanix.tool_core.view.TitleView;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.view.TwoBtContentDialog;

public class WeChatRemindActivity extends DActivity implements RemindView, SurfaceHolder.Callback {


    private TextView remindButton;
    private SurfaceView videoView;
    private TitleView titleView;

    /**
     * Video source read once by findView; changing it later has no effect on the prepared player.
     */
    private String videoUrl = "http://vod.example/wechat_remind/guide.mp4";
    private SurfaceHolder surfaceHolder;

    private MediaPlayer mediaPlayer;
    private RemindPresenter presenter;
    /**
     * Starts false, so the first load that reports enabled counts as a switch-on.
     */
    private boolean remindEnabled = false;
    private ProgressDialog progressDialog;
    // 页面暂停过，恢复时无需重新prepare，直接续播
    private boolean pendingPlay = false;


    @Override
    public void setRemindEnabled(boolean enabled) {
        // True only on a false-to-true change. Example: a load returning true after the initial
        // false calls completeTasks, and a later reload that is still true does not.
        boolean turnedOn = enabled && !this.remindEnabled;
        this.remindEnabled = enabled;
        if (turnedOn) {
            ReuseCoreApi.completeTasks(LoginUserInfoHelper.getInstance().getUserId(), 5, 0);
        }
        if (enabled) {
            // The label names the action the button will take, so an enabled reminder shows the
            // turn-off text.
            remindButton.setText("关闭学习提醒");
        } else {
            remindButton.setText("开启学习提醒");
        }
    }





    @Override
    public void dismissProgressDialog() {
        // Safe to call before any dialog was shown, since the dialog is created lazily in
        // showProgressDialog.
        if (progressDialog != null) {
            progressDialog.dismiss();

        }
    }

    @Override
    public void toggleRemind() {
        // Flips only the local state after the server confirmed with "1"; setRemindEnabled then
        // updates the label and may complete the task.
        setRemindEnabled(!remindEnabled);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        titleView = FBIA(R.id.wechat_remind_title_view);
        remindButton = FBIA(R.id.tv_wechat_btn);
        videoView = FBIA(R.id.fl_wechat_video);
        LinearLayout topFl = FBIA(R.id.ll_wechat_tips);

        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // Full screen width and 10.4/16 of screen height: on a 1920 px tall screen, 1920 * 10.4 /
        // 16 = 1248 px.
        layoutParams.width = ScreenUtils.getScreenWidth(getApplicationContext());
        layoutParams.height = (int)(ScreenUtils.getScreenHeight(getApplicationContext()) * 10.4 / 16);
        videoView.setLayoutParams(layoutParams);
        try {
            // A failure here is only logged, and the screen carries on without stopping.
            mediaPlayer.setDataSource(getApplicationContext(), Uri.parse(videoUrl));
        } catch (Exception e) {
            Log.e("WeChatRemindActivity", "e1:" + e.toString());
        }
        surfaceHolder = videoView.getHolder();
        surfaceHolder.addCallback(this);
        // Runs asynchronously after the prepareAsync issued in surfaceCreated.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Prepared after the screen was left: surfaceCreated starts it on return.
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
                    mediaPlayer.start();
                else pendingPlay = true;


            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Restarting on completion makes the guide loop for as long as the screen is open.
                mediaPlayer.start();
            }
        });



    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_wechat_remind;
    }

    @Override
    public void initDataAfterView() {
        OnlineConfigManager.getInstance().getConfigValue(ApplicationsHelper.getContext(), "wechat_remind_tip");

    }

    @Override
    public void initDataBeforeView() {
        presenter = new RemindPresenter(this);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true);
        mImmersionBar.navigationBarDarkIcon(true, 0.2f);
        mImmersionBar.statusBarColor(R.color.cl_f8f8f8);
        mImmersionBar.fitsSystemWindows(false);
        mImmersionBar.navigationBarDarkIcon(false);
        mImmersionBar.init();
    }

    @Override
    public void initListener() {
        // The throttled click is routed to onClick(View) below.
        BindingClickHelper.bindThrottledClick(remindButton, this);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleView.setBgColor(R.color.cl_f8f8f8)
                .setMiddleTv(getString(R.string.str_duia_d_me_wechat_remind), R.color.cl_333333)
                .setLeftImageView(R.drawable.tc_v3_0_title_back_img_black, new TitleView.TitleClickListener() {
                    @Override
                    public void onClick(View v) {
                        WeChatRemindActivity.this.finish();
                    }
                });
    }



    @Override
    public void showCloseRemindDialog() {
        // The left "close" button asks the server for status "1"; "cancel" just dismisses. A "1"
        // reply then flips the label through toggleRemind.
        TwoBtContentDialog.getInstance(false, false, Gravity.CENTER)
                .setActionRightTv("取消")
                .setActionLeftTv("关闭")
                .setContentTv("关闭后示例公众号将不再为\n您推送学习消息提醒")
                .setOnLeftClickListener(new ClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.updateRemind("1");
                    }
                }).show(getSupportFragmentManager(), null);
    }

    @Override
    public void onClick(View view) {
        // Only the remind button is handled; other ids are ignored.
        if (view.getId() == R.id.tv_wechat_btn) {
            presenter.onRemindClick();
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is destroyed first so no pending response reaches this activity during
        // teardown; the player is then stopped and released.
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // pause() is only valid once prepared; while prepareAsync runs it would put the player in error.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            pendingPlay = true;
            mediaPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the label picks up changes made while the
        // screen was away.
        presenter.loadRemindState();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // No @Subscribe methods here (EventBus refuses such a subscriber); DActivity registers
        // screens that have them.
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusUtils.post(this);
    }

    @Override
    public void showFollowRemindDialog() {
        TwoBtTitleDialog.getInstance(false, false, Gravity.CENTER)
                .setTitleLines(2)
                .setActionLeftTv("取消")
                .setActionRightTv("去关注")
                .setTitleTv("关注示例公众号后即可开通\n学习提醒")
                .setOnRightClickListener(new ClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The right button opens the mini program through WeChatLauncher; the left
                        // one only dismisses.
                        WeChatLauncher.Companion.launchMiniProgram();
                    }
                })
                .show(getSupportFragmentManager(),null);
    }

    @Override
    public void showProgressDialog() {
        // One dialog instance is reused and re-shown under the same tag for every request.
        if ( progressDialog == null ){
            progressDialog = new ProgressDialog();
        }
        progressDialog.setCancelOnTouchOutside(false);
        progressDialog.show(getSupportFragmentManager(),"progressDialog");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // The player is prepared only on a fresh surface. After a pause it is already
            // prepared, so pendingPlay skips prepareAsync. pendingPlay is also set by onPrepared
            // when preparation finished while the screen was not resumed.
            if ( pendingPlay == false )
                mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e("WeChatRemindActivity", "e2:" + e.toString());
        }

        // Set on every call because each surfaceCreated delivers a new surface.
        mediaPlayer.setDisplay(holder);
        if (pendingPlay)
            mediaPlayer.seekTo(mediaPlayer.getCurrentPosition());
        if (pendingPlay) {
            // Cleared before starting so the next surfaceCreated goes through the normal prepare
            // path unless another pause sets it again.
            pendingPlay = false;
            mediaPlayer.start();
        }


    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
