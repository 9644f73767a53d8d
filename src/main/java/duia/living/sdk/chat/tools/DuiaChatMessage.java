package duia.living.sdk.chat.tools;

/**
 * 聊天消息
 */
public class DuiaChatMessage {
}
