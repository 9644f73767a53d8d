/*
 * Runs a three-page phone authentication flow in a view pager with an indicator, where page
 * changes are driven by EventBus events rather than by swiping. PageMetaEntity and PageValueEntity
 * events move forward only when their source index matches the page showing, and IntPair events
 * move to any target or close the activity when the target is negative. Swiping is unlocked just
 * before each programmatic move and locked again when the indicator transition completes. The
 * title back arrow and the hardware back key both post an IntPair to step back one page. A
 * Reserved event or a closing step ends the activity, and onDestroy stops the shared countdown
 * timer.
 */
package duia.duiaapp.login.ui.userlogin.auth.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.EventBusUtils;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;

import duia.duiaapp.login.R;
import duia.duiaapp.login.auth.adapter.AuthPagerAdapter;
import duia.duiaapp.login.auth.entity.PageMetaEntity;
import duia.duiaapp.login.auth.entity.PageValueEntity;
import duia.duiaapp.login.core.helper.PerfectWeixinHelper;
import duia.duiaapp.login.core.util.CountDownTimerUtil;
import duia.duiaapp.login.core.view.TitleView;
import duia.duiaapp.login.model.misc.Reserved;
import duia.duiaapp.login.register.entity.IntPair;
import duia.duiaapp.login.ui.userlogin.view.NoFlyingViewPager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 确认绑定页
 */
public class AuthPhoneActivity extends DActivity {

    private FixedIndicatorView indicatorView;
    private NoFlyingViewPager viewPager;
    /**
     * Created in initView; the title back arrow and onKeyDown both read it to find the current
     * page.
     */
    IndicatorViewPager indicatorHelper;
    private TitleView titleView;

    /**
     * Finishes on a Reserved event; the isFinishing check avoids calling finish on a page that is
     * already closing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginInSuccess(Reserved entity) {
        if (!isFinishing()) {
            finish();
        }
    }


    @Override
    public void findView(View view, Bundle savedInstanceState) {
        indicatorView = FBIA(R.id.fiview_auth);
        viewPager = FBIA(R.id.viewpager_auth);
        titleView = FBIA(R.id.titleview);
    }

    @Override
    public void initDataBeforeView() {
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_login_auth;
    }

    @Override
    public void initDataAfterView() {
        PerfectWeixinHelper.registerTongji();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Back steps one page by posting IntPair(current, current - 1), which jump2Index below
        // turns into a page change; on page 0 it posts a target of -1 so jump2Index closes the
        // activity. Going through the bus also lets the first fragment's IntPair handler see the
        // step.
        titleView.setBgColor(R.color.white).setMiddleTv("", R.color.cl_333333).setLeftImageView(R.drawable.v3_0_title_back_img_black, new TitleView.OnClick() {
            @Override
            public void onClick(View v) {
                if (indicatorHelper.getCurrentItem() > 0) {
                    EventBusUtils.post(new IntPair(indicatorHelper.getCurrentItem(), indicatorHelper.getCurrentItem() - 1));
                } else if (indicatorHelper.getCurrentItem() == 0) {//-1代表跳出此页面
                    EventBusUtils.post(new IntPair(0, -1));
                }
            }
        });
        // A limit of 4 covers all three adapter pages, so no page fragment is destroyed and typed
        // input survives page switches.
        viewPager.setOffscreenPageLimit(4);
        indicatorView.setAlpha(0.5f);
        indicatorHelper = new IndicatorViewPager(indicatorView, viewPager);
        // Three pages, so valid targets in the events below are 0, 1 and 2.
        AuthPagerAdapter adapter = new AuthPagerAdapter(getSupportFragmentManager(), getApplicationContext(), 3);
        indicatorHelper.setAdapter(adapter);
        indicatorView.setOnTransitionListener(new com.shizhefei.view.indicator.Indicator.OnTransitionListener() {
            @Override
            public void onTransition(View view, int position, float selectPercent) {
                // When a transition reaches its page (selectPercent 1.0), swiping is locked, so
                // the user can only change pages through the event handlers, each of which unlocks
                // first.
                if (selectPercent == 1.0) {
                    viewPager.setIsCanScroll(false);
                }
            }
        });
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

    /**
     * 跳转到验证码页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void jump2AuthCode(PageMetaEntity entity) {
        if (entity == null) return;
        // The event is honoured only if the current item equals fromIndex, so an event sent for
        // another page is ignored and leaves swiping locked.
        if (viewPager.getCurrentItem() == entity.index) {
            // A negative type is ignored. Otherwise swiping is unlocked before the animated move,
            // and the transition listener locks it again once the move ends.
            if (entity.type >= 0) {
                viewPager.setIsCanScroll(true);
                indicatorHelper.setCurrentItem(entity.type, true);
            }
        }
    }

    /**
     * 按事件切换到目标页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void jump2AuthSetPW(PageValueEntity entity) {
        if (entity == null) return;
        // Same gate as jump2AuthCode: code is the source and flag the target, e.g. code 1 and flag
        // 2 moves from the second page to the third only while the second is showing.
        if (viewPager.getCurrentItem() == entity.code) {
            if (entity.flag >= 0) {
                viewPager.setIsCanScroll(true);
                indicatorHelper.setCurrentItem(entity.flag, true);
            }
        }
    }

    /**
     * 切换到目标页面，目标小于0时关闭此页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void jump2Index(IntPair entity) {
        // Unlocking happens before the null check, and unlike the other handlers there is no
        // source-page check, so any IntPair moves the pager.
        viewPager.setIsCanScroll(true);
        if (entity == null) return;
        if (entity.second >= 0) {
            indicatorHelper.setCurrentItem(entity.second, true);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is shared with the first fragment, which reads it to decide whether a new code
        // is needed.
        CountDownTimerUtil.stopTimer();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key event of a press is handled (repeat count 0), so holding back does
        // not skip several pages; returning true stops the default back from closing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (indicatorHelper.getCurrentItem() > 0) {
                EventBusUtils.post(new IntPair(indicatorHelper.getCurrentItem(), indicatorHelper.getCurrentItem() - 1));
            } else if (indicatorHelper.getCurrentItem() == 0) {//-1代表跳出此页面
                EventBusUtils.post(new IntPair(0, -1));
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void initListener() {
    }


}
