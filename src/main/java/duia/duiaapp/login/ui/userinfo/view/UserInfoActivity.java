/*
 * Account screen for the signed-in user, acting as the view for AvatarPresenter. It shows the
 * avatar, username, masked mobile number and nickname from LoginUserInfoHelper. It refreshes them
 * on every resume, so edits made on screens it opens appear on return. Each row click first needs
 * a network connection. The rows open nickname editing, a password flow through
 * RetrievePhoneActivity, an avatar dialog, a school screen found by class name, or logout. Photo
 * results come back through onActivityResult into a PhotoPickHelper. That helper hands a file to
 * the presenter, whose success callback stores the new URL, persists it and refreshes the views.
 */
package duia.duiaapp.login.ui.userinfo.view;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.tool_core.base.basemvp.MvpActivity;
import com.evdanix.tool_core.base.view.BaseView;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ImageHelper;
import com.evdanix.tool_core.helper.PermissionHelper;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.tool_core.utils.ImageUrlUtils;
import com.evdanix.tool_core.utils.PhotoPickHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.immersionbar.ImmersionBar;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.constant.Constants;
import duia.duiaapp.login.core.helper.LoginConfig;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.view.TitleView;
import duia.duiaapp.login.core.view.UserPhotoEditDialog;
import duia.duiaapp.login.presenter.AvatarPresenter;
import duia.duiaapp.login.ui.logout.LogoutActivity;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrievePhoneActivity;

import java.io.File;
import java.util.List;

public class UserInfoActivity extends MvpActivity<AvatarPresenter> implements UserInfoView {
    /**
     * These are compared with the code the photo dialog reports: 0 means take a photo, 1 means
     * pick one.
     */
    public static int PHOTO_TAKE = 0;
    public static int PHOTO_PICK = 1;

    private TitleView titleView;
    private SimpleDraweeView avatarView;
    private TextView usernameView, mobileView, nicknameView;
    private RelativeLayout editNameLayout, editPasswordLayout, schoolLayout, logoutLayout;
    private PhotoPickHelper photoHelper;

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        titleView = (TitleView) FBIA(R.id.userinfo_title);
        avatarView = (SimpleDraweeView) FBIA(R.id.act_user_center_photo);
        usernameView  = (TextView) FBIA(R.id.act_user_center_username);
        mobileView  = (TextView) FBIA(R.id.user_info_username);
        nicknameView = (TextView) FBIA(R.id.user_info_view_username_nickname);
        editNameLayout  = (RelativeLayout) FBIA(R.id.user_infor_edit_user_name);
        editPasswordLayout = (RelativeLayout) FBIA(R.id.act_user_info_password_edit);
        logoutLayout = (RelativeLayout) FBIA(R.id.act_user_info_logout);
        schoolLayout = (RelativeLayout) FBIA(R.id.act_user_school_edit);
        // The logout row appears only when LoginConfig.ifShouldLogout is set.
        if(LoginConfig.ifShouldLogout) {
            logoutLayout.setVisibility(View.VISIBLE);
        } else logoutLayout.setVisibility(View.GONE);

        // The school row appears only when the app type is 1.
        if(Constants.getAPPTYPE() == 1) {
            schoolLayout.setVisibility(View.VISIBLE);
        } else schoolLayout.setVisibility(View.GONE);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Uses the bar created by super.initImmersionBar, then applies the transparent style with
        // light icons through init().
        ImmersionBar mImmersionBar = this.mImmersionBar;
        mImmersionBar.transparentStatusBar();
        mImmersionBar.statusBarDarkFont(false);
        mImmersionBar.navigationBarDarkIcon(false);
        mImmersionBar.init();
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(editNameLayout, this);
        BindingClickHelper.bindClick(editPasswordLayout, this);
        BindingClickHelper.bindClick(avatarView, this);
        BindingClickHelper.bindClick(schoolLayout, this);
        BindingClickHelper.bindClick(logoutLayout, this);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleView.setBgColor(R.color.cl_00000000)
        .setMiddleTv("我的账户",R.color.cl_ffffff)
        .setLeftImageView(R.drawable.v3_0_title_back_img_white, new TitleView.OnClick() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The views fill first, then the photo helper is created. photoHelper exists only after
        // this line, and onActivityResult and the open methods depend on it.
        refreshUserInfo();
        initPhotoHelper();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded whatever its request code, leaving the helper to match its own
        // requests.
        photoHelper.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Checked before any branch, so with no connection even the nickname screen does not open.
        if(!CommonUtils.isNetworkAvailable()) {
            ToastUtils.showCenterToast(ApplicationsHelper.getContext().getString(R.string.str_duia_d_net_error_tip));
            return;
        }

        if (viewId == R.id.user_infor_edit_user_name) {
            Intent NickIntent = new Intent(this, ChangeNickActivity.class);
            startActivity(NickIntent);
        } else if(viewId == R.id.act_user_info_password_edit) {
            Intent intent = new Intent(UserInfoActivity.this, RetrievePhoneActivity.class);
            // Changing a password starts in RetrievePhoneActivity with the mode "changePW", not in
            // ChangePwActivity directly.
            intent.putExtra("retrieveType", "changePW");
            startActivity(intent);
        } else if(viewId == R.id.act_user_center_photo) {
            UserPhotoEditDialog dialog = new UserPhotoEditDialog(this,R.style.UIKit_Dialog_Fixed);
            dialog.setOnPositionClickListener(new UserPhotoEditDialog.OnPositionClickListener() {
                @Override
                public void onClick(int p_code) {
                    if (p_code == PHOTO_TAKE) {
                        // Taking a photo asks for camera and both storage permissions. Picking
                        // from the album asks only for the storage pair.
                        PermissionHelper.requestPermissions(UserInfoActivity.this, new PermissionHelper.PermissionCallback() {
                            @Override
                            public void onGranted() {
                                openCamera();
                            }
                            @Override
                            public void onDenied(List<String> deniedPermissions) {
                                ToastUtils.showCenterToast("权限获取失败");
                            }
                        }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }else if(p_code == PHOTO_PICK) {
                        PermissionHelper.requestPermissions(UserInfoActivity.this, new PermissionHelper.PermissionCallback() {
                            @Override
                            public void onGranted() {
                                openAlbum();
                            }

                            @Override
                            public void onDenied(List<String> deniedPermissions) {
                                ToastUtils.showCenterToast("权限获取失败");
                            }
                        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                }
            });
            dialog.show();
        } else if(viewId == R.id.act_user_school_edit) {
            try {
                // The school screen is resolved by name at runtime. If the class is absent, the
                // error is printed and nothing opens.
                Class clazz = Class.forName("com.evdanix.duiaapp.school_roll.school.view.SchoolInfoActivity");
                Intent intent = new Intent(this, clazz);
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else if(viewId == R.id.act_user_info_logout) {
            // Passes the user id and mobile number as extras, then closes this screen.
            startActivity(new Intent(this, LogoutActivity.class).putExtra("userId", LoginUserInfoHelper.getInstance().getUserId()).putExtra("myphone", LoginUserInfoHelper.getInstance().getUserInfo().mobile));
            finish();
        }

    }

    private void refreshUserInfo() {
        // When logged out, or when the cached info is null, the views keep whatever they showed
        // before.
        if (LoginUserInfoHelper.getInstance().isLogin() && LoginUserInfoHelper.getInstance().getUserInfo() != null) {
            UserInfoEntity loginInfo = LoginUserInfoHelper.getInstance().getUserInfo();
            if(!TextUtils.isEmpty(loginInfo.getPicUrl())) {
                // Collapses every "//r" into "/r", so "a//r/1.png" becomes "a/r/1.png", before
                // building the full URL.
                String url = loginInfo.getPicUrl().replace("//r", "/r");
                ImageHelper.loadImage(avatarView, ImageUrlUtils.getFullUrl(url), R.drawable.duiaapp_wode_empty_user_pic);
            } else {
                // With no picture URL, the placeholder is set as a stretched background instead of
                // being loaded as an image.
                avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
                avatarView.setBackgroundResource(R.drawable.duiaapp_wode_empty_user_pic);
            }
            usernameView.setText(loginInfo.getUsername());
            mobileView.setText(CommonUtils.maskMiddle(loginInfo.getMobile()));
            // The nickname row shows the username, the same value as usernameView, so a name saved
            // by ChangeNickActivity shows in both.
            nicknameView.setText(loginInfo.getUsername());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, which is how changes from the nickname and avatar
        // flows become visible.
        refreshUserInfo();
    }

    private void initPhotoHelper() {
        photoHelper = new PhotoPickHelper(this, new PhotoPickHelper.OnPhotoResultListener() {
            @Override
            public void onResult(File fileFromCamera, Uri uriFromAlbum) {
                // Uploads the File argument; the Uri argument is not passed on.
                getPresenter().uploadAvatar(fileFromCamera);
            }
        },true);
    }

    public void openCamera() {
        // The null check covers calls made before initView has created the helper.
        if (photoHelper != null)
            photoHelper.openCamera();
    }

    public void openAlbum() {
        if (photoHelper != null)
            photoHelper.openAlbum();
    }

    @Override
    protected AvatarPresenter createPresenter(BaseView baseView) {
        return new AvatarPresenter(this);
    }

    @Override
    public void onAvatarUpdated(String url) {
        // The URL is made full before it is stored, so the cached picUrl holds the full form.
        url = ImageUrlUtils.getFullUrl(url);
        ToastUtils.showToastText("修改成功");
        LoginUserInfoHelper.getInstance().updatePic(url);
        // Persists only after updatePic, and the refresh then reads the updated cache.
        LoginUserInfoHelper.getInstance().updateDB();
        refreshUserInfo();
        //更头像任务完成
        try {
            // The class and method are found by reflection. Any failure is only printed, and the
            // avatar change already made stays in place.
            Class<?> clazz = Class.forName("com.evdanix.tool_core.api.ReuseCoreApi");
            clazz.getDeclaredMethod("completeTasks",long.class ,int.class,int.class)
                    .invoke(clazz,LoginUserInfoHelper.getInstance().getUserId(),7,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
