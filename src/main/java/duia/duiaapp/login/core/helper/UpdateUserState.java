package duia.duiaapp.login.core.helper;

import com.tencent.mars.xlog.Log;

/**
 * Reports failures of the user-state requests made at login.
 */
public class UpdateUserState {
    public static void getUserVipStudentError() {
        Log.e("login模块", "登录-->获取学员/VIP信息失败");
    }
}
