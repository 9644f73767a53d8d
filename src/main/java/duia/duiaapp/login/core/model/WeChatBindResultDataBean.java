/*
 * Holds the nickname and account named in a WeChat bind answer. Both are set once in the
 * constructor and there are no setters, so an instance never changes. It is Serializable, so it
 * can travel in an Intent.
 */
package duia.duiaapp.login.core.model;

import java.io.Serializable;

/**
 * The WeChat account a bind answer names.
 */
public class WeChatBindResultDataBean implements Serializable {
    private String nickName;
    private String account;

    public WeChatBindResultDataBean(String nickName, String account) {
        this.nickName = nickName;
        this.account = account;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAccount() {
        return account;
    }
}
