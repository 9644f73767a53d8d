/*
 * Runs the multi-page registration screen: a ViewPager of register fragments whose page changes
 * are driven by EventBus events rather than swiping. At startup it reads launch extras, copies the
 * "scheme" bundle into LoginIntentHelper, and may hand off at once to OneKeyLoginActivity. Page
 * moves follow one pattern: fragments or the back handlers post an event, a subscriber here
 * unlocks scrolling with setIsCanScroll(true) and calls setCurrentItem, and the transition
 * listener locks it again on arrival. Back presses become IntPair(current, current-1) events, and
 * a negative target closes the activity.
 */
package duia.duiaapp.login.ui.userlogin.register.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.EventBusUtils;
import com.shizhefei.view.indicator.FixedIndicatorView;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.helper.LoginIntentHelper;
import duia.duiaapp.login.core.helper.LoginOnlineHelper;
import duia.duiaapp.login.core.helper.PerfectWeixinHelper;
import duia.duiaapp.login.core.util.CountDownTimerUtil;
import duia.duiaapp.login.core.view.TitleView;
import duia.duiaapp.login.model.misc.Reserved;
import duia.duiaapp.login.register.adapter.RegisterPagerAdapter;
import duia.duiaapp.login.register.entity.IntPair;
import duia.duiaapp.login.register.entity.IntStringPair;
import duia.duiaapp.login.register.entity.StringIntPair;
import duia.duiaapp.login.register.entity.StringIntRecord;
import duia.duiaapp.login.ui.userlogin.login.view.OneKeyLoginActivity;
import duia.duiaapp.login.ui.userlogin.view.NoFlyingViewPager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterActivity extends DActivity {
    private FixedIndicatorView indicatorView;
    private NoFlyingViewPager viewPager;
    private TitleView titleView;
    com.shizhefei.view.indicator.IndicatorViewPager indicatorHelper;
    RegisterPagerAdapter fragmentAdapter;
    /**
     * Both default to -1 when the "jump" or "task" extra is absent, and -1 is read as "no target
     * page" and "no task" below.
     */
    private int jumpIndex, taskType;
    /**
     * fastLoginParam is only filled from the "scheme" bundle and is only used when forwarding to
     * OneKeyLoginActivity.
     */
    String registerType,fastLoginParam;


    /**
     * A Reserved event on the main thread closes the screen; the isFinishing check skips a second
     * finish if the activity is already closing, for example after the one-key redirect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginInSuccess(Reserved event) {
        if (!isFinishing())
            this.finish();
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_login_register;
    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        indicatorView = (FixedIndicatorView) FBIA(R.id.fiview_register);
        viewPager = (NoFlyingViewPager) FBIA(R.id.viewpager_register);
        titleView = (TitleView) FBIA(R.id.titleview);
    }

    @Override
    public void initDataBeforeView() {
        // The "scheme" bundle is fetched again for each read; when it is absent, fastLoginParam
        // stays null and nothing is forwarded.
        if (getIntent().getBundleExtra("scheme") != null)
            fastLoginParam = getIntent().getBundleExtra("scheme").getString("sjjFastLogin");
        //复制外部--DUIA_LOGIN的场景数据
        if (getIntent().getBundleExtra("scheme") != null) {
            // The incoming bundle replaces the one held by the LoginIntentHelper singleton, so
            // later login steps see this launch's position and scene; without it, the previously
            // stored bundle is only logged.
            LoginIntentHelper.getInstance().setBundle(getIntent().getBundleExtra("scheme"));
            com.tencent.mars.xlog.Log.e("登录","注册-开始取进入登录的场景位置");
            if (getIntent().getBundleExtra("scheme").get("position") != null)
                com.tencent.mars.xlog.Log.e("登录","注册-Position："+getIntent().getBundleExtra("scheme").get("position").toString());
            if (getIntent().getBundleExtra("scheme").get("scene") != null)
                com.tencent.mars.xlog.Log.e("登录","注册-Scene:"+getIntent().getBundleExtra("scheme").get("scene").toString());
        }else {
            if (LoginIntentHelper.getInstance().getBundle()!=null){
                com.tencent.mars.xlog.Log.e("登录","0注册-开始取进入登录的场景位置");
                if (LoginIntentHelper.getInstance().getBundle().get("position")!=null)
                    com.tencent.mars.xlog.Log.e("登录","0注册-Position："+LoginIntentHelper.getInstance().getBundle().get("position").toString());
                if (LoginIntentHelper.getInstance().getBundle().get("scene")!=null)
                    com.tencent.mars.xlog.Log.e("登录","0注册-Scene:"+LoginIntentHelper.getInstance().getBundle().get("scene").toString());
            }
        }
        // Called on every launch, before the one-key redirect can finish the activity.
        PerfectWeixinHelper.registerTongji();
        Intent intent = getIntent();
        jumpIndex = intent.getIntExtra("jump", -1);
        taskType = intent.getIntExtra("task", -1);
        this.registerType = intent.getStringExtra("registerType");
        // 非普通注册且开启一键登录时转到一键登录页面
        if (TextUtils.isEmpty(registerType) || !registerType.equals("commonRegister")) {
            if (LoginConstants.LOING_ONEKEYLOGIN) {
                if (LoginOnlineHelper.getInstance().isOpenOnekeyLogin()) {
                    Intent it2 = new Intent(RegisterActivity.this, OneKeyLoginActivity.class);
                    it2.putExtra("fromwhere", "Regist");
                    if (!TextUtils.isEmpty(fastLoginParam))
                        it2.putExtra("sjjFastLogin",fastLoginParam);
                    startActivity(it2);
                    // Zero enter and exit animations, so the swap to the one-key page is not shown
                    // as a transition.
                    this.overridePendingTransition(0, 0);
                    finish();
                }
            }
        }
    }
        @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // 设置标题栏信息
        titleView.setBgColor(R.color.white).setMiddleTv("", R.color.cl_333333).setLeftImageView(R.drawable.v3_0_title_back_img_black, new TitleView.OnClick() {
            @Override
            public void onClick(View v) {
                // taskType 11 closes the screen only when indicatorHelper.getCurrentItem() equals jumpIndex.
                // Every other case steps back through an IntPair event.
                if (indicatorHelper.getCurrentItem() == jumpIndex) {
                    if (taskType != -1) {
                        if (taskType == 11) {
                            finish();
                        } else if (indicatorHelper.getCurrentItem() > 0) { // 使用 Eventbus 退回到前一个fragment
                            EventBusUtils.post(new IntPair(indicatorHelper.getCurrentItem(), indicatorHelper.getCurrentItem() - 1));
                        } else if (indicatorHelper.getCurrentItem() == 0) { // 位于第一个fragment时退出
                            EventBusUtils.post(new IntPair(0, -1));
                        }
                    } else if (indicatorHelper.getCurrentItem() > 0) {
                        EventBusUtils.post(new IntPair(indicatorHelper.getCurrentItem(), indicatorHelper.getCurrentItem() - 1));
                    } else if (indicatorHelper.getCurrentItem() == 0) {
                        EventBusUtils.post(new IntPair(0, -1));
                    }
                } else {

                    if (indicatorHelper.getCurrentItem() > 0) { // 使用 Eventbus 退回到前一个fragment
                        EventBusUtils.post(new IntPair(indicatorHelper.getCurrentItem(), indicatorHelper.getCurrentItem() - 1));
                    } else if (indicatorHelper.getCurrentItem() == 0) { // 位于第一个fragment时退出
                        EventBusUtils.post(new IntPair(0, -1));
                    }
                }
            }
        });
        // 设置viewPager预加载的个数
        viewPager.setOffscreenPageLimit(4);
        indicatorView.setAlpha(0.5f);
        // indicatorHelper links the indicator strip to the pager; the back handlers and every
        // event subscriber call getCurrentItem or setCurrentItem on it, so it must exist before
        // any of them run.
        indicatorHelper = new com.shizhefei.view.indicator.IndicatorViewPager(indicatorView, viewPager);
        fragmentAdapter = new RegisterPagerAdapter(getSupportFragmentManager(), getApplicationContext());
        indicatorHelper.setAdapter(fragmentAdapter);
        // 切换完成后禁止手动滑动
        indicatorView.setOnTransitionListener(new com.shizhefei.view.indicator.Indicator.OnTransitionListener() {
            @Override
            public void onTransition(View view, int position, float selectPercent) {
                // Relocks swiping once selectPercent reaches 1.0. Every programmatic jump must
                // therefore call setIsCanScroll(true) first.
                if (selectPercent == 1.0) {
                    viewPager.setIsCanScroll(false);
                }
            }
        });

        // For example, a "jump" extra of 2 opens the screen animating to the third page instead of
        // staying on the first.
        if (jumpIndex != -1) {
            //跳转到指定页面
            viewPager.setIsCanScroll(true);
            indicatorHelper.setCurrentItem(jumpIndex, true);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {

            }

        });
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onDestroy() {
        // Stops the shared countdown after super.onDestroy; RegisterPhoneFragment starts it with
        // Start(60) and reads getCurrentTime to decide whether an already sent code can be reused.
        super.onDestroy();

        //停止注册的倒计时
        CountDownTimerUtil.stopTimer();
    }

    @Override
    public void onClick(View v) {

    }

    /*
     * 点击返回的时候: 当前不是第一个fragment则退回到前一个fragment,位于第一个fragment时以-1退出该Activity
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first back event of a press is handled here; auto-repeats of a held key fall
        // through to super. On page 2 this posts IntPair(2, 1) and eJump2Index moves to page 1; on
        // page 0 it posts IntPair(0, -1) and eJump2Index finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (indicatorHelper.getCurrentItem() == jumpIndex) {
                // Same rule as the title-bar back button: only task 11 on the jump page closes
                // directly, and every other case falls through to the IntPair step-back.
                if (taskType != -1 && taskType == 11) {
                    finish();
                    return true;
                }
            }
            if (indicatorHelper.getCurrentItem() > 0) { // 使用 Eventbus 退回到前一个fragment
                EventBusUtils.post(new IntPair(indicatorHelper.getCurrentItem(), indicatorHelper.getCurrentItem() - 1));
            } else if (indicatorHelper.getCurrentItem() == 0) {  // 位于第一个fragment时退出
                EventBusUtils.post(new IntPair(0, -1));
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * @param event 进入到设置密码页面
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void toSetPw(IntStringPair event) {
        // Events with null text are ignored, and the page only changes when the visible fragment
        // is RegisterVcodeFragment, so the same event type posted while another page is showing
        // does nothing.
        if (event != null && event.text != null) {
            // 获取当前的 fragment

            Fragment currentFragment = fragmentAdapter.getCurrentFragment();

            if (currentFragment != null && (currentFragment instanceof RegisterVcodeFragment)) {
                viewPager.setIsCanScroll(true);

                indicatorHelper.setCurrentItem(event.number, true);

            }
        }
    }

    /**
     * @param event 进入到输入验证码页面
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void eJump2Vcode(StringIntPair event) {
        if (event != null && event.text != null) {
            // 获取当前的 fragment

            Fragment currentFragment = fragmentAdapter.getCurrentFragment();

            // Acts only while RegisterPhoneFragment is visible; RegisterPhoneFragment posts this
            // event both after a fresh code is sent and when a still-running code is reused.
            if (currentFragment != null && (currentFragment instanceof RegisterPhoneFragment)) {
                viewPager.setIsCanScroll(true);

                indicatorHelper.setCurrentItem(event.number, true);
            }
        }
    }

    /**
     * @param event 从设置密码页面进入下一个页面
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void eJump2SetNick(StringIntRecord event) {
        if (event != null && event.text != null) {
            // 获取当前的 fragment

            Fragment currentFragment = fragmentAdapter.getCurrentFragment();

            // Acts only while RegisterSetPWFragment is visible, moving to the page carried in
            // event.number.
            if (currentFragment != null && (currentFragment instanceof RegisterSetPWFragment)) {
                viewPager.setIsCanScroll(true);
                indicatorHelper.setCurrentItem(event.number, true);
            }
        }
    }


    /**
     * @param event 跳转到指定页面,目标小于0时退出该Activity
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void eJump2Index(IntPair event) {
        // Scrolling is unlocked before the null check, and the transition listener locks it again
        // once the new page is fully selected.
        viewPager.setIsCanScroll(true);
        if (event != null) {
            // Only the target field is read: zero or above selects that page, and any negative
            // value ends the activity.
            if (event.second >= 0) {
                indicatorHelper.setCurrentItem(event.second, true);
            } else {
                this.finish();
            }
        }
    }
}
