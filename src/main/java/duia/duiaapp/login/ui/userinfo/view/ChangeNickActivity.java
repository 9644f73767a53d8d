/*
 * Screen that edits the signed-in user's nickname, acting as the view for NicknamePresenter. The
 * title bar's confirm action hides the keyboard and asks the presenter to submit. The presenter
 * reads the entered text through getNickName. On success, onNickNameSaved updates the cached user
 * in LoginUserInfoHelper, persists it, reports a task through reflection and closes the screen.
 * UserInfoActivity re-reads that cached user in onResume, so the new name shows once this screen
 * finishes.
 */
package duia.duiaapp.login.ui.userinfo.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.evdanix.tool_core.base.basemvp.MvpActivity;
import com.evdanix.tool_core.base.view.BaseView;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.utils.CommonUtils;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.view.TitleView;
import duia.duiaapp.login.presenter.NicknamePresenter;

public class ChangeNickActivity extends MvpActivity<NicknamePresenter> implements ChangeNickView {
    private TitleView titleView;
    private EditText nickEdit;

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        titleView = (TitleView) FBIA(R.id.changenick_title);
        nickEdit = (EditText) FBIA(R.id.act_edit_user_username_et);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_change_nick;
    }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void initListener() {
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleView.setBgColor(R.color.cl_ffffff)
        .setMiddleTv("修改昵称",R.color.cl_333333)
        .setRightTv("确定", R.color.cl_47c88a,14, 10, new TitleView.OnClick() {
            @Override
            public void onClick(View v) {
                CommonUtils.hideSoftKeyboard((Context) ChangeNickActivity.this);
                // The presenter pulls the text itself through getNickName, so no value is passed
                // here.
                getPresenter().submitNickname();
            }
        })
        .setLeftImageView(R.drawable.v3_0_title_back_img_black, new TitleView.OnClick() {
            @Override
            public void onClick(View v) {
                CommonUtils.hideSoftKeyboard((Context) ChangeNickActivity.this);
                finish();
            }
        });

    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public String getUsername2() {
        // Reads the username from the cached login info, not from any field on this screen.
        return LoginUserInfoHelper.getInstance().getUserInfo().getUsername();
    }

    @Override
    public String getNickName() {
        // Drops every space, not just the ends, so " a b " gives "ab".
        return nickEdit.getText().toString().trim().replaceAll(" ","");
    }

    @Override
    protected NicknamePresenter createPresenter(BaseView baseView) {
        return new NicknamePresenter(this);
    }

    @Override
    public void onNickNameSaved(String newNickName) {
        CommonUtils.hideSoftKeyboard((Context) this);
        ToastUtils.showCenterToast("昵称修改成功");
        //更新用户信息
        LoginUserInfoHelper.getInstance().updateNickName(newNickName);
        // Runs after updateNickName so that the stored record holds the new name.
        LoginUserInfoHelper.getInstance().updateDB();
        //修改完昵称任务完成
        try {
            // The class is found by name at runtime. If it or the method cannot be found, or the
            // call throws, the error is only printed and finish still runs.
            Class<?> clazz = Class.forName("com.evdanix.tool_core.api.ReuseCoreApi");
            // Passes the user id with the fixed arguments 6 and 0.
            clazz.getDeclaredMethod("completeTasks",long.class ,int.class,int.class).invoke(clazz,LoginUserInfoHelper.getInstance().getUserId(),6,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }
}
