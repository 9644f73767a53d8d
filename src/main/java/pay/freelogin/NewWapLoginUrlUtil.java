package pay.freelogin;

import android.net.Uri;

import com.evdanix.frame.AppInfoFacade;
import com.evdanix.frame.LoginFacade;

import pay.clientZfb.paypost.creater.PayCreater;

/**
 * Address of a wap page opened already signed in: the wap host's "wap/freeLogin" with the page
 * type (1 pay page of a sku, 2 commodity, 53 consult, 54, 72, 73 book shop, ...), the user's
 * token, the app type and the set WapLoginFree fields.
 */
public class NewWapLoginUrlUtil {
    public static String getWapUrl(String type, WapLoginFree param) {
        Uri.Builder builder = Uri.parse(getWapHost() + "wap/freeLogin").buildUpon()
                .appendQueryParameter("type", type)
                .appendQueryParameter("appType", String.valueOf(AppInfoFacade.getVersionCode()))
                .appendQueryParameter("userId", String.valueOf(LoginFacade.getUserId2()));
        String token = PayCreater.getInstance().callBack.getToken();
        if (CommonUtils.checkString(token)) builder.appendQueryParameter("token", token);
        if (param != null) {
            append(builder, "sku", param.getSku());
            append(builder, "comId", param.getComId());
            append(builder, "channel", param.getChannel());
            append(builder, "scene", param.getScene());
            append(builder, "position", param.getPosition());
            append(builder, "serialNumber", param.getSerialNumber());
            append(builder, "idfaOrImei", param.getIdfaOrImei());
        }
        return builder.build().toString();
    }

    private static void append(Uri.Builder builder, String key, String value) {
        if (CommonUtils.checkString(value)) builder.appendQueryParameter(key, value);
    }

    public static String getWapHost() {
        switch (AppInfoFacade.getEnvType()) {
            case 127474:
                return "http://m.test.eduportal.example/";
            case 193010:
                return "http://m.rd.eduportal.example/";
            default:
                return "https://m.eduportal.example/";
        }
    }
}
