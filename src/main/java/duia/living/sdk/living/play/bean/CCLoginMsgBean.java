package duia.living.sdk.living.play.bean;

/**
 * CC 登录时的自定义 UA（以 JSON 发送）
 */
public class CCLoginMsgBean {
    public int userVip;
    public String liveFlag;
    public int platform;
    public int level;
    public String imeiCode;
    public int appType;
}
