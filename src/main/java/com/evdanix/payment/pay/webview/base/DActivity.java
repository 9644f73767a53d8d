/*
 * Base activity that fixes the startup order for payment pages. onCreate requests the window
 * features, inflates the layout returned by getCreateViewLayoutId, registers with PayTracker and
 * sets its status to "0", styles the status bar through ImmersionBar and only then calls initData.
 * onDestroy unregisters from PayTracker. onEvent gives the class a String event subscriber with an
 * empty body.
 */
package com.evdanix.payment.pay.webview.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pay.clientZfb.R;

public abstract class DActivity extends FragmentActivity {
    private View contentView;
    LayoutInflater layoutInflater;
    public ImmersionBar immersionBar;
    public abstract int getCreateViewLayoutId();

    protected void initImmersionBar(){
        immersionBar = ImmersionBar.with(this);
        //默认状态栏字体颜色为黑色
        immersionBar.statusBarDarkFont(true);
        //是否使用黑色状态栏字体颜色。如果手机不支持修改状态栏字体颜色，可以通过该参数设置状态栏颜色深浅
        immersionBar.statusBarDarkFont(true,0.2f);
        immersionBar.statusBarColor(R.color.white);//状态栏颜色
        immersionBar.navigationBarDarkIcon(false);//导航栏图标是深色，不写默认为浅色
        immersionBar.fitsSystemWindows(false);//布局内容和状态栏重叠
        immersionBar.keyboardEnable(true);//解决软键盘与底部输入框冲突问题
        immersionBar.keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//解决软键盘与底部输入框冲突问题
        immersionBar.init();
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before any content is set, or Android throws, so both
        // calls come before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
       getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);
        layoutInflater=getLayoutInflater();
        // Inflated with a null parent, so layout params on the layout's root element are not
        // applied.
        contentView = layoutInflater.inflate(getCreateViewLayoutId(), null);

        setContentView(contentView);
        PayTracker.register(this);
        PayTracker.setStatus("0");
        initImmersionBar();
        // Called last, so subclasses can find views in the set layout and rely on the bar setup.
        initData();
    }
    public abstract void initData();
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(immersionBar != null){
            immersionBar=null;
        }
        PayTracker.unregister(this);
    }

    /**
     * POSTING delivers on the posting thread; priority 0 and non-sticky are EventBus defaults.
     */
    @Subscribe(threadMode = ThreadMode.POSTING,priority = 0,sticky = false)
    public void onEvent(String aa){

    }
}
