package pay.freelogin;

/**
 * String check of the pay module.
 */
public class CommonUtils {
    /** True for a string with text that is not "null". */
    public static boolean checkString(String str) {
        return str != null && str.trim().length() > 0 && !"null".equals(str.trim());
    }
}
