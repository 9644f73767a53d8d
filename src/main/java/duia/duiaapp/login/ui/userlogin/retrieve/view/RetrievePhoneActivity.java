/*
 * Hosts the retrieve-password steps in a pager whose swiping gets locked, and changes page when
 * EventBus events arrive. The phone fragment posts TabTitleInfo(phone, 0, 1), which jump2Vcode
 * handles. The verification fragment posts PageTabInfo(code, 1, 2), which jump2SetPW handles. Each
 * event names the page it came from and the page to show. Back navigation, from the title arrow or
 * the hardware key, posts an IntPair that jump2Index turns into a page move or, below page 0, into
 * finishing the activity.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.EventBusUtils;
import com.shizhefei.view.indicator.FixedIndicatorView;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.util.CountDownTimerUtil;
import duia.duiaapp.login.core.view.TitleView;
import duia.duiaapp.login.register.entity.IntPair;
import duia.duiaapp.login.retrieve.adapter.RetrievePagerAdapter;
import duia.duiaapp.login.retrieve.bean.PageTabInfo;
import duia.duiaapp.login.retrieve.bean.TabTitleInfo;
import duia.duiaapp.login.ui.userlogin.view.NoFlyingViewPager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 修改密码页面
 */
public class RetrievePhoneActivity extends DActivity {

	private FixedIndicatorView indicatorView;
	private NoFlyingViewPager viewPager;
	private TitleView titleView;
	/**
	 * Binds the indicator to the pager; back handling reads the current page from it and the event
	 * handlers change pages through it.
	 */
	com.shizhefei.view.indicator.IndicatorViewPager indicatorController;

	@Override
	public void findView(View view, Bundle savedInstanceState) {
		indicatorView = FBIA(R.id.fiview_bindphone);
		viewPager = FBIA(R.id.viewpager_bindphone);
		titleView = FBIA(R.id.titleview);
	}

	@Override
	public int getCreateViewLayoutId() {
		return R.layout.activity_login_bindphone;
	}

	@Override
	public void initView(View view, Bundle savedInstanceState) {
		// The title back arrow behaves like onKeyDown: from page 2 it posts IntPair(2, 1) and
		// jump2Index shows page 1; from page 0 it posts IntPair(0, -1) and jump2Index finishes.
		// indicatorController is assigned further down in this method, so the listener relies on
		// clicks arriving after initView returns.
		titleView.setBgColor(R.color.white).setMiddleTv("", R.color.cl_333333).setLeftImageView(R.drawable.v3_0_title_back_img_black, new TitleView.OnClick() {
			@Override
			public void onClick(View v) {
				if (indicatorController.getCurrentItem() > 0){
					EventBusUtils.post(new IntPair(indicatorController.getCurrentItem(), indicatorController.getCurrentItem() - 1));
				} else if (indicatorController.getCurrentItem() == 0){
					EventBusUtils.post(new IntPair(0, -1));
				}
			}
		});
		// Keeps up to 4 pages on each side attached, so the other steps' fragments are not torn
		// down while the pager moves between them.
		viewPager.setOffscreenPageLimit(4);
		indicatorView.setAlpha(0.5f);
		indicatorController = new com.shizhefei.view.indicator.IndicatorViewPager(indicatorView, viewPager);
		indicatorController.setAdapter(new RetrievePagerAdapter(getSupportFragmentManager(), getApplicationContext(), 3));
		// Once a page is fully selected (selectPercent 1.0), swiping is locked and the user cannot
		// drag to another step; the handlers unlock it right before each programmatic move.
		indicatorView.setOnTransitionListener(new com.shizhefei.view.indicator.Indicator.OnTransitionListener() {
			@Override
			public void onTransition(View view, int position, float selectPercent) {
				if (selectPercent == 1.0){
					viewPager.setIsCanScroll(false);
				}
			}
		});
	}

	@Override
	public void initDataBeforeView() {

	}

	@Override
	public void initDataAfterView() {

	}

	@Subscribe(priority = 100,threadMode = ThreadMode.MAIN)
	public void jump2Index(IntPair pair){
		viewPager.setIsCanScroll(true);
		if (pair != null){
			int index = pair.second;
			if (index >= 0){
				indicatorController.setCurrentItem(index, true);
			} else {
				finish();
			}
		}
	}

	@Subscribe(priority = 100,threadMode = ThreadMode.MAIN)
	public void jump2SetPW(PageTabInfo info){
		if (info != null){
			// The event is acted on only when its position matches the current page, so it cannot
			// move the pager from any other step, nor unlock swiping there.
			if (viewPager.getCurrentItem() == info.position){
				int index = info.count;
				if (index >= 0){
					viewPager.setIsCanScroll(true);
					indicatorController.setCurrentItem(index, true);
				}
			}
		}
	}

	/**
	 * Same guard as jump2SetPW: TabTitleInfo(phone, 0, 1) from the phone page moves page 0 to page
	 * 1, and one naming another page is ignored.
	 */
	@Subscribe(priority = 100,threadMode = ThreadMode.MAIN)
	public void jump2Vcode(TabTitleInfo info){
		if (info != null){
			if (viewPager.getCurrentItem() == info.position){
				int index = info.count;
				if (index >= 0){
					viewPager.setIsCanScroll(true);
					indicatorController.setCurrentItem(index, true);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the shared countdown that RetrievePhoneFragment started with
		// CountDownTimerUtil.Start(60) when a code was sent.
		CountDownTimerUtil.stopTimer();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 reacts to the first press of a held key alone; returning true
		// consumes it so the default back handling does not also close the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (indicatorController.getCurrentItem() > 0){
				EventBusUtils.post(new IntPair(indicatorController.getCurrentItem(), indicatorController.getCurrentItem() - 1));
			} else if (indicatorController.getCurrentItem() == 0){
				EventBusUtils.post(new IntPair(0, -1));
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void initListener() {

	}
}
