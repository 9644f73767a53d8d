/*
 * Runs a carrier one-key phone-number login page through either the JVerification SDK or the
 * Shanyan SDK, chosen in initDataBeforeView from LoginOnlineHelper, and hands the returned token
 * to LoginPresenter.oneKeyLogin. loginType (1 for JVerification, 2 for Shanyan) records the active
 * SDK so that getLoginType and dismissAuthAndFinish act on the same one. sjjFastLogin, read from
 * the intent before super.onCreate, picks a full-page or a dialog-style auth UI for either SDK. If
 * the SDK is unusable or reports a failure code, showFallbackLoginDialog shows
 * CommonLoginSJJFragmentDialog or routes to login or registration. Presenter callbacks log the
 * user in or send them to AuthPhoneActivity with the third-party fields filled in onComplete, and
 * a Reserved event closes everything.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;

import com.evdanix.tool_core.base.DelayListener;
import com.evdanix.tool_core.base.basemvp.MvpActivity;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.utils.CommonUtils;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.helper.LoginConfig;
import duia.duiaapp.login.core.helper.LoginConfigHelper;
import duia.duiaapp.login.core.helper.LoginIntentHelper;
import duia.duiaapp.login.core.helper.LoginOnlineHelper;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.helper.UmengTJHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.model.misc.Reserved;
import duia.duiaapp.login.session.LoginManager;
import duia.duiaapp.login.presenter2.LoginPresenter;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthPhoneActivity;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterActivity;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Serves as the presenter's LoginTokenView, which exposes loginToken and loginType, and as the
 * ShareSDK PlatformActionListener, whose onComplete collects the third-party identity sent on to
 * the presenter and AuthPhoneActivity.
 */
public class OneKeyLoginActivity extends MvpActivity<LoginPresenter> implements PlatformActionListener, LoginTokenView {


    /**
     * Looked up by id rl_parent in findView and bound to onClick in initListener, so a tap
     * anywhere on the root layout finishes the activity.
     */
    RelativeLayout rootLayout;


    /**
     * Assigned only in the two SDK success paths, always immediately before
     * getPresenter().oneKeyLogin(); JVerification supplies the raw content string, while Shanyan's
     * value is the "token" field pulled out by parseToken. getLoginToken exposes it to the
     * presenter.
     */
    String loginToken;

    /**
     * 是闪验还是极光，闪验为2，极光为1
     */
    int loginType;

    /**
     * 一键登录不可用时显示的登录弹框
     */
    CommonLoginSJJFragmentDialog loginDialog;


    /**
     * 一键登录页的用户协议地址
     */
    String userAgreementUrl = "";

    /**
     * 一键登录页的隐私政策地址
     */
    String privacyPolicyUrl = "";


    /**
     * intent 中带有 sjjFastLogin 时为 true，使用弹窗样式的授权页
     */
    boolean sjjFastLogin = false;



    /**
     * Compared with 1 (QQ) and 4 (WeChat) in onComplete, and forwarded both to presenter.login
     * and, as login_type and third_keytype, to AuthPhoneActivity.
     */
    private int thirdLoginType;
    private String thirdNickName;
    private String thirdAvatarUrl;
    private String thirdUnionId;
    private String thirdOpenId;
    /**
     * Starts empty, so onComplete shows the failure toast instead of calling the presenter unless
     * the QQ or WeChat branch has filled it.
     */
    private String thirdKey = "";
    /**
     * Created only inside buildShanyanUiConfig and null until then, which is why the Shanyan event
     * listener null-checks it before toggling visibility.
     */
    ImageView xyGuideView;
    /**
     * Dialog-mode counterpart of xyGuideView, created only in buildSjjShanyanUiConfig; the same
     * listener null-checks and toggles both fields, because only one of them exists per run.
     */
    ImageView xyGuideViewSjj;


    /**
     * The default back handling runs first, then notifyPendingLoginResult; onDestroy calls that
     * helper as well.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        notifyPendingLoginResult();
    }

    /**
     * Delivered on the main thread, so dismissing dialogs and finishing are safe from here. The
     * parameter is never read, which lets onDestroy call this with null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginInSuccess(Reserved b) {
        Log.e("一键登录", "LoginInSuccess 登录成功");
        dismissAuthAndFinish();
    }

    /**
     * 关闭授权页和弹框，延时关闭当前页面
     */
    private void dismissAuthAndFinish() {
        // Every dismissal step runs inside one try, so an exception from the dialog or either SDK
        // is printed and the delayed finish below is skipped.
        try {
            // isVisible guards against dismissing a dialog that was never shown or is already
            // closed; loginDialog stays null when the fallback dialog was never needed.
            if (loginDialog != null && loginDialog.isVisible()) {
                loginDialog.dismiss();
            }
            // loginType picks which SDK's auth page to close: 1 closes JVerification's with its
            // result only logged, and any other value goes through the Shanyan singleton.
            if (loginType == 1) {
                JVerificationInterface.dismissLoginAuthActivity(true, new RequestCallback<String>() {
                    @Override
                    public void onResult(int code, String desc) {
                        Log.e("一键登录", "[dismissLoginAuthActivity] code = " + code + " desc = " + desc);
                    }
                });
            } else {
                com.chuanglan.shanyan_sdk.a.b().a();
            }
            // finish is scheduled 300 ms later through the DelayListener instead of being called
            // directly; the disposable callback ignores the handle, so the delay cannot be
            // cancelled from here.
            BindingClickHelper.delayThenCallback(TimeUnit.MILLISECONDS, 300L, new BindingClickHelper.DisposableCallback() {
                @Override
                public void getDisposable(io.reactivex.disposables.Disposable disposable) {
                }
            }, new DelayListener() {
                @Override
                public void onDelay(Long time) {
                    OneKeyLoginActivity.this.finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getLoginType() {
        return loginType;
    }

    /**
     * Completes a successful one-key login: LoginManager.login stores the session, then two
     * analytics reports are sent with the user id. An exception in any of the three is printed and
     * not rethrown.
     */
    @Override
    public void showUserInfo(UserInfoEntity entity) {
        try {
            LoginManager.getInstance().login(this, entity);
            UmengTJHelper.tjLoginSuccessUmg("一键登录成功");//友盟统计登录成功
            com.evdanix.tongji.api.TongjiHelper.reportLogin(entity.getId(),"","");
        } catch (Exception e) {
           e.printStackTrace();
        }
    }


    /**
     * Acts only when status is 1; code is ignored. It sends the stored third-party fields to
     * AuthPhoneActivity, using the share_picurl string resource as the avatar when thirdAvatarUrl
     * is empty.
     */
    @Override
    public void showLoginError(int code, int status) {
        if(status == 1){
            try {
                Intent intent = new Intent(this, AuthPhoneActivity.class);
                intent.putExtra("third_key",thirdKey);
                intent.putExtra("third_nick_name",thirdNickName);
                intent.putExtra("third_unionId",thirdUnionId);
                intent.putExtra("third_openId",thirdOpenId);
                // login_type and third_keytype both carry thirdLoginType.
                intent.putExtra("login_type",thirdLoginType);
                if(!TextUtils.isEmpty(thirdAvatarUrl)){
                    intent.putExtra("third_url",thirdAvatarUrl);
                }else{
                    intent.putExtra("third_url",ApplicationsHelper.getContext().getString(R.string.share_picurl));
                }
                intent.putExtra("third_keytype",thirdLoginType);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens LoginIdentityVerifyActivity with the mobile number cleaned of spaces. trim drops the
     * outer spaces and replaceAll removes the inner ones, so " 138 0013 8000 " becomes
     * "13800138000". The status argument is not used.
     */
    @Override
    public void showLoginSuccess(int status, UserInfoEntity entity) {
        Intent intent = new Intent(this, LoginIdentityVerifyActivity.class);
        intent.putExtra("phone", entity.getMobile().trim().replaceAll(" ",""));
        startActivity(intent);
    }

    /**
     * Routes a third-party login result to AuthPhoneActivity or straight to LoginManager.login,
     * depending on the entity returned.
     */
    @Override
    public void saveUserInfo(UserInfoEntity entity) {

       
        try {
            // A null entity or an id of 0 is treated as a first-time user with no account yet, so
            // the user is sent to bind a phone number with the third-party fields; any other id is
            // logged in directly.
            if (entity == null || (entity != null && entity.getId() == 0)) {
                //新用户(首次登录)
                Intent intent = new Intent(this, AuthPhoneActivity.class);
                intent.putExtra("third_key",thirdKey);
                intent.putExtra("third_nick_name",thirdNickName);
                intent.putExtra("third_unionId",thirdUnionId );
                intent.putExtra("third_openId",thirdOpenId);
                intent.putExtra("login_type",thirdLoginType);
                if(!TextUtils.isEmpty(thirdAvatarUrl)){
                    intent.putExtra("third_url",thirdAvatarUrl);
                }else{
                    intent.putExtra("third_url",ApplicationsHelper.getContext().getString(R.string.share_picurl));
                }

                intent.putExtra("third_keytype", thirdLoginType);
                startActivity(intent);
            } else {
                LoginManager.getInstance().login(this, entity);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Presenter failure for one-key login: this leaves for the login or register page and
     * finishes, through the same path as the "other login" button.
     */
    @Override
    public void onLoginFailed() {
        jumpToLoginOrRegister();
    }



    /**
     * Chooses the agreement and policy URLs for the API environment, then starts whichever one-key
     * SDK is active.
     */
    @Override
    public void initDataBeforeView(){

        Log.e("一键登录", ">>>>Onekey onCreat:");

        // api_env is matched without regard to case against three environments; any other value
        // leaves both URLs empty. These assignments must come before the start calls below,
        // because the UI builders read both fields when they build the privacy links.
        if (LoginConfig.api_env.equalsIgnoreCase("rdtest")) {//用户协议
            userAgreementUrl = "https://list.rd.sample.example/userAgreement";
        } else if (LoginConfig.api_env.equalsIgnoreCase("test")) {
            userAgreementUrl = "https://list.test.sample.example/userAgreement";
        } else if (LoginConfig.api_env.equalsIgnoreCase("release")) {
            userAgreementUrl = "https://list.sample.example/userAgreement";
        }

        if (LoginConfig.api_env.equalsIgnoreCase("rdtest")) {//隐私政策
            privacyPolicyUrl = "https://list.rd.sample.example/policy";
        } else if (LoginConfig.api_env.equalsIgnoreCase("test")) {
            privacyPolicyUrl = "https://list.test.sample.example/policy";
        } else if (LoginConfig.api_env.equalsIgnoreCase("release")) {
            privacyPolicyUrl = "https://list.sample.example/policy";
        }


        //闪验
        if (LoginOnlineHelper.getInstance().isSYlogin()) {
            Log.e("一键登录", ">>>>Onekey 当前是闪验一键登录");
            // loginType is set before the SDK starts, so getLoginType and dismissAuthAndFinish
            // already see the right value when the first callback arrives.
            loginType = 2;//闪验2
            startShanyanLogin();
        } else {//极光
            Log.e("一键登录", ">>>>Onekey 当前是极光一键登录");
            loginType = 1;//极光1
            startJVerifyLogin();
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

    }

    /**
     * The click binding relies on rootLayout already being set by findView.
     */
    @Override
    public void initListener(){
        BindingClickHelper.bindClick(rootLayout, this);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState){

        //根布局
        rootLayout = findViewById(R.id.rl_parent);

    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("一键登录", ">>>>Onekey onResume:");
    }


    /**
     * sjjFastLogin is set before super.onCreate, so anything the base class runs during onCreate
     * already sees the chosen mode. Any non-empty sjjFastLogin extra enables it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){

        if(!TextUtils.isEmpty(getIntent().getStringExtra("sjjFastLogin"))){
            sjjFastLogin = true;
        }
        super.onCreate(savedInstanceState);
        Log.e("一键登录", ">>>>Onekey onCreat:  我来了我来了我来了");

    }

    @Override
    public String getLoginToken() {
        return loginToken;
    }


    /**
     * Builds the full-page JVerification auth UI. Four views are attached: a bold title and a Sina
     * image with no click handling, an "other login" button that calls jumpToLoginOrRegister, and
     * a top-right back button that finishes the activity. All of them are created with the
     * application context, and their margins are converted from dp with dp2px.
     */
    private JVerifyUIConfig buildJVerifyUiConfig() {
        // topView
        TextView t = new TextView(ApplicationsHelper.getContext());
        t.setText("登录");
        t.setTextColor(getResources().getColor(R.color.cl_000000));
        t.setTextSize(19);
        t.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        RelativeLayout.LayoutParams layoutParamtopview = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                .WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamtopview.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParamtopview.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParamtopview.setMargins(0, CommonUtils.dp2px(25), 0, 0);
        t.setLayoutParams(layoutParamtopview);

        //新浪微博按钮
        ImageView imageViewSina = new ImageView(ApplicationsHelper.getContext());
        imageViewSina.setImageResource(R.drawable.login_icon_sina);
        RelativeLayout.LayoutParams lpi = new RelativeLayout.LayoutParams(CommonUtils.dp2px(90), CommonUtils.dp2px(45));
        lpi.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lpi.setMargins(0, CommonUtils.dp2px(238), 0, 0);
        imageViewSina.setLayoutParams(lpi);

        //其他登录方式
        ImageView otherLoginButton = new ImageView(ApplicationsHelper.getContext());
        otherLoginButton.setBackgroundResource(R.drawable.login_drawable_otherlogin_selector);
        RelativeLayout.LayoutParams otherParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        otherParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        int otherTop = CommonUtils.dp2px(200);
        otherParam.setMargins(0, otherTop, 0, 0);
        otherLoginButton.setLayoutParams(otherParam);


        //返回键
        ImageView bt = new ImageView(ApplicationsHelper.getContext());
        bt.setBackground(ApplicationsHelper.getContext().getResources().getDrawable(R.drawable.umcsdk_return_bg));
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParam.setMargins(0, CommonUtils.dp2px(22), CommonUtils.dp2px(20), 0);
        layoutParam.width = CommonUtils.dp2px(30);
        layoutParam.height = CommonUtils.dp2px(30);
        layoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bt.setLayoutParams(layoutParam);


        // The privacy text width is the display width minus 100. Both privacy links use the
        // environment URLs chosen in initDataBeforeView, so an unknown environment yields empty
        // links.
        return new JVerifyUIConfig.Builder().setAuthBGImgPath("login_shape_15_solid_white_top_rlbg") // 设置授权界面背景图
                .setNavColor(Color.WHITE) //导航栏颜色
                .setNavText("登录")
                .setNavTextBold(true)//是否需要粗体显示
                .setNavTextSize(19) // 标题字体大小
                .setNavTextColor(getResources().getColor(R.color.cl_000000)) //标题字体颜色
                .setNavReturnImgPath("umcsdk_return_bg") //返回按钮图标
                .setLogoHidden(true)
                .setNumberTextBold(true)//是否显示粗体手机号
                .setNumberColor(0xff303133)
                .setLogBtnText("本机号码一键登录") //登录按钮文字
                .setLogBtnTextColor(Color.WHITE) //登录按钮文字颜色
                .setLogBtnImgPath("umcsdk_login_btn_bg") //登录按钮图标
                .setAppPrivacyOne("用户注册协议", userAgreementUrl)
                .setAppPrivacyTwo("隐私条款", privacyPolicyUrl)
                .setPrivacyTextCenterGravity(false)
                .setPrivacyTextSize(11)
                .setPrivacyCheckboxSize(18)
                .setPrivacyState(false)
                .setPrivacyText("登录即表同意", "以及","和","")
                .setPrivacyTextWidth(CommonUtils.getDisplayWidth(ApplicationsHelper.getContext(),true)-100)
                .setPrivacyOffsetX(20)
                .setPrivacyWithBookTitleMark(false)
                .setAppPrivacyColor(ApplicationsHelper.getContext().getResources().getColor(R.color.cl_onekey_basePrivacy),ApplicationsHelper.getContext().getResources().getColor(R.color.cl_onekey_logintextcolor))//隐私颜色
                .setUncheckedImgPath("v3_0_login_icon_nochecked")//未选中png
                .setCheckedImgPath("v3_0_login_icon_checked")
                .setSloganTextColor(0xff909399)

                //偏移控制

                .setLogoOffsetY(25)//logo的y轴偏移

                .setLogoImgPath("logo_cm")
                .setNumFieldOffsetY(75)//手机号Y轴偏移
                .setSloganOffsetY(104)
                .setLogBtnOffsetY(135)//登录按钮偏移量
                .setLogBtnHeight(50)//登录按钮高度
                .setLogBtnWidth(300)//登录按钮宽度
                .setPrivacyTopOffsetY(293)//隐私条款Y轴偏移量
                .setPrivacyState(false) // 隐私条款是否默认选中
                .setNavTransparent(true) //导航栏透明
                .setStatusBarHidden(true)
                .setStatusBarTransparent(true)
                .setNeedStartAnim(true) //是否需要弹出动画
                .setNeedCloseAnim(true) //是否需要退出动画
                .setDialogTheme(-1, 370, 0, 0, true)
                .setNumberSize(21)//手机号码字号大小
                .addCustomView(t, false, null) //添加自定义的布局，传false表示不关闭授权页面
                .addCustomView(otherLoginButton, false, new JVerifyUIClickCallback() {
                    // Leaves for the login or register page; jumpToLoginOrRegister also finishes
                    // this activity.
                    @Override
                    public void onClicked(Context context, View view) {
                        jumpToLoginOrRegister();
                    }
                })
                .addCustomView(imageViewSina, false, null)
                .addCustomView(bt, true, new JVerifyUIClickCallback() {
                    // The back view is the only custom view added with true, and its handler
                    // additionally finishes the hosting activity.
                    @Override
                    public void onClicked(Context context, View view) {
                        finish();
                    }
                }).build();
    }

    /**
     * Returns the dialog-style config when sjjFastLogin is set and the full-page config otherwise.
     */
    private JVerifyUIConfig buildJVerifyUiConfigForMode() {
        if (sjjFastLogin) {
            return buildSjjJVerifyUiConfig();
        } else {
            return buildJVerifyUiConfig();
        }
    }


    /**
     * Builds the dialog-style JVerification UI. The dialog is as wide as the display and 248 tall,
     * has no slogan or logo, and carries one custom "later" text view.
     */
    private JVerifyUIConfig buildSjjJVerifyUiConfig() {
        TextView sjjYiHuiZaiShuo = new TextView(ApplicationsHelper.getContext());
        sjjYiHuiZaiShuo.setText("一会再说");
        sjjYiHuiZaiShuo.setTextSize(11);
        sjjYiHuiZaiShuo.setTextColor(getResources().getColor(R.color.cl_999999));
        RelativeLayout.LayoutParams layoutParamSJJYiHuiZaiShuo = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                .WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamSJJYiHuiZaiShuo.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParamSJJYiHuiZaiShuo.setMargins(0, CommonUtils.dp2px(142), 0, 0);
        sjjYiHuiZaiShuo.setLayoutParams(layoutParamSJJYiHuiZaiShuo);

        return new JVerifyUIConfig.Builder().setAuthBGImgPath("login_shape_25_solid_white_all_rlbg") // 设置授权界面背景图
                .setLogoHidden(true).setNumberTextBold(true)//是否显示粗体手机号
                .setNumberColor(0xff303133)
                .setLogBtnText(getResources().getString(R.string.login_str_sjjlogin)) //登录按钮文字
                .setLogBtnTextColor(getResources().getColor(R.color.cl_onekey_sjj_otherlogin)) //登录按钮文字颜色
                .setLogBtnImgPath("login_sjj_btn_bg") //登录按钮图标
                .setAppPrivacyOne("用户注册协议", userAgreementUrl)
                .setAppPrivacyTwo("隐私条款", privacyPolicyUrl)
                .setPrivacyTextCenterGravity(false)
                .setPrivacyTextWidth(CommonUtils.getDisplayWidth(ApplicationsHelper.getContext(),true)-100)
                .setPrivacyTextSize(11)
                .setPrivacyCheckboxSize(18)
                .setPrivacyState(false)
                .setPrivacyText("登录即表同意", "以及","和","")
                .setPrivacyWithBookTitleMark(false)
                .setAppPrivacyColor(ApplicationsHelper.getContext().getResources().getColor(R.color.cl_333333),ApplicationsHelper.getContext().getResources().getColor(R.color.cl_onekey_sjj_privatextcolor))//隐私颜色
                .setUncheckedImgPath("v3_0_login_icon_nochecked")//未选中png
                .setCheckedImgPath("v3_0_login_icon_checked")
                .setSloganHidden(true)
                .setNumFieldOffsetY(40)//手机号Y轴偏移
                .setLogBtnOffsetY(90)//登录按钮偏移量
                .setLogBtnHeight(40)//登录按钮高度
                .setLogBtnWidth(300)//登录按钮宽度
                .setPrivacyTopOffsetY(170)//隐私条款Y轴偏移量
                .setPrivacyOffsetX(25)
                .setPrivacyState(false) // 隐私条款是否默认选中
                .setNavTransparent(true) //导航栏透明
                .setStatusBarHidden(true)
                .setStatusBarTransparent(true)
                .setNeedStartAnim(true) //是否需要弹出动画
                .setNeedCloseAnim(true) //是否需要退出动画
                .setDialogTheme(CommonUtils.getDisplayWidth(ApplicationsHelper.getContext(),true), 248, 0, 0, true)
                .setNumberSize(21)//手机号码字号大小
                //一会再说
                .addCustomView(sjjYiHuiZaiShuo, false, new JVerifyUIClickCallback() {
                    @Override
                    public void onClicked(Context context, View view) {
                        // showCallBack is a static hook that may be null, so each use in this file
                        // checks it first. Here it reports LOOK_LOOK before the auth page is
                        // dismissed and the activity finishes.
                        if (LoginConfigHelper.showCallBack != null) {
                            LoginConfigHelper.showCallBack.callBack(LoginConfigHelper.ShowCallBackType.LOOK_LOOK);
                        }
                        JVerificationInterface.dismissLoginAuthActivity(true, new RequestCallback<String>() {
                            @Override
                            public void onResult(int code, String desc) {
                                Log.e("一键登录", "[dismissLoginAuthActivity] code = " + code + " desc = " + desc);
                            }
                        });
                        finish();
                    }
                }).build();
    }

    /**
     * Builds the full-page Shanyan auth UI with the same look as the JVerification page: white
     * top-rounded background, title, back, other-login and Sina views, and privacy links from the
     * environment URLs. It also adds a hidden loading layout and the hidden guide image, storing
     * the image in xyGuideView as a side effect.
     */
    private com.chuanglan.shanyan_sdk.g.b buildShanyanUiConfig() {
        Drawable backgroundDrawable = ApplicationsHelper.getContext().getResources().getDrawable(R.drawable.login_shape_15_solid_white_top_rlbg);
        //logo资源图片
        Drawable drawableLogo = ApplicationsHelper.getContext().getResources().getDrawable(R.drawable.app_launcher);
        //登录按钮资源图片
        Drawable loginbtnBgDrawable = ApplicationsHelper.getContext().getResources().getDrawable(R.drawable.umcsdk_login_btn_bg);
        //协议勾选框图片
        Drawable checkBoxImgUnSelectedDrawable = ApplicationsHelper.getContext().getResources().getDrawable(R.drawable.v3_0_login_icon_nochecked);
        Drawable checkBoxImgSelectedDrawable = ApplicationsHelper.getContext().getResources().getDrawable(R.drawable.v3_0_login_icon_checked);

        //模拟topView
        TextView t = new TextView(ApplicationsHelper.getContext());
        t.setText("登录");
        t.setTextColor(getResources().getColor(R.color.cl_000000));
        t.setTextSize(19);
        t.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        RelativeLayout.LayoutParams layoutParamtopview = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                .WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamtopview.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParamtopview.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParamtopview.setMargins(0, CommonUtils.dp2px(25), 0, 0);
        t.setLayoutParams(layoutParamtopview);

        //其他登录方式
        ImageView otherLoginButton = new ImageView(ApplicationsHelper.getContext());
        otherLoginButton.setBackgroundResource(R.drawable.login_drawable_otherlogin_selector);
        RelativeLayout.LayoutParams otherParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        otherParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        int otherTop = CommonUtils.dp2px(200);
        otherParam.setMargins(0, otherTop, 0, 0);
        otherLoginButton.setLayoutParams(otherParam);

        //自定义loading布局
        final RelativeLayout shanyanView = (RelativeLayout) LayoutInflater.from(ApplicationsHelper.getContext()).inflate(R.layout.shanyan_demo_dialog_layout, null);
        shanyanView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        shanyanView.setVisibility(View.GONE);


        //返回键
        ImageView bt = new ImageView(ApplicationsHelper.getContext());
        // The back drawable is resolved by name through getIdentifier, which yields 0 when no
        // drawable has that name.
        bt.setBackgroundResource(ApplicationsHelper.getContext().getResources().getIdentifier("umcsdk_return_bg", "drawable", ApplicationsHelper.getContext().getPackageName()));
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParam.setMargins(0, CommonUtils.dp2px(22), CommonUtils.dp2px(20), 0);
        layoutParam.width = CommonUtils.dp2px(30);
        layoutParam.height = CommonUtils.dp2px(30);
        layoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bt.setLayoutParams(layoutParam);

        //新浪微博按钮
        ImageView imageViewSina = new ImageView(ApplicationsHelper.getContext());
        imageViewSina.setImageResource(R.drawable.login_icon_sina);
        RelativeLayout.LayoutParams lpi = new RelativeLayout.LayoutParams(CommonUtils.dp2px(90), CommonUtils.dp2px(45));
        lpi.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lpi.setMargins(0, CommonUtils.dp2px(238), 0, 0);
        imageViewSina.setLayoutParams(lpi);

        //引导提示图，默认隐藏
        xyGuideView = new ImageView(ApplicationsHelper.getContext());
        xyGuideView.setImageResource(R.drawable.login_icon_xyguide);
        RelativeLayout.LayoutParams lpxiyi = new RelativeLayout.LayoutParams(CommonUtils.dp2px(160), CommonUtils.dp2px(45));
        lpxiyi.setMargins(CommonUtils.dp2px(23), CommonUtils.dp2px(270), 0, CommonUtils.dp2px(15));
        xyGuideView.setLayoutParams(lpxiyi);
        xyGuideView.setVisibility(View.GONE);

        //自定义布局
        com.chuanglan.shanyan_sdk.g.b.b_2 b = new com.chuanglan.shanyan_sdk.g.b.b_2();
        b.f(Color.parseColor("#ffffff"));
        b.b("登录");
        b.d(true);
        b.h(19);
        b.g(getResources().getColor(R.color.cl_000000));
        b.a(true);
        b.a(backgroundDrawable);//设置背景图
        b.d(drawableLogo);//设置logo图片
        b.c(true);
        b.j(0xff303133);
        b.i(75);
        b.k(21);
        b.e(true);
        b.a("dialog_enter_anim", "dialog_exit_anim");//弹窗进入和退出动画
        b.a("本机号码一键登录");//登录按钮文字
        b.c(0xffffffff);
        b.c(loginbtnBgDrawable);
        b.b(135);
        b.d(15);
        b.a(50);
        b.e(300);
        b.b("用户注册协议", userAgreementUrl); //设置协议富文本
        b.c("隐私条款", privacyPolicyUrl); //设置协议富文本

        b.a(ApplicationsHelper.getContext().getResources().getColor(R.color.cl_onekey_basePrivacy),ApplicationsHelper.getContext().getResources().getColor(R.color.cl_onekey_logintextcolor));//设置协议颜色
        b.n(317);
        b.l(10);
        b.f(true);
        b.o(11);

        b.a("登录即表同意", "以及","和","","");
        b.m(32);
        b.g(true);
        b.h(false);

        b.k(true);

        // Each builder gets its own new Toast from createEmptyToast.
        b.a(createEmptyToast());

        b.c(0, 0);
        b.e(checkBoxImgUnSelectedDrawable);//设置协议未勾选图片
        b.b(checkBoxImgSelectedDrawable);//设置协议勾选图片

        b.a(0, 0, 0, 0);
        b.b(18, 18);
        // The config's width is taken from the current display width, with 370 as the height.
        b.a(true, CommonUtils.getDisplayWidth(ApplicationsHelper.getContext(),true), 370, 0, 0, true);
        b.b(true);

        //自定义loading布局
        b.a(shanyanView);

        b.q(-7302247);

        b.p(104);

        b.i(true);

        // Click handling matches the JVerification page: no callback for the title or the Sina
        // image, finish for back, and jumpToLoginOrRegister for the other-login button.
        b.a(t, false, false, null);//添加自定义控件
        b.a(bt, true, false, new com.chuanglan.shanyan_sdk.f.i_2() {
            @Override
            public void a(Context context, View view) {
                finish();

            }
        });
        b.a(otherLoginButton, false, false, new com.chuanglan.shanyan_sdk.f.i_2() {
            @Override
            public void a(Context context, View view) {
                jumpToLoginOrRegister();
            }
        });
        b.a(xyGuideView, false, false, new com.chuanglan.shanyan_sdk.f.i_2() {
            @Override
            public void a(Context context, View view) {
                xyGuideView.setVisibility(View.GONE);
            }
        });
        b.a(imageViewSina, false, false, null);
        return b.a();
    }

    /**
     * 闪验弹窗样式
     * @return
     */
    private com.chuanglan.shanyan_sdk.g.b buildSjjShanyanUiConfig() {
        Drawable backgroundDrawable = ApplicationsHelper.getContext().getResources().getDrawable(R.drawable.login_shape_25_solid_white_all_rlbg);
        //logo资源图片
        Drawable drawableLogo = ApplicationsHelper.getContext().getResources().getDrawable(R.drawable.app_launcher);
        //登录按钮资源图片
        Drawable loginbtnBgDrawable = ApplicationsHelper.getContext().getResources().getDrawable(R.drawable.login_sjj_btn_bg);
        //协议勾选框图片
        Drawable checkBoxImgUnSelectedDrawable = ApplicationsHelper.getContext().getResources().getDrawable(R.drawable.v3_0_login_icon_nochecked);
        Drawable checkBoxImgSelectedDrawable = ApplicationsHelper.getContext().getResources().getDrawable(R.drawable.v3_0_login_icon_checked);

        //一会再说
        TextView sjjYiHuiZaiShuo = new TextView(ApplicationsHelper.getContext());
        sjjYiHuiZaiShuo.setText("一会再说");
        sjjYiHuiZaiShuo.setTextSize(11);
        sjjYiHuiZaiShuo.setTextColor(getResources().getColor(R.color.cl_999999));
        RelativeLayout.LayoutParams layoutParamSJJYiHuiZaiShuo = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                .WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamSJJYiHuiZaiShuo.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParamSJJYiHuiZaiShuo.setMargins(0, CommonUtils.dp2px(142), 0, 0);
        sjjYiHuiZaiShuo.setLayoutParams(layoutParamSJJYiHuiZaiShuo);



        //引导提示图，默认隐藏
        xyGuideViewSjj = new ImageView(ApplicationsHelper.getContext());
        xyGuideViewSjj.setImageResource(R.drawable.login_icon_xyguide_sjj);
        RelativeLayout.LayoutParams lpxiyi1 = new RelativeLayout.LayoutParams(CommonUtils.dp2px(121), CommonUtils.dp2px(25));
        lpxiyi1.setMargins(CommonUtils.dp2px(45), CommonUtils.dp2px(155), 0, 0);
        xyGuideViewSjj.setLayoutParams(lpxiyi1);
        xyGuideViewSjj.setVisibility(View.GONE);

        //自定义布局
        com.chuanglan.shanyan_sdk.g.b.b_2 b = new com.chuanglan.shanyan_sdk.g.b.b_2();
        b.f(Color.parseColor("#ffffff"));
        b.a(true);
        b.a(backgroundDrawable);//设置背景图
        b.d(drawableLogo);//设置logo图片
        b.c(true);
        b.j(0xff303133);
        b.i(40);
        b.k(21);
        b.e(true);
        b.a("dialog_enter_anim", "dialog_exit_anim");//弹窗进入和退出动画
        b.a(getResources().getString(R.string.login_str_sjjlogin));//登录按钮文字
        b.c(getResources().getColor(R.color.cl_onekey_sjj_otherlogin));
        b.c(loginbtnBgDrawable);
        b.b(90);
        b.d(14);
        b.a(40);
        b.e(300);
        b.b("用户注册协议", userAgreementUrl); //设置协议富文本
        b.c("隐私条款", privacyPolicyUrl); //设置协议富文本

        b.a(ApplicationsHelper.getContext().getResources().getColor(R.color.cl_333333),ApplicationsHelper.getContext().getResources().getColor(R.color.cl_onekey_sjj_privatextcolor));//设置协议颜色
        b.g(true);
        b.n(178);
        b.f(true);
        b.a(createEmptyToast());
        b.o(11);
        b.h(false);
        b.a("登录即表同意", "以及","和","","");
        b.m(45);
        b.c(0, 0);
        b.e(checkBoxImgUnSelectedDrawable);//设置协议未勾选图片
        b.b(checkBoxImgSelectedDrawable);//设置协议勾选图片

        b.a(0, 0, 0, 0);
        b.b(18, 18);
        b.a(true, CommonUtils.getDisplayWidth(ApplicationsHelper.getContext(),true), 248, 0, 0, true);
        b.b(true);

        b.q(-7302247);
        b.j(true);
        b.i(true);

        b.a(sjjYiHuiZaiShuo, false, false, new com.chuanglan.shanyan_sdk.f.i_2() {
            @Override
            public void a(Context context, View view) {
                com.chuanglan.shanyan_sdk.a.b().a();
                if (LoginConfigHelper.showCallBack != null) {
                    LoginConfigHelper.showCallBack.callBack(LoginConfigHelper.ShowCallBackType.LOOK_LOOK);
                }
                finish();
            }
        });
        b.a(xyGuideViewSjj, false, false, new com.chuanglan.shanyan_sdk.f.i_2() {
            @Override
            public void a(Context context, View view) {
                xyGuideViewSjj.setVisibility(View.GONE);
            }
        });
        return b.a();
    }

    /**
     * Same mode switch as buildJVerifyUiConfigForMode, applied to the Shanyan config type.
     */
    private com.chuanglan.shanyan_sdk.g.b buildShanyanUiConfigForMode() {
        if (sjjFastLogin) {
            return buildSjjShanyanUiConfig();
        } else {
            return buildShanyanUiConfig();
        }
    }


    /**
     * Inflates toast_null with the activity context and no parent and wraps it in a new Toast.
     * Each call returns a separate instance.
     */
    private Toast createEmptyToast() {
        // 创建一个空的Toast，用于取消默认的吐司
        View view = LayoutInflater.from(this).inflate(R.layout.toast_null, null);
        Toast toast = new Toast(this);
        toast.setView(view);
        return toast;
    }


    /**
     * 极光一键登录
     */
    private void startJVerifyLogin() {

        // When the device fails checkVerifyEnable, the fallback runs and the method returns before
        // any UI config is set or loginAuth is called.
        boolean verifyEnable = JVerificationInterface.checkVerifyEnable(ApplicationsHelper.getContext());

        if (!verifyEnable) {//检测是否可以使用认证
            showFallbackLoginDialog();
            return;
        }

        // The custom UI has to be set before loginAuth opens the page, or the page would not use
        // it.
        JVerificationInterface.setCustomUIWithConfig(buildJVerifyUiConfigForMode());

        LoginSettings settings = new LoginSettings();
        // Auto-finish is off, so closing the auth page is left to the explicit
        // dismissLoginAuthActivity calls in dismissAuthAndFinish and in the "later" button.
        settings.setAutoFinish(false);
        settings.setAuthPageEventListener(new AuthPageEventListener() { //授权页面事件回调
            @Override
            public void onEvent(int cmd, String msg) {
                Log.e("一键登录", ">>>>>>>setAuthPageEventListener code:" + cmd + ">content:" + msg);
                // Only event 2 reaches the host, as ONEKEYLOGIN_SHOW; every other event is only
                // logged.
                if (cmd == 2) {
                    if (LoginConfigHelper.showCallBack != null) {
                        LoginConfigHelper.showCallBack.callBack(LoginConfigHelper.ShowCallBackType.ONEKEYLOGIN_SHOW);
                    }
                }

            }
        });
        JVerificationInterface.loginAuth(ApplicationsHelper.getContext(), settings, new VerifyListener() {
            @Override
            public void onResult(final int code, String content, String operator) {

                // The result is handled in a Runnable posted through a new Handler created on the
                // thread that delivers it, not inline in the callback.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // 成功时 content 为登录 token，不写入日志
                        Log.e("一键登录", ">>>>>>>code:" + code + ">content:" + (code == 6000 ? "***" : content) + ">>>operator:" + operator);
                        // Code 6000 is the only success code: the content is kept as the token
                        // before oneKeyLogin runs, and the click is reported as
                        // ONEKEY_LOGIN_CLICK.
                        if (code == 6000) {
                            Log.e("一键登录", ">>>>>>>000content:***");
                            loginToken = content;
                            getPresenter().oneKeyLogin();
                            if (null != LoginConfigHelper.showCallBack) {
                                LoginConfigHelper.showCallBack.clickDown(LoginConfigHelper.ClickedType.ONEKEY_LOGIN_CLICK);
                            }
                        } else if (code == 6002) {
                            Log.e("一键登录", ">>>>111code:" + code + ">>>>>>>content:" + content);
                            //授权页点击返回键
                            finish();
                            return;
                        } else {
                            Log.e("一键登录", ">>>>222code:" + code + ">>>>>>>content:" + content);
                            // Any code other than 6000 or 6002 falls back to the dialog or to the
                            // login/register route.
                            showFallbackLoginDialog();
                        }
                    }
                });

            }
        });


    }


    /**
     * Starts Shanyan in three ordered calls: apply the UI config for the current mode, register
     * the auth-page event listener that toggles the guide images, then open the page with two
     * callbacks. The first callback reports whether the page opened, with 1000 firing
     * ONEKEYLOGIN_SHOW and anything else falling back. The second handles the user's action: 1000
     * parses the token and logs in, 1011 finishes, and anything else falls back.
     */
    private void startShanyanLogin() {
        com.chuanglan.shanyan_sdk.a.b().a(buildShanyanUiConfigForMode());//设置授权页UI

        //根据回调类型和状态显示或隐藏引导提示图
        com.chuanglan.shanyan_sdk.a.b().a(new com.chuanglan.shanyan_sdk.f.a() {
            @Override
            public void a(int event, int state, String message) {
                // Event 3 with state 0 shows the guide images and with state 1 hides them; event 2
                // with state 1 also hides them. Other combinations leave them unchanged. Both
                // fields are null-checked because only the builder for the current mode created
                // one.
                if (event == 3) {
                    if (state == 0) {
                        if (xyGuideView != null) {
                            xyGuideView.setVisibility(View.VISIBLE);
                        }
                        if (xyGuideViewSjj != null) {
                            xyGuideViewSjj.setVisibility(View.VISIBLE);
                        }

                    } else if (state == 1) {
                        if (xyGuideView != null) {
                            xyGuideView.setVisibility(View.GONE);
                        }
                        if (xyGuideViewSjj != null) {
                            xyGuideViewSjj.setVisibility(View.GONE);
                        }
                    }
                } else if (event == 2 && state == 1) {
                    if (xyGuideView != null) {
                        xyGuideView.setVisibility(View.GONE);
                    }
                    if (xyGuideViewSjj != null) {
                        xyGuideViewSjj.setVisibility(View.GONE);
                    }
                }
            }
        });

        com.chuanglan.shanyan_sdk.a.b().a(false, new com.chuanglan.shanyan_sdk.f.h_2() {
            @Override
            public void a(int code, String result) {
                com.chuanglan.shanyan_sdk.a.b().b(false);
                // A code other than 1000 means the page did not open and leads to the fallback; in
                // both cases the code and result are logged afterwards.
                if (code != 1000) {
                    showFallbackLoginDialog();
                } else {
                    if (LoginConfigHelper.showCallBack != null) {
                        LoginConfigHelper.showCallBack.callBack(LoginConfigHelper.ShowCallBackType.ONEKEYLOGIN_SHOW);
                    }
                }
                Log.e("一键登录", "getAuthCode=" + code + "result=" + result);
            }
        }, new com.chuanglan.shanyan_sdk.f.g() {
            @Override
            public void a(int code, String result) { // code:1000表示点击登录回调    1011表示点击返回回调   result：回调内容
                com.chuanglan.shanyan_sdk.a.b().b(false);
                // 成功时 result 中带有登录 token，不写入日志
                Log.e("一键登录", ">>>>>>>code:" + code + ">result:" + (code == 1000 ? "***" : result));
                if (code == 1000) {
                    Log.e("一键登录", ">>>>>>>content:***");
                    // parseToken takes the "token" field of the JSON result, so {"token":"abc"}
                    // gives "abc". Unparseable input gives an empty string, and oneKeyLogin is
                    // still called with it.
                    loginToken = parseToken(result);
                    getPresenter().oneKeyLogin();

                    if (null != LoginConfigHelper.showCallBack) {
                        LoginConfigHelper.showCallBack.clickDown(LoginConfigHelper.ClickedType.ONEKEY_LOGIN_CLICK);
                    }
                } else if (code == 1011) {
                    Log.e("一键登录", ">>>>code:" + code + ">>>>>>>result:" + result);
                    //授权页点击返回键
                    finish();
                    return;
                } else {

                    showFallbackLoginDialog();
                }
            }
        });
    }

    /**
     * 已登录且带有 sid、commodityid 或 from_location 时发送登录通知
     */
    private void notifyPendingLoginResult() {
        if (LoginUserInfoHelper.getInstance().isLogin()) {
            // One non-empty value among sid, commodityid and from_location is enough to send the
            // login broadcast.
            if (!TextUtils.isEmpty(LoginIntentHelper.getInstance().getBundle().getString("sid"))
                    || !TextUtils.isEmpty(LoginIntentHelper.getInstance().getBundle().getString("commodityid"))
                    || !TextUtils.isEmpty(LoginIntentHelper.getInstance().getBundle().getString("from_location"))) {
                LoginManager.sendLoginBroadcast();
            }
        }
    }


    /**
     * 去登录或者去注册
     */
    private void jumpToLoginOrRegister() {

        String fromWhere = "";
        if (!TextUtils.isEmpty(getIntent().getStringExtra("fromwhere"))) {
            fromWhere = getIntent().getStringExtra("fromwhere");
        }
        if (fromWhere.equals("Login")) {
            Intent loginIntent = new Intent(this, LoginActivity.class);
            loginIntent.putExtra("onekey", new Bundle());
            if (loginIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(loginIntent);
            }
        } else {
            Intent registerIntent = new Intent(new Intent(this, RegisterActivity.class));
            registerIntent.putExtra("registerType", "commonRegister");
            if (registerIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(registerIntent);
            }
        }
        finish();
    }

    /**
     * 一键登录不可用时：sjjFastLogin 模式显示登录弹框，否则跳转登录或注册
     */
    private void showFallbackLoginDialog() {
        if (sjjFastLogin) {

            if (LoginConfigHelper.showCallBack != null) {
                LoginConfigHelper.showCallBack.callBack(LoginConfigHelper.ShowCallBackType.CUSTOMLOGIN_SHOW);
            }
            try {
                if (loginDialog == null) {
                    loginDialog = new CommonLoginSJJFragmentDialog();
                }
                // The dialog is shown under the tag "remark" in this activity's support fragment
                // manager; an exception from show or from setting the view is caught and logged.
                loginDialog.show(getSupportFragmentManager(), "remark");
                loginDialog.setConfirmView(new ConfirmView() {
                    @Override
                    public void onConfirm() {
                        if (LoginConfigHelper.showCallBack != null) {
                            LoginConfigHelper.showCallBack.clickDown(LoginConfigHelper.ClickedType.COMMON_LOGIN_CLICK);
                        }
                        Intent loginIntent = new Intent(OneKeyLoginActivity.this, LoginActivity.class);
                        loginIntent.putExtra("onekey", new Bundle());
                        if (loginIntent.resolveActivity(getPackageManager()) != null) {
                            startActivity(loginIntent);
                        }
                    }

                    @Override
                    public void onCancel() {
                        loginDialog.dismiss();
                        if (LoginConfigHelper.showCallBack != null) {
                            LoginConfigHelper.showCallBack.callBack(LoginConfigHelper.ShowCallBackType.LOOK_LOOK);
                        }
                        OneKeyLoginActivity.this.finish();
                    }

                    @Override
                    public void finish() {
                        OneKeyLoginActivity.this.finish();
                    }
                });
            } catch (Exception e) {
                Log.e("一键登录", "普通弹框登录显示异常，有可能宿主不在");
            }
        } else {
            try {
                // Outside dialog mode the fallback is jumpToLoginOrRegister, which starts the next
                // page and finishes.
                jumpToLoginOrRegister();
            } catch (Exception e) {
                Log.e("一键登录", "普通弹框登录显示异常，有可能宿主不在");
            }
        }
    }


    /**
     * After super.onDestroy, this sends any pending login broadcast, then calls
     * LoginInSuccess(null) to close the SDK auth page and dialog for the active loginType.
     */
    @Override
    protected void onDestroy(){
        super.onDestroy();
        notifyPendingLoginResult();
        LoginInSuccess(null);
        Log.e("一键登录", ">>>>Onekey onDestroy:");
    }


    /**
     * Returns the "token" string of a JSON object. optString gives an empty string when the field
     * is missing, and a parse failure is printed and also gives an empty string.
     */
    private String parseToken(String tokenInfo) {
        String token = "";
        try {
            JSONObject jsonObject = new JSONObject(tokenInfo);
            token = jsonObject.optString("token");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return token;
    }




    /**
     * The back key finishes the activity, and the event is still passed to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }




    /**
     * Only the root layout is bound to this listener, so a tap on it finishes the activity.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_parent) {
            finish();
        }
    }

    /**
     * ShareSDK authorization result, moved onto the UI thread before fields and views are touched.
     * A null hashMap does nothing. Otherwise the avatar and nickname are stored first; QQ (type 1)
     * builds its key as "QQ_" plus the user id, and WeChat (type 4) reads unionid and openid,
     * copies them into LoginConstants and builds the key from THREE_PREFIX plus openid.
     */
    @Override
    public void onComplete(final Platform platform, int i, final HashMap<String, Object> hashMap) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (hashMap != null) {
                    PlatformDb platformDb = platform.getDb();
                    thirdAvatarUrl = platformDb.getUserIcon();
                    thirdNickName = platformDb.getUserName();
                    //qq登录
                    if (thirdLoginType == 1) {
                        thirdKey = "QQ_" + platform.getDb().getUserId();
                    } else if (thirdLoginType == 4) {//wx登录
                        thirdUnionId = (String) hashMap.get("unionid");
                        thirdOpenId = (String) hashMap.get("openid");
                        LoginConstants.Unionid = thirdUnionId;
                        LoginConstants.OpenId = thirdOpenId;


                        thirdKey = LoginConstants.THREE_PREFIX + thirdOpenId;
                    }
                    //去服务器请求
                    if (!TextUtils.isEmpty(thirdKey)) {
                        // The presenter answers through saveUserInfo or showLoginError, which read
                        // the third-party fields stored just above.
                        getPresenter().login(thirdKey, thirdLoginType, thirdOpenId, thirdUnionId);
                    } else {
                        ToastUtils.showCenterToast("绑定失败,请稍后再试！");
                    }

                }

            }
        });
    }

    /**
     * On an authorization error, the platform's stored account is removed on the UI thread; the
     * user gets no message.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                platform.removeAccount(true);
            }
        });

    }

    /**
     * Shows a centered cancellation toast and nothing else.
     */
    @Override
    public void onCancel(Platform platform, int i) {
        ToastUtils.showCenterToast("授权取消！");
    }

    /**
     * The model argument is ignored, and the presenter is bound to this activity as its view.
     */
    @Override
    protected LoginPresenter createPresenter(com.evdanix.tool_core.base.view.BaseView model) {
        return new LoginPresenter(this);
    }



    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void onLoginStart() {

    }

    @Override
    public void showLoading(){

    }

    /**
     * This layout holds rl_parent, which findView looks up as rootLayout.
     */
    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_onekey_login;
    }
}
