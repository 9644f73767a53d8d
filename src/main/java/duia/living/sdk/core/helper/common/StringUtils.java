package duia.living.sdk.core.helper.common;

/**
 * 字符串工具
 */
public class StringUtils {
    /** null and "null" read as "". */
    public static String subStrNull(String str) {
        return str == null || "null".equals(str) ? "" : str;
    }
}
