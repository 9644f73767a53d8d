/*
 * Runs the three-page phone binding flow in a pager that moves in response to EventBus events
 * rather than to swipes. Child pages post BindItem and BindSpan events, and back actions post
 * IntPair events. Each handler unlocks scrolling and moves to the requested page, and the
 * transition listener locks scrolling again once a page is fully selected. The title back button
 * and the back key both post an IntPair of the current and previous page. On destroy, a partly
 * filled cached user is reset and the shared countdown is stopped.
 */
package duia.duiaapp.login.ui.userlogin.bind.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.EventBusUtils;
import com.shizhefei.view.indicator.FixedIndicatorView;

import duia.duiaapp.login.R;
import duia.duiaapp.login.bind.model.BindItem;
import duia.duiaapp.login.bind.model.BindSpan;
import duia.duiaapp.login.bind.tabs.BindPagerAdapter;
import duia.duiaapp.login.model.misc.Reserved;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.util.CountDownTimerUtil;
import duia.duiaapp.login.core.view.TitleView;
import duia.duiaapp.login.register.entity.IntPair;
import duia.duiaapp.login.ui.userlogin.view.NoFlyingViewPager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindPhoneActivity extends DActivity {
    private FixedIndicatorView indicatorView;
    /**
     * Read from the "jump" extra. A value of -1 means no start page was requested, and onKeyDown
     * compares the current page against it.
     */
    private int jumpStep;
    com.shizhefei.view.indicator.IndicatorViewPager ioIndicatorViewPager;
    private NoFlyingViewPager noFlyingViewPager;
    private TitleView titleview;

    /**
     * Finishes the activity when a Reserved event arrives; the isFinishing check makes a second
     * event do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginInSuccess(Reserved reserved) {
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void findView(View view, Bundle bundle) {
        this.indicatorView = (FixedIndicatorView) FBIA(R.id.fiview_bindphone);
        this.noFlyingViewPager = (NoFlyingViewPager) FBIA(R.id.viewpager_bindphone);
        this.titleview = (TitleView) FBIA(R.id.titleview);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_login_bindphone;
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initDataBeforeView() {
        this.jumpStep = getIntent().getIntExtra("jump", -1);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView(View view, Bundle bundle) {
        this.titleview.setBgColor(R.color.white).setMiddleTv("", R.color.cl_333333).setLeftImageView(R.drawable.v3_0_title_back_img_black, new TitleView.OnClick() {
            @Override
            public void onClick(View view) {
                // Follows the same rule as the back key but has no start-page check: page 2 posts
                // IntPair(2, 1), and page 0 posts IntPair(0, -1), which jump2Index turns into
                // finish().
                if (BindPhoneActivity.this.ioIndicatorViewPager.getCurrentItem() > 0) {
                    EventBusUtils.post(new IntPair(BindPhoneActivity.this.ioIndicatorViewPager.getCurrentItem(), BindPhoneActivity.this.ioIndicatorViewPager.getCurrentItem() - 1));
                } else if (BindPhoneActivity.this.ioIndicatorViewPager.getCurrentItem() == 0) {
                    EventBusUtils.post(new IntPair(0, -1));
                }
            }
        });
        // Pages within four positions stay created, so pages left behind keep their views and
        // input while off screen.
        this.noFlyingViewPager.setOffscreenPageLimit(4);
        this.indicatorView.setAlpha(0.5f);
        this.ioIndicatorViewPager = new com.shizhefei.view.indicator.IndicatorViewPager(this.indicatorView, this.noFlyingViewPager);
        this.ioIndicatorViewPager.setAdapter(new BindPagerAdapter(getSupportFragmentManager(), getApplicationContext(), 3));
        this.indicatorView.setOnTransitionListener(new com.shizhefei.view.indicator.Indicator.OnTransitionListener() {
            @Override
            public void onTransition(View view, int position, float selectPercent) {
                // Lock swiping once a page transition has fully completed
                if (selectPercent == 1.0d) {
                    BindPhoneActivity.this.noFlyingViewPager.setIsCanScroll(false);
                }
            }
        });
        // A requested start page is opened once the pager exists; without one the pager stays on
        // its first page.
        int i = this.jumpStep;
        if (i != -1) {
            this.ioIndicatorViewPager.setCurrentItem(i, true);
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * A non-negative second moves the pager to that page, and a negative one finishes the
     * activity. A null event only unlocks scrolling, which the transition listener locks again
     * after the next full selection.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void jump2Index(IntPair intPair) {
        this.noFlyingViewPager.setIsCanScroll(true);
        if (intPair != null) {
            int i = intPair.second;
            if (i >= 0) {
                this.ioIndicatorViewPager.setCurrentItem(i, true);
                return;
            }
            finish();
        }
    }

    /**
     * Moves only while the pager is still on the event's source page. BindItem(phone, 0, 1) goes
     * from page 0 to 1, but the same event arriving while page 1 shows, as after a resend, leaves
     * the page unchanged.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void jumpBind2Code(BindItem bindItem) {
        this.noFlyingViewPager.setIsCanScroll(true);
        if (bindItem != null && this.noFlyingViewPager.getCurrentItem() == bindItem.first) {
            int i = bindItem.second;
            if (i >= 0) {
                this.ioIndicatorViewPager.setCurrentItem(i, true);
            }
        }
    }

    /**
     * Applies the same source-page check: BindSpan(vcode, 1, 2) moves to page 2 only while page 1
     * is current, and a negative end is ignored.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void jumpBind2SetNick(BindSpan bindSpan) {
        this.noFlyingViewPager.setIsCanScroll(true);
        if (bindSpan != null && this.noFlyingViewPager.getCurrentItem() == bindSpan.start) {
            int i = bindSpan.end;
            if (i >= 0) {
                this.ioIndicatorViewPager.setCurrentItem(i, true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If the flow closes with the cached user still missing a username or a mobile, that
        // cached user is reset; a null user is left alone.
        if (LoginUserInfoHelper.getInstance().getUserInfo() != null && (TextUtils.isEmpty(LoginUserInfoHelper.getInstance().getUserInfo().getUsername()) || TextUtils.isEmpty(LoginUserInfoHelper.getInstance().getUserInfo().getMobile()))) {
            LoginUserInfoHelper.getInstance().resetUserInfo();
        }
        CountDownTimerUtil.stopTimer();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back steps one page back; closes directly when on the page the activity was opened at
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
            int i2 = this.jumpStep;
            // Finishes directly only when a start page was given and is current. For example, when
            // opened with jump=1, back on page 1 closes the activity, while back on page 2 posts
            // IntPair(2, 1). Repeated events from a held key go to super.
            if (i2 <= -1 || this.ioIndicatorViewPager.getCurrentItem() != i2) {
                if (this.ioIndicatorViewPager.getCurrentItem() > 0) {
                    EventBusUtils.post(new IntPair(this.ioIndicatorViewPager.getCurrentItem(), this.ioIndicatorViewPager.getCurrentItem() - 1));
                } else if (this.ioIndicatorViewPager.getCurrentItem() == 0) {
                    EventBusUtils.post(new IntPair(0, -1));
                }
                return true;
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
}
