/*
 * Runs the steps that follow a successful sign-in and the steps of signing out, through one shared
 * instance. login() stores the user and either opens the phone-binding screen or asks
 * LoginPresenter for student data. The presenter then calls back into showStudentLogin,
 * showVipLogin or showUserInfo, and each of these ends in finishLogin and then onLoginSuccess.
 * Those callbacks use the context saved by login(), so login() must run first. For sign-out,
 * refreshLoginState sends a request through the presenter, which calls setLoginEnabled; that
 * resets the user, notifies the listeners and clears WebView cookies and databases.
 */
package duia.duiaapp.login.session;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.evdanix.library.duia_utils.SharedPreferencesUtils;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.AppPreferences;
import com.evdanix.tool_core.helper.EventBusUtils;
import com.evdanix.tool_core.helper.ServerTimeSync;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.tool_core.utils.DateFormatHelper;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.helper.LoginIntentHelper;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.login.database.LoginDataManager;
import duia.duiaapp.login.database.threelogin.ThreeLoginInserter;
import duia.duiaapp.login.model.misc.CodeHolder;
import duia.duiaapp.login.model.misc.Reserved;
import duia.duiaapp.login.session.presenter.LoginPresenter;
import duia.duiaapp.login.ui.userinfo.view.DuiaAuthLoginActivity;
import duia.duiaapp.login.ui.userlogin.bind.view.BindPhoneActivity;
import duia.duiaapp.login.ui.userlogin.login.view.LoginSuccessView;

/***********
 * 登录成功后，需要调用的方法
 */

public class LoginManager implements LoginSuccessView {
    /**
     * Marked volatile so the double-checked locking in getInstance never lets another thread see a
     * half-built instance.
     */
    private static volatile LoginManager instance;

    /**
     * Set only by login() and read later by the presenter callbacks; it stays null until login()
     * has run once.
     */
    Context context;

    private LogoutListener logoutListener;

    /**
     * Built with this manager as the view, so each presenter result comes back to the
     * LoginSuccessView methods below.
     */
    private LoginPresenter presenter = new LoginPresenter(this);

    private ClearListener clearListener;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        // The first check avoids taking the lock once the instance exists; the second check inside
        // the lock stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * The order is fixed: local broadcast, toast, saving the account row, remembering the mobile
     * number for password login, the optional auth screen, and lastly the CodeHolder(1) event.
     */
    private void onLoginSuccess() {
        sendLoginBroadcast();
        //登录成功
        ToastUtils.showCenterToast(ApplicationsHelper.getContext().getString(R.string.toast_d_login_success));
        saveUserInfo(ApplicationsHelper.getContext(), LoginUserInfoHelper.getInstance().getUserInfo());

        AppPreferences.setLoginPwAccount(LoginUserInfoHelper.getInstance().getUserInfo().getMobile());
        openDuiaAuthLogin(ApplicationsHelper.getContext());
        //最后发通知
        EventBusUtils.post(new CodeHolder(1));
    }

    /**
     * The broadcast stays inside this app's process; the action is the package name plus
     * ".loginSuccess", and it carries the intent helper's bundle under "scheme".
     */
    public static void sendLoginBroadcast() {
        Intent intent = new Intent();
        intent.putExtra("scheme", LoginIntentHelper.getInstance().getBundle());
        intent.setAction(ApplicationsHelper.getContext().getPackageName() + ".loginSuccess");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(ApplicationsHelper.getContext()).sendBroadcast(intent);
    }

    /************判断用户是否绑定手机*******************/
    public void login(Context mContext, UserInfoEntity data) {
        // Kept for the asynchronous callbacks, which have no context of their own.
        this.context = mContext;
        // The user is stored before branching, so the binding screen and the later callbacks can
        // read it.
        LoginUserInfoHelper.getInstance().setUserInfo(data);
        // No mobile number: open binding, and add isSetNick when the username is empty too. Mobile
        // but no username: open binding with jump=2. Both present: request student info.
        if (TextUtils.isEmpty(data.getMobile())) {
            Intent intent = new Intent(mContext, BindPhoneActivity.class);
            intent.putExtra("userId", data.getId());
            if (TextUtils.isEmpty(data.getUsername()))
                intent.putExtra("isSetNick", true);
            // NEW_TASK lets the activity start even when the given context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else {
            if (TextUtils.isEmpty(data.getUsername())) {//没有昵称，跳转到绑定页面
                Intent intent = new Intent(mContext, BindPhoneActivity.class);
                intent.putExtra("userId", data.getId());
                intent.putExtra("jump", 2);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } else {
                //去请求学生信息
                presenter.loadStudentInfo(data);
                CommonUtils.hideSoftKeyboard(context);
            }
        }
    }


    @Override
    public void showUserInfo(UserInfoEntity userInfo) {
        // Reached when the student request returns an exception result; old stored users are
        // cleared so that only this one remains.
        LoginDataManager.getInstance().clearUsers();
        LoginDataManager.getInstance().insertUserInfo(context, userInfo);
        finishLogin(context);
    }

    private void saveUserInfo(Context mContext, UserInfoEntity userInfoEntity) {
        // Failures are caught and printed so that the rest of onLoginSuccess still runs.
        try {
            ThreeLoginInserter.insertThreeLogin(mContext, userInfoEntity.getUsername(), userInfoEntity.getId(), userInfoEntity.getQqNum(),
                    userInfoEntity.getPicUrl(), userInfoEntity.getPassword(), userInfoEntity.getMobile(),
                    userInfoEntity.getSex(), userInfoEntity.getLoginToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openDuiaAuthLogin(Context mContext) {
        // 带有授权登录参数时打开授权登录页面
        String auth = LoginIntentHelper.getInstance().getBundle().getString("DUIA_AUTH_LOGIN");
        // The auth screen opens only when the login bundle holds a non-empty DUIA_AUTH_LOGIN
        // string.
        if (TextUtils.isEmpty(auth)) {
            return;
        }
        Intent intent = new Intent(mContext, DuiaAuthLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /********************
     * 用户登出的操作
     * @param isInvalid true 时回调清除监听
     **********/
    @Override
    public void setLoginEnabled(boolean isInvalid) {
        //设置用户信息为未登录
        LoginUserInfoHelper.getInstance().resetUserInfo();
        // The clear listener fires only when isInvalid is true; refreshLoginState passes false, so
        // that path skips it.
        if (isInvalid && clearListener != null) {
            clearListener.onClear();
        }
        //logout
        if (logoutListener != null) {
            logoutListener.onLogout();
        }
        clearWebData();
    }

    //清除Web缓存数据
    private void clearWebData() {
        try {
            // Before Lollipop, CookieSyncManager must be created before cookies are changed and
            // must be synced afterwards; newer versions use removeSessionCookies and flush.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(ApplicationsHelper.getContext());
            }
            CookieManager mCookieManager = CookieManager.getInstance();
            mCookieManager.setAcceptCookie(true);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                mCookieManager.removeSessionCookie();
            } else {
                mCookieManager.removeSessionCookies(null);
            }
            String cookies = mCookieManager.getCookie(".evdanix.com");
            // All cookies are removed only when the cookie domain still has a non-empty cookie
            // string; otherwise only session cookies are dropped.
            if (CommonUtils.isValidString(cookies)) {
                mCookieManager.removeAllCookie();
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
            } else {
                mCookieManager.flush();
            }
            // Deletes the WebView database files as well; any exception in this method is ignored.
            ApplicationsHelper.getContext().deleteDatabase("webview.db");
            ApplicationsHelper.getContext().deleteDatabase("webviewCache.db");
        } catch (Exception e) {

        }

    }

    public void refreshLoginState(LogoutListener callback) {
        // When no user is logged in, no request is sent and the callback is not stored.
        if (LoginUserInfoHelper.getInstance().isLogin()) {
            presenter.loadLoginToken(LoginUserInfoHelper.getInstance().getUserId(), false);
            this.logoutListener = callback;
        }
    }

    @Override
    public void showStudentLogin(UserInfoEntity userInfo, StudentIEntity studentInfo) {

        // A student id of 0 counts as no student, so VIP info is requested with 0. Otherwise the
        // name and id are copied onto the stored user first.
        if (studentInfo == null || studentInfo.getStudentId() == 0) {
            //如果没有studentInfo直接跳转到vipinfo
            presenter.loadVipInfo(userInfo, 0);
        } else {
            LoginUserInfoHelper.getInstance().getUserInfo().setStudentName(studentInfo.getName());
            LoginUserInfoHelper.getInstance().getUserInfo().setStudentId(studentInfo.getStudentId());
            presenter.loadVipInfo(userInfo, studentInfo.getStudentId());
        }

    }

    @Override
    public void showVipLogin(UserInfoEntity userInfo, UserVipEntity vipInfo) {
        // With VIP data, the database row is replaced by the updated user. With null, an empty VIP
        // entity is set in memory and the database is not written.
        if (vipInfo != null) {
            LoginDataManager.getInstance().clearUsers();
            LoginUserInfoHelper.getInstance().updateVipEntity(vipInfo);
            LoginDataManager.getInstance().insertUserInfo(context, LoginUserInfoHelper.getInstance().getUserInfo());
            finishLogin(context);
        } else {
            UserVipEntity vipEntity = new UserVipEntity();
            LoginUserInfoHelper.getInstance().updateVipEntity(vipEntity);
            finishLogin(context);
        }
    }

    public void finishLogin(Context context) {
        //记录登录日期
        long currentTimeMillis = ServerTimeSync.getCurrentTimeMillis();
        // The server-synced time is formatted as a dotted year.month.day string and saved as the
        // last login date.
        String str = DateFormatHelper.formatDate(currentTimeMillis, "yyyy.MM.dd");
        SharedPreferencesUtils.putData(context, "duia_login", str, 0);
        // The sid is saved before the in-memory user info is reset on the next step.
        AppPreferences.saveUserInfoSid(LoginUserInfoHelper.getInstance().getUserInfo().getSid());
        //去除静态的UserInfo的信息
        LoginUserInfoHelper.getInstance().resetUserInfoFormRAM();
        // After a registration, the login token is handled first. Both of its callbacks continue
        // the same way, so success and failure both reach onLoginSuccess.
        if (LoginConstants.is_register_login) {//如果是注册的话
            LoginUserInfoHelper.getInstance().handleLoginToken(new LoginUserInfoHelper.SuccessLoginTokenCallback() {
                @Override
                public void faileLoginTokenCallback(int code) {
                    onLoginSuccess();
                    EventBusUtils.post(new Reserved());
                }

                @Override
                public void okLoginTokenCallback() {
                    onLoginSuccess();
                    EventBusUtils.post(new Reserved());
                }
            });
        } else {
            onLoginSuccess();
            // Reserved is always posted after onLoginSuccess, so it comes after the CodeHolder(1)
            // event.
            EventBusUtils.post(new Reserved());
        }

    }


    //登出监听
    public interface LogoutListener {
        void onLogout();
    }

    //清除数据监听
    public interface ClearListener {
        void onClear();
    }
}
