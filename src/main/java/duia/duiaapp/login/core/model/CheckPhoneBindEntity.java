package duia.duiaapp.login.core.model;

/**
 * Answer of wechat/checkPhoneBind: status 0, 1 or 2 and the nickname bound to the phone.
 */
public class CheckPhoneBindEntity {
    private int status;
    private String nickName;

    public int getStatus() {
        return status;
    }

    public String getNickName() {
        return nickName;
    }
}
