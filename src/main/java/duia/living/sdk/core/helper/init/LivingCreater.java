/*
 * One eagerly built instance holds the host's app type and CC login type for the live module.
 */
package duia.living.sdk.core.helper.init;

/**
 * 直播模块初始化参数：宿主应用的 appType 与 CC 登录方式
 */
public class LivingCreater {
    private static final LivingCreater instance = new LivingCreater();

    public int appType;
    public String ccLoginType = "1";

    public static LivingCreater getInstance() {
        return instance;
    }
}
