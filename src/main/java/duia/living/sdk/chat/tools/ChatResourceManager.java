/*
 * Holds two chat strings as shared constants: the default nickname and the VIP mark.
 */
package duia.living.sdk.chat.tools;

/**
 * 聊天资源：默认昵称与 VIP 标识
 */
public class ChatResourceManager {
    public static final String DEFAULTNICKNAME = "游客";
    public static final String VIP = "[VIP]";
}
