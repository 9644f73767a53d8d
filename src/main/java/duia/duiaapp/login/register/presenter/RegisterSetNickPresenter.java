/*
 * Handles the final registration step. checkNick filters the nickname locally, asks the server
 * whether it is free, and on success hands it to the view through submitNickname. userRegist first
 * records statistics parameters for the registration source, then sends the registration. Once it
 * succeeds, userRegist sets LoginConstants.is_register_login, starts a points-service query and
 * tells the view. Every failure path returns the view to its content state and shows a toast.
 */
package duia.duiaapp.login.register.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.evdanix.frame.AppInfoFacade;
import com.evdanix.tool_core.base.basemvp.BaseMvpPresenter;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.AppPreferences;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.xntongji.XnTongjiUtils;
import com.google.gson.Gson;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.register.model.RegisterUserModel;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.helper.LoginIntentHelper;
import duia.duiaapp.login.core.helper.PerfectWeixinHelper;
import duia.duiaapp.login.core.helper.UmengTJHelper;
import duia.duiaapp.login.core.model.TongjiParamsEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterInfoView;

import java.util.List;

public class RegisterSetNickPresenter extends BaseMvpPresenter<RegisterUserModel,RegisterInfoView> {


    public RegisterSetNickPresenter(RegisterInfoView baseView) {
        super(baseView);
    }

    @Override
    protected RegisterUserModel createModel() {
        return new RegisterUserModel();
    }

    public void checkNick() {
        //只允许中文、英文、数字、空格及部分符号
        String regex = "^[\u4E00-\u9FA5A-Za-z0-9!_@#¥*&?~ ]+$";
        // The regex is checked before the length, so an empty nickname never reaches the length
        // test: "" fails the + quantifier and gets the nickname-format toast.
        if(!getView().getNickname().matches(regex)){
            ToastUtils.showCenterToast(ApplicationsHelper.getApplication().getResources().getString(R.string.toast_d_login_nickerror));
            getView().showContentView();
            return;
        }
        // The limit is 10 UTF-16 chars. For example, "abcdefghijk" (11 chars) passes the regex but
        // is rejected here, while a ten-character Chinese nickname passes.
        if (getView().getNickname().length() > 10 ||TextUtils.isEmpty(getView().getNickname())) {
            ToastUtils.showCenterToast(ApplicationsHelper.getApplication().getResources().getString(R.string.str_duia_d_nickerron));
            getView().showContentView();
            return;
        }
        // The nickname is read from the view afresh at each step and in each callback, so every
        // use sees the field's current value.
        getModel().checkNick(getView().getNickname(), new MVPModelCallbacks<List<String>>() {
            @Override
            public void onSuccess(List<String> list) {
                Log.e("login模块", "注册-->检验昵称是否重复-->RegisterSetNickPresenter-->checkNick-->onSuccess");
                getView().submitNickname(getView().getNickname());
            }
            @Override
            public void onError(Throwable e) {
                getView().showContentView();
                ToastUtils.showToastAsync(ApplicationsHelper.getApplication().getResources().getString(R.string.str_duia_d_erroinfo));
                Log.e("login模块", "注册-->检验昵称是否重复-->RegisterSetNickPresenter-->checkNick-->onError:" + e.getMessage());
            }

            @Override
            public void onException(BaseModel baseModel) {
                getView().showContentView();
                // State -2 carries resInfo, and its toString is passed to the view as nickname
                // suggestions instead of a toast. Any other state shows its stateInfo.
                if (baseModel.getState() == -2) {
                    getView().showNickSuggestions(baseModel.getResInfo().toString());
                } else {
                    ToastUtils.showToastAsync(baseModel.getStateInfo());
                }
                Log.e("login模块", "注册-->检验昵称是否重复-->RegisterSetNickPresenter-->checkNick-->onException:" + baseModel.getStateInfo());
            }
        });
    }

    public void userRegist() {
        // Statistics parameters come from the first source available. The first choice is the
        // login intent bundle, if its scene and position are both non-empty. Next come the tongji
        // params saved as JSON in AppPreferences. Last are fixed defaults: scene "other", position
        // "r_other" and sku -1.
        Bundle bundle = LoginIntentHelper.getInstance().getBundle();
        if (bundle != null&&!TextUtils.isEmpty(bundle.getString("scene"))&&!TextUtils.isEmpty(bundle.getString("position"))){
            // Debug builds also toast and log the chosen scene and position.
            if (AppInfoFacade.isDebug()){
                Toast.makeText(ApplicationsHelper.getApplication(),"11>>scene:"+bundle.getString("scene")+">>position:"+bundle.getString("position"),Toast.LENGTH_LONG).show();
                Log.e("login模块", "注册-->场景位置-->11>>scene:"+bundle.getString("scene")+">>position:"+bundle.getString("position"));
            }
            // sku is read from the bundle with getInt, and chatId and optionIds with getString.
            // The phone value comes from the view, and the remaining slots are fixed -1 values.
            XnTongjiUtils.setRegisterParams(ApplicationsHelper.getApplication(),bundle.getInt("sku"),bundle.getString("scene"),bundle.getString("position"), PerfectWeixinHelper.getSerialNumber()
                    ,"-1" , getView().getPhoneValue(),"-1",-1, bundle.getString("chatId"),bundle.getString("optionIds"));
            Log.e("login模块", "注册-->用户注册-->RegisterPlanPresenter-->getWX:"+-1+",getIsPlan:"+-1);
        }else if (!TextUtils.isEmpty(AppPreferences.getTongjiParams())){
            // The saved string is parsed into TongjiParamsEntity with Gson. This branch is taken
            // only when the string is non-empty.
            TongjiParamsEntity entity = new Gson().fromJson(AppPreferences.getTongjiParams(),TongjiParamsEntity.class);
            XnTongjiUtils.setRegisterParams(ApplicationsHelper.getApplication(),entity.getSku(),entity.getScene(),entity.getPosition(), PerfectWeixinHelper.getSerialNumber()
                ,"-1" , getView().getPhoneValue(),"-1",-1, entity.getChatId(),entity.getOptionIds());
            if (AppInfoFacade.isDebug()){
                Toast.makeText(ApplicationsHelper.getApplication(),"22>>scene:"+entity.getScene()+">>position:"+entity.getPosition(),Toast.LENGTH_LONG).show();
                Log.e("login模块", "注册-->场景位置-->22>>scene:"+entity.getScene()+">>position:"+entity.getPosition());
            }
            Log.e("login模块", "注册-->用户注册-->RegisterPlanPresenter-->LoginIntentHelper.getInstance().getBundle() 为空");
        }else{
            // This path is reached, for example, by a bundle that has a scene but an empty
            // position when no params are saved.
            XnTongjiUtils.setRegisterParams(ApplicationsHelper.getApplication(),-1,"other","r_other", PerfectWeixinHelper.getSerialNumber()
                    ,"-1" , getView().getPhoneValue(),"-1",-1, "","");
            if (AppInfoFacade.isDebug()){
                Toast.makeText(ApplicationsHelper.getApplication(),"33>>scene:other"+">>position:r_other",Toast.LENGTH_LONG).show();
                Log.e("login模块", "注册-->场景位置-->22>>scene:other"+">>position:r_other");
            }
            Log.e("login模块", "注册-->用户注册-->RegisterPlanPresenter-->LoginIntentHelper.getInstance().getBundle() 为空");
        }
        // setRegisterParams has run on every branch before this request, so the parameters are in
        // place whichever source was used.
        getModel().userRegist(getView().getPhoneValue(),
                getView().getPasswordValue(),
                getView().getNickname(),
                LoginConstants.REGISTER_SOURCE,
                CommonUtils.getUniqueId(ApplicationsHelper.getApplication()),
                getView().getCodeValue(),
                1, new MVPModelCallbacks<UserInfoEntity>() {
                    @Override
                    public void onSuccess(UserInfoEntity userInfoEntity) {
                        Log.e("login模块", "注册-->用户注册-->RegisterSetNickPresenter-->userRegist-->onSuccess:");
                        // The flag is set before the view is told, so code that reacts to
                        // onRegisterSuccess already sees it.
                        LoginConstants.is_register_login=true;

                        // The points check runs asynchronously and is not awaited.
                        // onRegisterSuccess is called straight after it starts, so
                        // integralRegistered may still hold its old value at that point.
                        requestIntegral(userInfoEntity.getMobile());
                        getView().onRegisterSuccess(userInfoEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().showContentView();
                        // Both failure paths record the same analytics event and restore the
                        // content view. They differ only in the toast: a generic network message
                        // here, the server's stateInfo in onException.
                        UmengTJHelper.tjRegisterErrorUmg("手机号注册失败");
                        ToastUtils.showToastAsync(ApplicationsHelper.getApplication().getResources().getString(R.string.str_duia_d_erroinfo));
                        Log.e("login模块", "注册-->用户注册-->RegisterSetNickPresenter-->userRegist-->onError:" + e.getMessage());
                    }

                    @Override
                    public void onException(BaseModel baseModel) {
                        getView().showContentView();
                        UmengTJHelper.tjRegisterErrorUmg("手机号注册失败");
                        ToastUtils.showCenterToast(baseModel.getStateInfo());
                        Log.e("login模块", "注册-->用户注册-->RegisterSetNickPresenter-->userRegist-->onException:" + baseModel.getStateInfo());
                    }

                    // Stores whether the mobile is registered with the points service in
                    // AppPreferences.integralRegistered (IntegralRegisterSucDialog clears it); failures
                    // leave it unchanged and go to BaseObserver's default handling.
                    void requestIntegral(String mobile) {
                        // The integral service from ServiceGenerator is used here, with
                        // RxSchedulers.compose applied before subscribing.
                        ServiceGenerator.getIntegralService(LoginApi.class).checkRegister(mobile)
                                .compose(RxSchedulers.compose())
                                .subscribe(new BaseObserver<Boolean>() {
                                    @Override
                                    protected void onSuccess(Boolean registered) {
                                        AppPreferences.integralRegistered = registered;
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                    }

                                    @Override
                                    protected void onException(BaseModel baseModel) {
                                        super.onException(baseModel);
                                    }
                                });
                    }
                });

    }

}
