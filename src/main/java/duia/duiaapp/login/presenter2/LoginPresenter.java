/*
 * Drives the login flow for a LoginTokenView by turning a token, a login type and an optional
 * openId/accessToken into one of four OneKeyLoginMvpModel requests, then passing each callback
 * back to the view. login() first saves the token as the login phone and then routes the request.
 * Type 4 goes to thirdPartyLogin, but only when both openId and accessToken are non-empty. Other
 * types go to faceLogin when LoginConstants.FACE_CHECK_IS_OPEN is set, or to thirdLogin when it is
 * not. oneKeyLogin() is a separate entry point: it first reports registration statistics taken
 * from the LoginIntentHelper bundle or from saved preferences, then reads the token and type from
 * the view. Successful results go to the view through saveUserInfo or showUserInfo, and server
 * states -4, -5 and -6 branch into showLoginSuccess or FaceLoginHelper.
 */
package duia.duiaapp.login.presenter2;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.evdanix.frame.AppInfoFacade;
import com.evdanix.tool_core.base.basemvp.BasePresenter;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.AppPreferences;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.xntongji.XnTongjiUtils;
import com.google.gson.Gson;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.mvp.model.OneKeyLoginMvpModel;
import duia.duiaapp.login.core.constant.Constants;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.helper.FaceLoginHelper;
import duia.duiaapp.login.core.helper.LoginIntentHelper;
import duia.duiaapp.login.core.helper.PerfectWeixinHelper;
import duia.duiaapp.login.core.helper.UmengTJHelper;
import duia.duiaapp.login.core.model.OnekeyUserInfoEntity;
import duia.duiaapp.login.core.model.TongjiParamsEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.view.LoginTokenView;

public class LoginPresenter extends BasePresenter<OneKeyLoginMvpModel,LoginTokenView> {

    public LoginPresenter(LoginTokenView mvpView) {
        super(mvpView);
    }

    @Override
    protected OneKeyLoginMvpModel createModel() {
        return new OneKeyLoginMvpModel();
    }


    /**
     * 登录
     * @param loginToken
     * @param loginType
     * @param openId
     * @param accessToken
     */
    public void login(String loginToken, int loginType, String openId, String accessToken) {
        // Loading is shown before any branch is taken; the paths below report back through
        // saveUserInfo, showLoginError or the one-key callbacks, either right away or from the
        // asynchronous model callback.
        getView().showLoading();
        //保存phone
        AppPreferences.saveLoginPhone(loginToken);
        // The face-check flag only changes the non-type-4 path: with it on, other types use
        // faceLogin (loginWithPhone); with it off, they use thirdLogin (bindPhone). The type-4
        // handling is the same in both branches.
        if (LoginConstants.FACE_CHECK_IS_OPEN) {
            //开启人脸识别校验
            if (loginType == 4) {
                // Type 4 needs both openId and accessToken. For example, openId "abc" with an
                // empty accessToken sends no request; it shows the toast and calls
                // showLoginError(4, -1) at once.
                if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(accessToken)) {
                    // From this entry isRegister is always false, so oneKeyRegister is sent with
                    // false.
                    thirdPartyLogin(false,openId,accessToken);
                } else {
                    ToastUtils.showCenterToast("绑定失败,请稍后再试！");
                    getView().showLoginError(loginType, -1);
                }
            } else {
                faceLogin(loginToken, loginType);
            }

        } else {
            //没有人脸校验
            if (loginType == 4) {
                if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(accessToken)) {
                    thirdPartyLogin(false,openId,accessToken);
                } else {
                    ToastUtils.showCenterToast("绑定失败,请稍后再试！");
                    getView().showLoginError(loginType, -1);
                }
            } else {
                thirdLogin(loginToken, loginType);
            }
        }
    }



    /**
     * 第三方登录(绑定)
     *
     * @param phone
     * @param loginType
     */
    private void thirdLogin(String phone, int loginType) {
        // The first showLoginError argument here is 1 whatever loginType was passed in. The second
        // is -1 for a transport error or a missing model, and 1 for a server exception.
        if (getModel() != null) {
            getModel().bindPhone(phone, loginType, Constants.getAPPTYPE(),
                    CommonUtils.getClientInfo(ApplicationsHelper.getContext()),
                    LoginConstants.LOGINTYPE,
                    new MVPModelCallbacks<UserInfoEntity>() {
                        @Override
                        public void onSuccess(UserInfoEntity userInfoEntity) {
                            getView().saveUserInfo(userInfoEntity);
                        }

                        @Override
                        public void onError(Throwable e) {
                            getView().showLoginError(1, -1);
                            ToastUtils.showCenterToast(ApplicationsHelper.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                            Log.e("login模块", "登录-->三方登录-->ThirdLoginPresenter-->thirdLogin-->onError:" + e.getMessage());
                        }

                        @Override
                        public void onException(BaseModel userInfoBaseModel) {
                            getView().showLoginError(1, 1);
                            // A network error shows a fixed string resource, but a server
                            // exception shows the state message carried in the response.
                            ToastUtils.showCenterToast(userInfoBaseModel.getStateInfo());
                            Log.e("login模块", "登录-->三方登录-->ThirdLoginPresenter-->thirdLogin-->onException:" + userInfoBaseModel.getStateInfo());
                        }
                    });
        } else if (getView() != null) {
            getView().showLoginError(1,-1);
        }
    }


    /**
     * 调用一键登录的登录接口
     */
    public void oneKeyLogin() {
        // Statistics are reported before the request and with an empty userId, so the report
        // carries no user id.
        reportRegisterParams("");
        // The token and type are read from the view at call time, so the view must already hold
        // them when this runs.
        getModel().oneKeyLogin(getView().getLoginToken(), getView().getLoginType(), LoginConstants.LOGINTYPE,LoginConstants.REGISTER_SOURCE,
                 CommonUtils.getClientInfo(ApplicationsHelper.getContext()),
                new MVPModelCallbacks<OnekeyUserInfoEntity>() {
                    @Override
                    public void onSuccess(OnekeyUserInfoEntity onekeyUserInfoEntity) {
                        // A null entity or a null users field counts as a failure and calls
                        // onLoginFailed, even though the callback is onSuccess.
                        if(onekeyUserInfoEntity!=null&&onekeyUserInfoEntity.users!=null)
                        {
                            getView().showUserInfo(onekeyUserInfoEntity.users);
                            // resultType 2 sets the static LoginConstants.is_register_login flag;
                            // nothing in this class resets it.
                            if(onekeyUserInfoEntity.resultType==2)
                            {
                                //注册成功
                                LoginConstants.is_register_login=true;
                                Log.e("一键登录",">>>>>>>注册成功啦啦啦啦啦");
                            }
                        }else {
                            getView().onLoginFailed();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onLoginFailed();
                        UmengTJHelper.tjLoginErrorUmg("一键登录失败");//友盟统计登录错误
                        Log.e("login模块", "登录-->人脸密码登录-->OnekeyLoginPresenter-->oneKeyLogin-->onError:" + e.getMessage());
                    }

                    // The state picks the follow-up. -4 shows success. -6 calls onLoginStart and
                    // then starts face login. -5 does the same, unless
                    // LoginConstants.Internal_permissions is set, in which case the user info is
                    // shown directly. Any other state is reported as a failure to the view and to
                    // the analytics helper. Each branch casts getResInfo() to
                    // OnekeyUserInfoEntity, so for these states the response must carry that type.
                    @Override
                    public void onException(BaseModel onekeyUserInfoEntityBaseModel) {
                        //  添加人脸识别
                        if (onekeyUserInfoEntityBaseModel.getState() == -4) {
                            // -4 passes getUserInfoEntity() to showLoginSuccess, while -5 and -6
                            // pass the users field.
                            getView().showLoginSuccess(onekeyUserInfoEntityBaseModel.getState(), ((OnekeyUserInfoEntity) onekeyUserInfoEntityBaseModel.getResInfo()).getUserInfoEntity());
                        } else if (onekeyUserInfoEntityBaseModel.getState() == -6) {
                            getView().onLoginStart();
                            FaceLoginHelper.getInstance().startFaceLogin(-6, ((OnekeyUserInfoEntity) onekeyUserInfoEntityBaseModel.getResInfo()).users);
                        } else if (onekeyUserInfoEntityBaseModel.getState() == -5) {
                            getView().onLoginStart();
                            //判断内部测试
                            if (LoginConstants.Internal_permissions) {
                                //进入
                                getView().showUserInfo(((OnekeyUserInfoEntity) onekeyUserInfoEntityBaseModel.getResInfo()).users);
                            } else {
                                FaceLoginHelper.getInstance().startFaceLogin(-5, ((OnekeyUserInfoEntity) onekeyUserInfoEntityBaseModel.getResInfo()).users);
                            }
                        } else {
                            getView().onLoginFailed();
                            UmengTJHelper.tjLoginErrorUmg("一键登录失败");//友盟统计登录错误
                        }
                        Log.e("login模块", "登录-->人脸密码登录-->OnekeyLoginPresenter-->oneKeyLogin-->onException:" + onekeyUserInfoEntityBaseModel.getStateInfo());
                    }
                });
    }


    /**
     * 第三方登录(注册)
     * @param isRegister
     * @param  openId
     * @param accessToken
     */
    private void thirdPartyLogin(final boolean isRegister, String openId, String accessToken) {
        // Every failure path here uses 4 as the first showLoginError argument. A server exception
        // shows no toast, only the error callback and the log.
        if (getModel() != null) {
            getModel().oneKeyRegister(isRegister, Constants.getAPPTYPE(),
                    CommonUtils.getClientInfo(ApplicationsHelper.getContext()), LoginConstants.LOGINTYPE,openId, accessToken,
                    new MVPModelCallbacks<UserInfoEntity>() {
                        @Override
                        public void onSuccess(UserInfoEntity userInfoEntity) {
                            getView().saveUserInfo(userInfoEntity);
                        }

                        @Override
                        public void onError(Throwable e) {
                            getView().showLoginError(4, -1);
                            ToastUtils.showCenterToast(ApplicationsHelper.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                            Log.e("login模块", "登录-->三方登录-->ThirdLoginPresenter-->thirdLogin-->onError:" + e.getMessage());
                        }

                        @Override
                        public void onException(BaseModel userInfoBaseModel) {
                            getView().showLoginError(4, 1);
                            Log.e("login模块", "登录-->人脸三方登录-->ThirdLoginPresenter-->thirdLogin-->onException:" + userInfoBaseModel.getStateInfo());
                        }
                    });
        } else if (getView() != null) {
            getView().showLoginError(4,-1);
        }
    }


    /**
     * 人脸接口校验
     *
     * @param phone
     * @param loginType
     */
    public void faceLogin(String phone, int loginType) {
        if (getModel() != null) {
            getModel().loginWithPhone(phone, loginType, Constants.getAPPTYPE(),
                    CommonUtils.getClientInfo(ApplicationsHelper.getContext()),
                    LoginConstants.LOGINTYPE,
                    new MVPModelCallbacks<UserInfoEntity>() {
                        @Override
                        public void onSuccess(UserInfoEntity userInfoEntity) {
                            getView().saveUserInfo(userInfoEntity);
                        }

                        @Override
                        public void onError(Throwable e) {
                            getView().showLoginError(1, -1);
                            ToastUtils.showCenterToast(ApplicationsHelper.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                            Log.e("login模块", "登录-->人脸三方登录-->ThirdLoginPresenter-->thirdLogin-->onError:" + e.getMessage());
                        }

                        // State -4 calls showLoginSuccess with the response's UserInfoEntity. -6
                        // and -5 start FaceLoginHelper with that entity. Any other state toasts
                        // the state message. The casts require getResInfo() to be a UserInfoEntity
                        // for -4, -5 and -6.
                        @Override
                        public void onException(BaseModel userInfoBaseModel) {
                            //  添加人脸识别
                            if (userInfoBaseModel.getState() == -4) {
                                getView().showLoginSuccess(userInfoBaseModel.getState(), (UserInfoEntity) userInfoBaseModel.getResInfo());
                            } else if (userInfoBaseModel.getState() == -6) {
                                FaceLoginHelper.getInstance().startFaceLogin(-6, (UserInfoEntity) userInfoBaseModel.getResInfo());
                            } else if (userInfoBaseModel.getState() == -5) {
                                FaceLoginHelper.getInstance().startFaceLogin(-5, (UserInfoEntity) userInfoBaseModel.getResInfo());
                            } else {
                                ToastUtils.showCenterToast(userInfoBaseModel.getStateInfo());
                            }
                            // This runs after every branch above except -4, which has already
                            // called showLoginSuccess.
                            if (userInfoBaseModel.getState() != -4) {
                                getView().showLoginError(1, 1);
                            }
                            Log.e("login模块", "登录-->人脸三方登录-->ThirdLoginPresenter-->thirdLogin-->onException:" + userInfoBaseModel.getStateInfo());
                        }
                    });
        } else if (getView() != null) {
            getView().showLoginError(1,-1);
        }
    }



    /**
     * 上报注册、登录信息
     */
    private void reportRegisterParams(String userId) {
        TongjiParamsEntity tongjiParamsEntity;
        // Scene, position, sku, chatId and optionIds come from one of three sources, tried in
        // order. The first is the LoginIntentHelper bundle, used when it has a non-empty scene and
        // position. Next is the JSON string from AppPreferences.getTongjiParams(), parsed with
        // Gson into TongjiParamsEntity. Last are the fixed defaults: sku -1, scene "other",
        // position "r_other", and empty chatId and optionIds.
        Bundle bundle = LoginIntentHelper.getInstance().getBundle();
        // A bundle with a scene but an empty position fails this check and falls through to the
        // saved preferences.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("scene")) && !TextUtils.isEmpty(bundle.getString("position"))) {
            // Every source passes the same fixed "-1" strings and -1 int for the remaining
            // arguments, together with the PerfectWeixinHelper serial number and the given userId.
            XnTongjiUtils.setRegisterParams(ApplicationsHelper.getContext(), bundle.getInt("sku"), bundle.getString("scene"), bundle.getString("position"), PerfectWeixinHelper.getSerialNumber(), "-1", userId, "-1", -1, bundle.getString("chatId"), bundle.getString("optionIds"));
            // In debug builds only, a toast shows the scene and position that were chosen; its
            // prefix (11, 22 or 33) marks which source was used.
            if (AppInfoFacade.isDebug()) {
                Toast.makeText(ApplicationsHelper.getContext(), "11>>>scene:" + bundle.getString("scene") + ">>position:" + bundle.getString("position"), Toast.LENGTH_LONG).show();
                Log.e("login模块", "注册-->场景位置-->11>>scene:" + bundle.getString("scene") + ">>position:" + bundle.getString("position"));
            }
            Log.e("login模块", "注册-->用户注册-->RegisterPlanPresenter-->getWX:" + "-1" + ",getIsPlan:" + "-1");
        } else if (!TextUtils.isEmpty(AppPreferences.getTongjiParams())) {
            // The stored string is parsed only after the check above has shown it is non-empty.
            tongjiParamsEntity = new Gson().fromJson(AppPreferences.getTongjiParams(), TongjiParamsEntity.class);
            XnTongjiUtils.setRegisterParams(ApplicationsHelper.getContext(), tongjiParamsEntity.getSku(), tongjiParamsEntity.getScene(), tongjiParamsEntity.getPosition(), PerfectWeixinHelper.getSerialNumber(), "-1", userId, "-1", -1, tongjiParamsEntity.getChatId(), tongjiParamsEntity.getOptionIds());
            if (AppInfoFacade.isDebug()) {
                Toast.makeText(ApplicationsHelper.getContext(), "22>>>scene:" + tongjiParamsEntity.getScene() + ">>position:" + tongjiParamsEntity.getPosition(), Toast.LENGTH_LONG).show();
                Log.e("login模块", "注册-->场景位置-->22>>scene:" + tongjiParamsEntity.getScene() + ">>position:" + tongjiParamsEntity.getPosition());
            }
            Log.e("login模块", "注册-->用户注册-->RegisterPlanPresenter-->LoginIntentHelper.getInstance().getBundle() 为空");
        } else {
            XnTongjiUtils.setRegisterParams(ApplicationsHelper.getContext(), -1, "other", "r_other", PerfectWeixinHelper.getSerialNumber(), "-1", userId, "-1", -1, "", "");
            if (AppInfoFacade.isDebug()) {
                Toast.makeText(ApplicationsHelper.getContext(), "33>>>scene:other>>position:r_other", Toast.LENGTH_LONG).show();
                Log.e("login模块", "注册-->场景位置-->22>>scene:other>>position:r_other");
            }
            Log.e("login模块", "注册-->用户注册-->RegisterPlanPresenter-->LoginIntentHelper.getInstance().getBundle() 为空");
        }
    }
}
