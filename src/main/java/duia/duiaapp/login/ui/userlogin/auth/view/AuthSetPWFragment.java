/*
 * Completes a third-party sign-up by collecting a password. Account details come from intent
 * extras in initDataBeforeView, which also starts a background download that decodes the avatar
 * into avatarBitmap; phone, auth code and nickname arrive later as main-thread EventBus events.
 * Tapping next validates the password, then submitThirdRegister frames and saves the avatar and
 * hands everything to RegisterPresenter. The presenter answers through onRegisterSuccess, which
 * stores the user and continues the flow, or onError, which only hides loading.
 */
package duia.duiaapp.login.ui.userlogin.auth.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evdanix.tongji.api.TongjiUserHelper;
import com.evdanix.tool_core.base.TextChangeListener;
import com.evdanix.tool_core.base.basemvp.MvpFragment;
import com.evdanix.tool_core.base.view.IBaseView;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.tool_core.utils.FileStorageUtils;

import duia.duiaapp.login.R;
import duia.duiaapp.login.auth.entity.PageMetaEntity;
import duia.duiaapp.login.auth.entity.PageValueEntity;
import duia.duiaapp.login.auth.presenter.RegisterPresenter;
import duia.duiaapp.login.database.LoginDataManager;
import duia.duiaapp.login.session.LoginManager;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.helper.LoginConfig;
import duia.duiaapp.login.core.helper.LoginUISettingHelper;
import duia.duiaapp.login.core.helper.UmengTJHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.util.BimpUtils;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.core.view.NormalWebViewActivity;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterEndActivity;
import duia.duiaapp.login.ui.userlogin.view.ClearEditText;

import java.io.File;
import java.io.InputStream;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuthSetPWFragment extends MvpFragment<RegisterPresenter> implements AuthPasswordView {
    /**主标题*/
    private TextView titleView;
    /**下一步按钮*/
    private TextView nextButton;
    /**登记用户时的密码输入框*/
    private ClearEditText passwordInput;
    /**加载框*/
    private LoginLoadingLayout loadingLayout;
    /**手机号*/
    private String phoneNumber;
    /**
     * Set by the PageValueEntity subscriber and read back through getNickname; null until that
     * event arrives.
     */
    private String nickname;
    private String authCode;

    private String thirdKey ;
    /**
     * Defaults to -1 when the third_keytype extra is missing, and submitThirdRegister sends
     * nothing while it is -1.
     */
    private int thirdKeyType;
    /**
     * Replaced by the third_url extra in initDataBeforeView, so it can become null; the emptiness
     * check there covers both null and empty.
     */
    private String thirdUrl ="";
    /**
     * Written by the download thread and read on the main thread at submit time, hence volatile; a
     * failed or undecodable download leaves it null.
     */
    private volatile Bitmap avatarBitmap;
    /**setpw 提示*/
    private TextView filterHintView;
    /**
     * Both ids come from intent extras and are only passed through to registerThirdParty.
     */
    private String openId;
    private String unionId;

    /**
     * Fills the widget fields that the listener, click, error and success methods later
     * dereference.
     */
    @Override
    public void findView(View view, Bundle savedInstanceState) {
        nextButton = FBIF(R.id.tv_registersetpw_next);
        titleView = FBIF(R.id.iv_bindphone_title);
        filterHintView = FBIF(R.id.tv_registersetpw_filterhint);
        passwordInput = FBIF(R.id.act_registersetpw_inputpw);
        loadingLayout = FBIF(R.id.fl_registersetpw_loading);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_authsetpw;
    }

    /**
     * Reads the third-party extras and, only when an avatar URL is present, fetches it off the
     * main thread.
     */
    @Override
    public void initDataBeforeView() {
        Intent intent = getActivity().getIntent();
        thirdKey = intent.getStringExtra("third_key");
        intent.getStringExtra("third_nick_name");
        thirdUrl = intent.getStringExtra("third_url");
        thirdKeyType = intent.getIntExtra("third_keytype",-1);
        unionId = intent.getStringExtra("third_unionId");
        openId = intent.getStringExtra("third_openId");
        if(!TextUtils.isEmpty(thirdUrl)){
            try{
                Thread thread = new Thread(){
                    @Override
                    public void run() {
                        super.run();
                        InputStream stream = null;
                        try {
                            // Any exception while opening or decoding is printed and swallowed, so
                            // the fragment continues with no avatar.
                            stream = BimpUtils.getImageStream(thirdUrl);
                            avatarBitmap = BitmapFactory.decodeStream(stream);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (stream != null) {
                                try {
                                    stream.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                };
                thread.start();
            }catch(Exception e){
                e.printStackTrace();
            }
        }

    }

    @Override
    public void initDataAfterView() {

    }

    /**
     * Wires the next button to onClick and keeps its enabled look in step with the password field.
     */
    @Override
    public void initListener() {
        BindingClickHelper.bindClick(nextButton,this);
        BindingClickHelper.bindTextChanges(passwordInput, new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence text) {
                // Counts raw characters, spaces included, so 'abcd efg' enables the button though
                // getPassword yields 7 characters; onClick repeats the full check.
                if (text.length() >= 8) {
                    nextButton.setClickable(true);
                    LoginUISettingHelper.setClick(nextButton);
                } else {
                    LoginUISettingHelper.setNoClick(nextButton);
                }
            }
        });
        CommonUtils.setInputFilter(passwordInput,filterHintView);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleView.setText( getString(R.string.str_login_e_setpw));
    }

    /**
     * Handles the next button plus the agreement and privacy ids, which open NormalWebViewActivity
     * with a title and a URL chosen by LoginConfig.api_env, ignoring case.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // 下一步
        if (id == R.id.tv_registersetpw_next) {
            // show the loading layout
            loadingLayout.showLoading();
            //隐藏键盘
            CommonUtils.hideSoftKeyboard(getActivity());
            // Accepts only a space-stripped password of 8 to 20 characters inclusive that also
            // passes isPasswordValid; 21 characters shows the toast and hides the loading shown
            // above.
            if(TextUtils.isEmpty(getPassword()) ||
                    getPassword().length()<8 ||
                    getPassword().length()>20 ||
                    !CommonUtils.isPasswordValid(getPassword())){
                ToastUtils.showCenterToast(ApplicationsHelper.getContext().getResources().getString(R.string.str_duia_d_erronlength));
                loadingLayout.showContent();
            }else{
                submitThirdRegister();
            }
        } else if (id == R.id.user_affair) {//用户协议
            String URL = "";
            if (LoginConfig.api_env.equalsIgnoreCase("rdtest")) {
                URL = "https://list.rd.app.example/userAgreement";
            } else if (LoginConfig.api_env.equalsIgnoreCase("test")) {
                URL = "https://list.test.app.example/userAgreement";
            } else if (LoginConfig.api_env.equalsIgnoreCase("release")) {
                URL = "https://list.app.example/userAgreement";
            }
            Intent intent = new Intent(getActivity(), NormalWebViewActivity.class);
            intent.putExtra("title", "《用户注册协议》");
            intent.putExtra("url", URL);
            startActivity(intent);
        } else if (id == R.id.user_Privacy) {//隐私条款
            String URL = "";
            if (LoginConfig.api_env.equalsIgnoreCase("rdtest")) {
                URL = "https://list.rd.app.example/policy";
            } else if (LoginConfig.api_env.equalsIgnoreCase("test")) {
                URL = "https://list.test.app.example/policy";
            } else if (LoginConfig.api_env.equalsIgnoreCase("release")) {
                URL = "https://list.app.example/policy";
            }
            Intent intent = new Intent(getActivity(), NormalWebViewActivity.class);
            intent.putExtra("title", "《隐私条款》");
            intent.putExtra("url", URL);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Presenter failure callback; returning the form to its content state lets the user retry.
     */
    @Override
    public void onError() {
        loadingLayout.showContent();
    }

    /**
     * When the page becomes visible while still loading, the spinner is cleared; the null check
     * covers a call made before the views are bound.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        //去掉loading框
        if(loadingLayout!=null&&loadingLayout.isLoading()){
            if(isVisibleToUser)
                loadingLayout.showContent();
        }

        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Null until a PageMetaEntity event with non-null title and key has been received.
     */
    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Trims and removes every space character, so ' ab cd ' becomes 'abcd'; other whitespace
     * inside the text is kept.
     */
    @Override
    public String getPassword() {
        return  passwordInput.getText().toString().trim().replaceAll(" ", "");
    }

    /**
     * Hides loading, records statistics and saves the user through LoginDataManager, then opens
     * RegisterEndActivity when IS_NEED_REGISTER_ENDVIEW is set, otherwise lets LoginManager finish
     * the login.
     */
    @Override
    public void onRegisterSuccess(UserInfoEntity user) {
        /*注册成功之后，直接登录*/
        loadingLayout.showContent();
        UmengTJHelper.tjRegisterSuccessUmg("第三方注册成功");
        TongjiUserHelper.setUserInfo(user.getId(), user.getMobile(),
                user.getEmail(), user.getStudentName(), user.username, "", "",
                "", "", "");
        LoginDataManager dataManager = LoginDataManager.getInstance();
        dataManager.insertUserInfo(getActivity(),user);
        if (LoginConstants.IS_NEED_REGISTER_ENDVIEW) {
            startActivity(new Intent(getActivity(),
                    RegisterEndActivity.class));
        } else {
            LoginManager.getInstance().finishLogin(getActivity());
        }
    }

    /**
     * Passing this fragment as the view lets RegisterPresenter read the getters and call back
     * onRegisterSuccess or onError.
     */
    @Override
    protected RegisterPresenter createPresenter(com.evdanix.tool_core.base.view.BaseView support) {
        return new RegisterPresenter(this);
    }

    /**
     * Stores the title as phone number and the key as auth code only when both are non-null;
     * otherwise the previous values stay.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void getPhone(PageMetaEntity event) {
        String phone = event.title;
        if (phone != null && event !=null && event.key !=null) {
            this.phoneNumber = phone;
            authCode = event.key;
        }
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void getPhone(PageValueEntity event) {
        String nickName = event.label;
        if (nickName != null && event !=null) {
            this.nickname = nickName;
        }
    }

    @Override
    public String getNickname() {
        return nickname;
    }

    @Override
    public String getAuthToken() {
        return authCode;
    }

    /**
     * Submits only when the avatar has been decoded and a key type was given. Otherwise no request
     * is made and the loading layout is hidden again.
     */
    public void submitThirdRegister(){
        loadingLayout.showLoading();
        try{
            //调用第三方注册
            if (avatarBitmap != null&&thirdKeyType!=-1) {
                Bitmap bitmapFinal =BimpUtils.createFramedPhoto(480, 480, avatarBitmap,1);
                // Always writes the same photo.png under the storage root, so each submit
                // overwrites the previous file.
                File f=new File(FileStorageUtils.getRootDir()+ "photo.png");
                BimpUtils.saveBitmap(bitmapFinal,f);
                // The request is asynchronous; loading stays up until onRegisterSuccess or onError
                // hides it.
                getPresenter().registerThirdParty(thirdKey,thirdKeyType,f,openId,unionId);
            } else {
                loadingLayout.showContent();
            }
        }catch (Exception e){
            e.printStackTrace();
            loadingLayout.showContent();
        }

    }
}
