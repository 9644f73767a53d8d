/*
 * Named priority levels, each a fixed integer from 500 to 9000, rising in declaration order. The
 * setter changes the value on the shared enum constant, so the new value is seen throughout the
 * process.
 */
package app.popup;

public enum PuwPriority {

    /**
     * 新增收货地址
     */
    ORDER_ADD_ADDRESS(500),
    /**
     * 版本更新弹窗
     */
    VERSION_UPDATE(1000),
    /**
     * 新用户福利
     */
    NEW_USER_FULI(2000),
    SKU_DOWN(3000),
    /**
     * 重要消息弹窗
     */
    IMPORTANCE_NOTIFY(4000),
    /**
     * 正式课推送
     */
    FORMAL_CLASS_ALERT(5000),
    /**
     * 公开课直播推送
     */
    OPEN_LIVE_ALERT(6000),
    /**
     * 引导打开通知权限
     */
    OPEN_NOTIFICATION_PERMISSION(6500),
    /**
     * 弹窗进应用市场
     */
    GOOD_REPUUTATION_APP_MARKET(7000),
    VIP_SHARE(8000),
    /**
     * 选科弹窗
     */
    SUBJECT_SELECT(9000),
    ;


    private int mPriority;

    PuwPriority(int mPriority) {
        this.mPriority = mPriority;
    }

    public int getmPriority() {
        return mPriority;
    }

    public void setmPriority(int mPriority) {
        this.mPriority = mPriority;
    }
}
