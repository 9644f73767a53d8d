package com.evdanix.qbank_transfer;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdanix.frame.LoginFacade;

/**
 * 题库的服务端开关配置，保存在 SharedPreferences "qbank_server_config" 中
 */
public class QbankServerConfig {

    private static final String FILENAME = "qbank_server_config";

    private static volatile QbankServerConfig instance;

    private final SharedPreferences sp;

    private QbankServerConfig(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
    }

    public static QbankServerConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (QbankServerConfig.class) {
                if (instance == null) {
                    instance = new QbankServerConfig(context);
                }
            }
        }
        return instance;
    }

    /**
     * 开启时跳转题库首页由宿主处理（本地广播），否则反射进入题库模块
     */
    public boolean isEnabled() {
        return sp.getBoolean("enabled", false);
    }

    /**
     * 用户是否已登录
     */
    public boolean isLogin() {
        return LoginFacade.isLogin2();
    }

    /**
     * 报告页是否以图片分享
     */
    public boolean isShareImgOpen() {
        return sp.getBoolean("share_img_open", false);
    }

    public boolean isImageShareEnabled() {
        return isShareImgOpen();
    }

    /**
     * 是否开启错题导出
     */
    public boolean isErrorExportEnabled() {
        return sp.getBoolean("error_export_enabled", false);
    }
}
