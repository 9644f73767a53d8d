/*
 * Shared constants for the login module: image-flow request codes, route names, storage paths, a
 * group id list, a broadcast action and agreement page addresses for three environments. APPTYPE
 * is a mutable static read and written through its accessors, and the storage paths are computed
 * once when the class initializes.
 */
package duia.duiaapp.login.core.constant;

import android.os.Environment;

import com.evdanix.tool_core.helper.ApplicationsHelper;

import java.io.File;

public class Constants {
    public static final int RESULT_LOAD_IMAGE = 1;//0x01 打开图库
    public static final int TAKE_PICTURE = 0;//拍照上传
    public static final int CUT_PHOTO_REQUEST_CODE = 2;//剪切照片

    /*各开发路由*/
    public static final String MAIN = "main";
    public static final String DUIA = "duia";
    public static final String LOGIN = "login";
    public static final String DUIAAPP = "duia.duiaapp";
    public final int MAX_PIC_NUM = 3;
    public final int MAX_PIC_WIDTH = 88;          //图片压缩保存宽度，
    public final int MAX_PIC_HEIGHT = 125;        //图片压缩保存高度
    /**
     * Holds 0 until setAPPTYPE stores a value, and is shared by every caller.
     */
    public static int APPTYPE;
    /**
     * Built during class initialization from ApplicationsHelper.getContext(), so that context must
     * exist before the first access to a non-constant member. It is not final, but reassigning it
     * later leaves SDCARD and XLOGPATH unchanged, because they copied its value at initialization.
     */
    public static String str_privatePath = "Android/data/"+ApplicationsHelper.getContext().getPackageName();
    public static final String SDCARD=Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + str_privatePath ;
    /**
     * For a package named p this resolves to the external storage root followed by
     * /Android/data/p/duialog/log.
     */
    public static final String XLOGPATH=SDCARD + "/duialog/log";
    public static final String VIDEO_LIST = "videolist";
    public static final String CHOOSE_SKU = "choosesku";
    public static final String BROADCAST_ACTION_LOGOUT_SUCCESS = "duia.login.outside.logout.success";

    /**
     * Comma-separated ids kept as one string; it is not final, so it can be replaced at runtime.
     */
    public static String ALL_GROUPID = "1,2,10,3,4,5,6,7,8,9,17,18,19,3,4,12,13,14,15,16";


    public static int getAPPTYPE() {
        return APPTYPE;
    }

    public static void setAPPTYPE(int APPTYPE) {
        Constants.APPTYPE = APPTYPE;
    }

    /**
     * RELEASE, RD and TEST each list the same four pages (permissions, service agreement, privacy,
     * cancellation); this class holds no switch between them.
     */
    public static final String USER_PERMISSION_RELEASE = "https://mlist.app.example/specification";//用户权限解释
    public static final String USER_AFFAIR_URL_RELEASE="https://list.app.example/userAgreement";//用户服务协议
    public static final String USER_PRIVACY_RELEASE="https://list.app.example/policy";//用户隐私协议
    public static final String USER_LOGOUT_RELEASE="https://list.app.example/cancellation";//用户注销协议

    public static final String USER_PERMISSION_RD = "https://mlist.rd.app.example/specification";//用户权限解释
    public static final String USER_AFFAIR_URL_RD="https://list.rd.app.example/userAgreement";//用户服务协议
    public static final String USER_PRIVACY_RD="https://list.rd.app.example/policy";//用户隐私协议
    public static final String USER_LOGOUT_RD="https://list.rd.app.example/cancellation";//用户注销协议

    public static final String USER_PERMISSION_TEST = "https://mlist.test.app.example/specification";//用户权限解释
    public static final String USER_AFFAIR_URL_TEST="https://list.test.app.example/userAgreement";//用户服务协议
    public static final String USER_PRIVACY_TEST="https://list.test.app.example/policy";//用户隐私协议
    public static final String USER_LOGOUT_TEST="https://list.test.app.example/cancellation";//用户注销协议


}
