/*
 * Hashes the UTF-8 bytes of the text with MD5; on any failure it returns the input text unchanged.
 */
package duia.duiaapp.login.core.util;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * MD5 of a password, as 32 lower-case hex digits.
 */
public class Md5Util {
    public static String encoder(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // Signum 1 reads the digest as a positive number, and %032x puts back the leading
            // zeros BigInteger drops, so a digest starting 0x0a keeps its leading 0.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return text;
        }
    }
}
