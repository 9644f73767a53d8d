/*
 * Hosts the notice list screen: it drops the window title, styles the status bar through
 * ImmersionBar when isImmersionBarEnabled allows it, inflates the layout and places an
 * ImportanceNoticeFragment into the list container. The title bar's right icon asks that fragment
 * to clear its notices, and its left icon closes the activity.
 */
package com.evdanix.notice.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.evdanix.notice.R;
import com.evdanix.tool_core.view.TitleView;
import com.gyf.immersionbar.ImmersionBar;

public class AdNotifyActivity extends FragmentActivity {

    public ImmersionBar immersionBar;
    /**
     * Sets a white status bar with dark status text and turns off keyboard and KitKat
     * navigation-bar handling; init() comes last because the calls before it only configure the
     * ImmersionBar instance.
     */
    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarDarkFont(true, 0.2f);
        immersionBar.statusBarColor(R.color.cl_ffffff);
        immersionBar.keyboardEnable(false);
        immersionBar.navigationBarWithKitkatEnable(false);
        immersionBar.init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both window features are requested before super.onCreate and setContentView, because
        // Android refuses feature requests once content has been added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        setContentView(R.layout.notice_activity_ad_notify);
        // The fragment is created before the title bar is set up, so the delete icon's listener
        // calls clearNotices on the same instance that is later put into the container.
        final ImportanceNoticeFragment importanceNoticeFragment = new ImportanceNoticeFragment();
        TitleView titleView = findViewById(R.id.notice_list_title);
        titleView.setBgColor(R.color.cl_ffffff)
                .setMiddleTv("", R.color.cl_333333)
                .setRightImageView(R.drawable.notice_delete, new TitleView.OnTitleClickListener() {
                    @Override
                    public void onClick(View v) {
                        importanceNoticeFragment.clearNotices();
                    }
                })
                .setLeftImageView(R.drawable.notice_title_back, new TitleView.OnTitleClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdNotifyActivity.this.finish();
                    }
                });
        // The fragment goes into R.id.notice_list_root with an empty tag; commit is not immediate,
        // so the fragment's views exist only after the transaction runs.
        FragmentTransaction transaction= getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.notice_list_root, importanceNoticeFragment, "");
        transaction.commit();
    }
    /**
     * 子类可以重写改方法，改变是否使用沉浸式，默认true
     */
    protected boolean isImmersionBarEnabled() {
        return true;
    }
}
