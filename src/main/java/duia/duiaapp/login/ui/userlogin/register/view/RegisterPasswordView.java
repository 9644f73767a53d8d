package duia.duiaapp.login.ui.userlogin.register.view;

import com.evdanix.tool_core.base.view.BaseView;

/**
 * 用户注册设置密码
 */

public interface RegisterPasswordView extends BaseView {
}
