/*
 * Screen for changing a password, acting as the view for PasswordPresenter. Two text-change
 * listeners keep newPwValid and confirmPwValid current. The title bar's confirm action runs
 * verifyInputs, which calls the presenter only when every check passes. The presenter reads values
 * through getOldPassword and getConfirmPassword. On success, onPasswordChanged shows a toast and
 * closes the screen.
 */
package duia.duiaapp.login.ui.userinfo.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.evdanix.tool_core.base.TextChangeListener;
import com.evdanix.tool_core.base.basemvp.MvpActivity;
import com.evdanix.tool_core.base.view.BaseView;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.utils.CommonUtils;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.view.TitleView;
import duia.duiaapp.login.presenter.PasswordPresenter;

public class ChangePwActivity extends MvpActivity<PasswordPresenter> implements ChangePwView {

    private EditText oldPwEdit,newPwEdit,confirmPwEdit;
    /**
     * Updated only from text-change callbacks, and both start false. A field is valid only after
     * its text has changed to 6 or more characters, not counting spaces.
     */
    private boolean newPwValid,confirmPwValid;
    private TitleView titleView;

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        titleView = (TitleView) FBIA(R.id.changepw_title);
        oldPwEdit = (EditText) FBIA(R.id.act_edit_user_password_old);
        newPwEdit = (EditText) FBIA(R.id.act_edit_user_password_new);
        confirmPwEdit = (EditText) FBIA(R.id.act_edit_user_password_reword);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_change_pw;
    }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void initListener() {
        // Registered in initListener, so the flags only start tracking text typed after this
        // point.
        BindingClickHelper.bindTextChanges(confirmPwEdit, new TextChangeListener() {
                @Override
                public void onTextChanged(CharSequence s) {
                    // Counts the text with spaces removed, matching what is submitted.
                    if(s.toString().trim().replaceAll(" ","").length() < 6) confirmPwValid = false;
                    else confirmPwValid = true;
                }
        });

        BindingClickHelper.bindTextChanges(newPwEdit, new TextChangeListener() {
                @Override
                public void onTextChanged(CharSequence s) {
                    if(s.toString().trim().replaceAll(" ","").length() < 6) newPwValid = false;
                    else newPwValid = true;
                }
        });
    }

    /**
     * The checks run in a fixed order and each shows its own toast: any field blank, then either
     * new field under 6 characters, then a mismatch. Only the first failing check is reported.
     */
    public void verifyInputs() {
        if(TextUtils.isEmpty(confirmPwEdit.getText().toString().trim()) ||
                TextUtils.isEmpty(newPwEdit.getText().toString().trim()) || TextUtils.isEmpty(oldPwEdit.getText().toString().trim()) || oldPwEdit.getText().length() <= 0){
            ToastUtils.showCenterToast("请填写您的密码");
            return;
        }

        // For example, a new password of "abc def" counts 6 characters with spaces removed, so its
        // flag is true.
        if(!(confirmPwValid && newPwValid)){
            ToastUtils.showCenterToast("请输入至少6位的密码");
            return;
        }

        // This compares trimmed text with inner spaces kept, so "abc def" and "abcdef" do not
        // match here even though both getters would return "abcdef".
        if(confirmPwEdit.getText().toString().trim().equals(newPwEdit.getText().toString().trim())) {
            // The new password is not passed along; the presenter reads the confirmation, which
            // equals it at this point.
            getPresenter().submitPassword();
        }else{
            ToastUtils.showCenterToast("两次输入密码不一致");
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleView.setBgColor(R.color.cl_ffffff)
        .setMiddleTv("修改密码",R.color.cl_333333)
        .setRightTv("确定", R.color.cl_47c88a,14, 10, new TitleView.OnClick() {
            @Override
            public void onClick(View v) {
                // Runs validation first instead of calling the presenter directly.
                verifyInputs();
            }
        })
        .setLeftImageView(R.drawable.v3_0_title_back_img_black, new TitleView.OnClick() {
            @Override
            public void onClick(View v) {
                CommonUtils.hideSoftKeyboard((Context) ChangePwActivity.this);
                finish();
            }
        });

    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public String getConfirmPassword() {
        // Removes every space. For example, " ab c " gives "abc".
        return confirmPwEdit.getText().toString().trim().replaceAll(" ","");
    }

    @Override
    protected PasswordPresenter createPresenter(BaseView baseView) {
        return new PasswordPresenter(this);
    }

    @Override
    public void onPasswordChanged() {
        // Hides the keyboard before the toast and finish so it does not stay open over the
        // previous screen.
        CommonUtils.hideSoftKeyboard((Context) this);
        ToastUtils.showCenterToast("新密码修改成功");
        finish();
    }

    @Override
    public String getOldPassword() {
        // Uses the same space stripping as the confirmation field.
        return oldPwEdit.getText().toString().trim().replaceAll(" ","");
    }
}
