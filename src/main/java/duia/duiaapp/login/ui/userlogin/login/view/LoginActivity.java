/*
 * Runs the login screen: a tabbed pager for the in-app login forms plus QQ and WeChat sign-in
 * through ShareSDK, with an optional hand-back of the result to another app. initDataBeforeView
 * reads the launch extras, stores the "scheme" bundle in LoginIntentHelper for the other methods,
 * and may hand off to OneKeyLoginActivity. A third-party tap authorizes through ShareSDK;
 * onComplete derives thirdKey and passes it to ThirdLoginPresenter. saveUserInfo and
 * showProgressError then either log the user in or open AuthPhoneActivity to bind a phone.
 * EventBus events track the agreement checkbox, close the screen after login and report success to
 * a calling app.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.evdanix.tool_core.base.basemvp.MvpActivity;
import com.evdanix.tool_core.base.view.BaseView;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusUtils;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.tool_core.view.ProgressDialog;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.helper.LoginIntentHelper;
import duia.duiaapp.login.core.helper.LoginOnlineHelper;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.util.CountDownTimerUtil;
import duia.duiaapp.login.core.view.TitleView;
import duia.duiaapp.login.tab.TabPagerAdapter;
import duia.duiaapp.login.model.misc.CodeHolder;
import duia.duiaapp.login.model.misc.LoginFlags;
import duia.duiaapp.login.model.misc.Reserved;
import duia.duiaapp.login.session.LoginManager;
import duia.duiaapp.login.presenter2.ThirdLoginPresenter;
import duia.duiaapp.login.ui.userinfo.view.DuiaAuthLoginActivity;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthPhoneActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends MvpActivity<ThirdLoginPresenter> implements PlatformActionListener, LoginProgressView {
    private TitleView titleView;
    private RelativeLayout thirdPartyLayout;
    private FixedIndicatorView indicatorView;
    private ViewPager viewPager;
    private ImageView qqLoginButton;
    private ImageView wechatLoginButton;
    private ProgressDialog progressDialog;
    private String userName;
    private String userIcon;
    private String unionId;
    private String openId;
    /**
     * 1 for QQ and 4 for WeChat, set on the tap just before authorizing; onComplete uses it to
     * choose how thirdKey is built, and it is forwarded to AuthPhoneActivity.
     */
    private int loginType;
    /**
     * Starts as "" so the isEmpty check in onComplete fails when no branch sets a key.
     */
    private String thirdKey = "";
    /**
     * Broadcast action of a calling app that wants the login result; when set, the third-party
     * buttons are hidden and results go back as "stateType" 400 or 200.
     */
    public String thirdResultAction;
    public String thirdResultPackage;
    IndicatorViewPager indicatorController;
    String fastLoginParam;
    /**
     * Mirrors the agreement checkbox through LoginFlags events; QQ and WeChat taps are refused
     * while it is false.
     */
    boolean agreementChecked = false;

    @Override
    protected ThirdLoginPresenter createPresenter(BaseView view) {
        return new ThirdLoginPresenter(this);
    }

    @Override
    public void findView(View parent, Bundle savedInstanceState) {
        indicatorView = (FixedIndicatorView) FBIA(R.id.fiview_login);
        viewPager = (ViewPager) FBIA(R.id.viewpager_login);
        titleView = (TitleView) FBIA(R.id.titleview);
        qqLoginButton = (ImageView) FBIA(R.id.iv_login_qq);
        wechatLoginButton = (ImageView) FBIA(R.id.iv_login_wx);
        thirdPartyLayout = (RelativeLayout) FBIA(R.id.sanfangimg);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_login_login;
    }

    @Override
    public void initDataAfterView() {
        // A login started for another app hides the QQ and WeChat row.
        if (!TextUtils.isEmpty(thirdResultAction)) {
            thirdPartyLayout.setVisibility(View.GONE);
        }
    }

    private void proceedToLogin() {

    }
    @Override
    public void initDataBeforeView() {
        thirdResultAction = getIntent().getStringExtra("three_result_action");
        thirdResultPackage = getIntent().getStringExtra("three_result_packname");
        if (getIntent().getBundleExtra("scheme") != null)
            fastLoginParam = getIntent().getBundleExtra("scheme").getString("sjjFastLogin");
        Log.e("",">>>>login onCreat:");
        // The scheme bundle is stored in the LoginIntentHelper singleton, where finishLogin,
        // onResume and notifyThirdPartyResult read it; with no scheme extra, the bundle from an
        // earlier launch is kept and logged instead.
        if (getIntent().getBundleExtra("scheme") != null) {
            LoginIntentHelper.getInstance().setBundle(getIntent().getBundleExtra("scheme"));
            Log.e("", "登录-开始取进入登录的场景位置");
            if(getIntent().getBundleExtra("scheme").get("position") != null){
                Log.e("", ""+getIntent().getBundleExtra("scheme").get("position").toString());
            }
            if(getIntent().getBundleExtra("scheme").get("scene") != null){
                Log.e("", ""+getIntent().getBundleExtra("scheme").get("scene").toString());
            }
        } else if(LoginIntentHelper.getInstance().getBundle() != null) {
            Log.e("", "0登录-开始取进入登录的场景位置");
            if(LoginIntentHelper.getInstance().getBundle().get("position") != null){
                Log.e("", ""+LoginIntentHelper.getInstance().getBundle().get("position").toString());
            }
            if(LoginIntentHelper.getInstance().getBundle().get("scene") != null){
                Log.e("", "0登录-Scene:" + LoginIntentHelper.getInstance().getBundle().get("scene").toString());
            }
        }
        // Routing: a calling-app login stays here; with no "onekey" extra and one-key login on
        // both as a constant and in the online switch, the screen forwards to OneKeyLoginActivity
        // and closes; every other case stays here.
        if (!TextUtils.isEmpty(thirdResultAction)) {
            proceedToLogin();
        } else if(getIntent().getBundleExtra("onekey") == null){
            if (LoginConstants.LOING_ONEKEYLOGIN) {
                if (LoginOnlineHelper.getInstance().isOpenOnekeyLogin()) {
                    Intent intent = new Intent(this, OneKeyLoginActivity.class);
                    intent.putExtra("fromwhere", "Login");
                    if (!TextUtils.isEmpty(fastLoginParam)) {
                        intent.putExtra("sjjFastLogin", fastLoginParam);
                    }
                    startActivity(intent);
                    // A zero transition makes the hand-off look like one screen; finish removes
                    // this activity so back does not return to it.
                    overridePendingTransition(0, 0);
                    finish();
                } else {
                    proceedToLogin();
                }

            } else {
                proceedToLogin();
            }
        }else{
            proceedToLogin();
        }
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(qqLoginButton,this);
        BindingClickHelper.bindClick(wechatLoginButton,this);
    }

    @Override
    public void initView(View parent, Bundle savedInstanceState) {
        titleView.setBgColor(R.color.white)
                .setMiddleTv("", R.color.cl_333333)
                .setLeftImageView(R.drawable.v3_0_title_back_img_black, new TitleView.OnClick() {
                    @Override
                    public void onClick(View v) {
                        CommonUtils.hideSoftKeyboard(LoginActivity.this);
                        // Back from the title bar reports cancellation before closing, the reverse
                        // of the order in onBackPressed.
                        notifyThirdPartyResult();
                        finishLogin();
                    }
                });

        Resources resources = getResources();
        int selectColor = resources.getColor(R.color.cl_47c88a);
        int normalColor = resources.getColor(R.color.cl_999999);
        OnTransitionTextListener textTransitionListener = new OnTransitionTextListener();
        textTransitionListener.setColor(selectColor, normalColor);
        textTransitionListener.setSize(18.0F, 18.0F);
        indicatorView.setOnTransitionListener(textTransitionListener);
        ColorBar slideBar = new ColorBar(getApplicationContext(), resources.getColor(R.color.cl_47c88a), CommonUtils.dp2px(2.0F));
        slideBar.setWidth(CommonUtils.dp2px(70.0F));
        // A limit of 2 keeps up to two pages on each side of the current tab alive, so switching
        // tabs does not rebuild the forms.
        viewPager.setOffscreenPageLimit(2);
        indicatorView.setScrollBar(slideBar);
        indicatorController = new IndicatorViewPager(indicatorView, viewPager);
        indicatorController.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), this));
        progressDialog = new ProgressDialog();
    }

    @Override
    public void onBackPressed() {
        // finishLogin may send the login broadcast before notifyThirdPartyResult reports 400 to a
        // calling app.
        super.onBackPressed();
        CommonUtils.hideSoftKeyboard(LoginActivity.this);
        finishLogin();
        notifyThirdPartyResult();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_login_qq) {
            // Without the agreement, the tap only posts LoginFlags(false, true); receiveXYEvent in
            // this class also receives it and keeps agreementChecked false.
            if (agreementChecked) {
                loginType = 1;
                loginWithQQ();
            } else {
                EventBusUtils.post(new LoginFlags(false, true));
            }
        } else if (id == R.id.iv_login_wx) {
            if (agreementChecked) {
                loginType = 4;
                loginWithWechat();
            } else {
                EventBusUtils.post(new LoginFlags(false, true));
            }
        }
    }

    /**
     * @param platform 执行登录的platform
     */
    private void authorize(Platform platform) {
        // The dialog is shown before the null check and is dismissed later by onError, onCancel,
        // saveUserInfo or showProgressError.
        progressDialog.show(getSupportFragmentManager(), null);
        if (platform == null) {
            return;
        }
        platform.setPlatformActionListener(this);
        // SSOSetting(false) lets ShareSDK use the installed client app, and showUser(null) fetches
        // the current user's profile; the result arrives in onComplete, onError or onCancel.
        platform.SSOSetting(false);
        platform.showUser(null);
    }

    private void notifyThirdPartyResult() {
        // Reads the shared scheme bundle, so LoginIntentHelper must already hold one; getString on
        // a null bundle would throw. A non-empty "DUIA_AUTH_LOGIN" ends the whole process.
        if (!TextUtils.isEmpty(LoginIntentHelper.getInstance().getBundle().getString("DUIA_AUTH_LOGIN"))) {
            ToastUtils.showCenterToast(""); //取消鉴权的进行的登录操作
            System.exit(0);
        }
        // Tells the calling app the login was cancelled (stateType 400), then brings its package
        // action to the front in a new task.
        if (!TextUtils.isEmpty(thirdResultAction)) {
            Intent intent = new Intent(thirdResultAction);
            intent.putExtra("stateType", 400);
            sendBroadcast(intent);
            Intent intent2 = new Intent(thirdResultPackage);
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(intent2);
        }
    }

    /**
     * 执行完成时
     *
     * @param platform 对象
     * @param i        整型值，暂不清楚
     * @param result   结果集
     */
    @Override
    public void onComplete(final Platform platform, int i, final HashMap<String, Object> result) {
        // ShareSDK callbacks can arrive off the main thread, so view work and the presenter call
        // are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    PlatformDb platdb = platform.getDb();
                    userIcon = platdb.getUserIcon();
                    userName = platdb.getUserName();
                    // QQ uses the platform user id as the key. WeChat stores unionid, openid and
                    // the nickname in LoginConstants and prefixes the openid; for example an
                    // openid "abc" gives THREE_PREFIX + "abc".
                    if (loginType == 1) {
                        //qq
                        thirdKey = "" + platform.getDb().getUserId();
                    } else if (loginType == 4) {
                        //wx
                        unionId = (String) result.get("unionid");
                        openId = (String) result.get("openid");
                        LoginConstants.Unionid = unionId;
                        LoginConstants.OpenId = openId;
                        LoginConstants.ThirdNickName = userName;
                        thirdKey = LoginConstants.THREE_PREFIX + openId;
                    }
                    // An empty key dismisses the dialog through showProgressError(0, -1), which
                    // only runs its default case, and shows a toast.
                    if (!TextUtils.isEmpty(thirdKey)) {
                        getPresenter().login(thirdKey, loginType, openId, unionId);
                    } else {
                        showProgressError(0, -1);
                        ToastUtils.showCenterToast("");
                    }
                }
            }
        });
    }

    /**
     * 发生错误时
     *
     * @param platform 对象
     * @param i        整型值，暂不清楚
     * @param throwable 错误码和报错信息
     */
    @Override
    public void onError(final Platform platform, int i, Throwable throwable) {
        //发生错误时需要执行的动作
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clears the stored authorization so the next attempt starts a fresh
                // authorization.
                platform.removeAccount(true);
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 取消登录时
     *
     * @param platform 对象
     * @param i        整型值，暂不清楚
     */
    @Override
    public void onCancel(Platform platform, int i) {
        //如果取消登录需要执行的动作
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ToastUtils.showCenterToast("");
    }

    /**
     * 通过QQ开始登陆,并返回QQ授权第三方登陆
     * 权限说明：QQ登陆，是调用第三方的登陆权限
     */
    private void loginWithQQ() {
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        if (qq.isClientValid()) {
            // The old account is removed first so authorize always asks again instead of reusing a
            // cached user; with no valid QQ client only a toast appears.
            qq.removeAccount(true);
            authorize(qq);
        } else {
            ToastUtils.showCenterToast("");
        }
    }

    /**
     * 通过微信开始登陆，并返回微信授权第三方登陆
     * 权限说明：调用第三方的登陆权限
     */
    private void loginWithWechat() {
        Platform wx = ShareSDK.getPlatform(Wechat.NAME);
        if (wx.isClientValid()) {
            wx.removeAccount(true);
            authorize(wx);
        } else {
            ToastUtils.showCenterToast("");
        }
    }

    /**
     * Broadcasts login only when the user is logged in and at least one of the keys "",
     * "commodityid" or "from_location" is non-empty. For example, commodityid "12" with the others
     * empty sends it. The activity then closes unless it is already finishing.
     */
    private void finishLogin() {
        if (LoginUserInfoHelper.getInstance().isLogin()) {
            if (!(TextUtils.isEmpty(LoginIntentHelper.getInstance().getBundle().getString("")) &&
                    TextUtils.isEmpty(LoginIntentHelper.getInstance().getBundle().getString("commodityid")) &&
                    TextUtils.isEmpty(LoginIntentHelper.getInstance().getBundle().getString("from_location")))) {
                LoginManager.sendLoginBroadcast();
            }
        }
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go through PermissionResultHook, which receives this activity
        // together with the request code, permissions and results.
        PermissionResultHook.onRequestPermissionsResultHook(this,requestCode,permissions,grantResults);
    }

    final void handleRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For request 1, an empty result array or a denied first permission shows a toast; other
        // codes are ignored.
        if (requestCode == 1) {
            try {
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showCenterToast("缺少必要权限！");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    //event
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginInSuccess(Reserved r) {
        // A Reserved event means login finished elsewhere, so this screen closes.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("",">>>>login onDestroy:");
        // Stops the shared verification-code countdown when the screen is destroyed.
        CountDownTimerUtil.stopTimer();
    }

    //回调，回传第三方登录相关的信息
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void receiveEvent(CodeHolder codeHolder) {
        // Code 1 reports success to the calling app (stateType 200), brings its package action to
        // the front and ends this process.
        if (codeHolder.getCode() == 1) {
            if (!TextUtils.isEmpty(thirdResultAction)) {
                Intent intent = new Intent(thirdResultAction);
                intent.putExtra("stateType", 200);
                sendBroadcast(intent);
                Intent intent2 = new Intent(thirdResultPackage);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(intent2);
                System.exit(0);
            }
        }
    }

    @Override
    public void onResume() {
        // The whole third-party row is hidden only when both QQ and WeChat are off; each button is
        // hidden on its own below.
        if (!(LoginConstants.IS_NEED_QQ || LoginConstants.IS_NEED_WEIXIN)) {
            //是否需要隐藏第三方登录
            thirdPartyLayout.setVisibility(View.GONE);
        }
        if (!LoginConstants.IS_NEED_QQ) {
            //是否需要隐藏QQ登录
            qqLoginButton.setVisibility(View.GONE);
        }
        if (!LoginConstants.IS_NEED_WEIXIN) {
            //是否需要隐藏微信登录
            wechatLoginButton.setVisibility(View.GONE);
        }
        // In the "DUIA_AUTH_LOGIN" flow a logged-in user goes straight to DuiaAuthLoginActivity; a
        // logged-out user only loses the third-party row.
        if (!TextUtils.isEmpty(LoginIntentHelper.getInstance().getBundle().getString("DUIA_AUTH_LOGIN"))) {
            if (LoginUserInfoHelper.getInstance().isLogin()) {
                startActivity(new Intent(this, DuiaAuthLoginActivity.class));
                finish();
            } else {
                //将第三方登录隐藏
                thirdPartyLayout.setVisibility(View.GONE);
            }
        }
        // Error code -1 falls to the default case, so this only dismisses any progress dialog left
        // from an earlier authorization.
        showProgressError(0, -1);
        super.onResume();
    }

    @Subscribe(priority = 100,threadMode = ThreadMode.MAIN)
    public void receiveXYEvent(LoginFlags flags) {
            // flags.first alone sets the agreement state; the second value is not read here.
            if (flags.first) {
                agreementChecked = true;
            } else {
                agreementChecked = false;
            }
    }

    @Override
    public void showLoading() {
        try {
            // The null check covers calls that arrive before initView creates the dialog.
            if (progressDialog != null)
                progressDialog.show(getSupportFragmentManager(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showProgressError(int progressValue, int errorCode) {
        try {
            // The dialog is always dismissed; only error code 1 does more.
            progressDialog.dismiss();
            switch (errorCode) {
                // Forwards everything collected in onComplete so AuthPhoneActivity can bind a
                // phone to this third-party account; login_type and third_keytype carry the same
                // value.
                case 1: //用户未登录 跳转至登录页并传递微信相关信息
                    Intent intent = new Intent(this, AuthPhoneActivity.class);
                    //跳转到绑定手机页面
                    intent.putExtra("third_key", thirdKey);
                    intent.putExtra("third_nick_name", userName);
                    intent.putExtra("third_unionId", unionId);
                    intent.putExtra("third_openId", openId);
                    intent.putExtra("login_type", loginType);
                    if (!TextUtils.isEmpty(userIcon)) {
                        intent.putExtra("third_url", userIcon);
                    } else {
                        // With no avatar from the platform, the share_picurl string resource is
                        // sent instead.
                        intent.putExtra("third_url", ApplicationsHelper.getContext().getString(R.string.share_picurl));
                    }
                    intent.putExtra("third_keytype", loginType);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void saveUserInfo(UserInfoEntity userInformation) {
        // The condition reduces to a non-null entity with a non-zero id: such a user is logged in
        // through LoginManager, while null or id 0 goes to phone binding with the same extras as
        // showProgressError.
        if (userInformation != null && (userInformation == null || userInformation.getId() != 0)) {
            //true经过过滤取反处理后进入逻辑 true为userInf不为null
            LoginManager.getInstance().login(this, userInformation);
        } else {
            Intent intent = new Intent(this, AuthPhoneActivity.class);
            //否则跳转到绑定手机页面
            intent.putExtra("third_key", thirdKey);
            intent.putExtra("third_nick_name", userName);
            intent.putExtra("third_unionId", unionId);
            intent.putExtra("third_openId", openId);
            intent.putExtra("login_type", loginType);
            if (!TextUtils.isEmpty(userIcon)) {
                intent.putExtra("third_url", userIcon);
            } else {
                intent.putExtra("third_url", ApplicationsHelper.getContext().getString(R.string.share_picurl));
            }
            intent.putExtra("third_keytype", loginType);
            startActivity(intent);
        }
        try {
            // The dialog is dismissed on both branches; the catch keeps a failed dismiss from
            // crashing the screen.
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
