/*
 * Base for the module's activities: onCreate sets the layout id that a subclass returns, can style
 * the status bar with ImmersionBar, and then calls two hooks that do nothing by default.
 */
package com.evdanix.guide.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.evdanix.guide.R;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

public abstract class BaseActivity extends RxAppCompatActivity {
    /**
     * A subclass has to change this before super.onCreate runs, or the new color is not used.
     */
    protected int themeColorRes = R.color.white;
    protected abstract int getLayoutId();

    protected boolean isImmersionBarEnabled(){
        return false;
    }

    // 配置沉浸式状态栏
    protected void applyImmersionBar(int colorId){
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarDarkFont(true,0.2f);
        immersionBar.statusBarColor(colorId);
        immersionBar.keyboardEnable(false);
        immersionBar.navigationBarDarkIcon(false);
        immersionBar.init();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        if(isImmersionBarEnabled()){
            applyImmersionBar(themeColorRes);
        }
        // Both hooks run after setContentView, so views can be looked up in them, and initData
        // always runs before onContentReady.
        initData();
        onContentReady();
    }

    public void initData(){

    }

    public void onContentReady(){

    }

}
