package com.evdanix.onlineconfig.util;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * Where update packages are downloaded, and the version-name comparison for updates.
 */
public class FileDirs {
    public static File getDir() {
        File dir = Utils.getApp().getExternalFilesDir("download");
        if (dir == null) {
            dir = new File(Utils.getApp().getFilesDir(), "download");
        }
        return dir;
    }

    /**
     * True when version a is newer than b, comparing the numbers of the dotted names in turn
     * ("4.2.1" is newer than "4.2" and "4.1.9-Beta"); any other characters are ignored.
     */
    public static boolean isNewerVersion(String a, String b) {
        if (a == null || a.isEmpty()) return false;
        if (b == null || b.isEmpty()) return true;
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long na = i < pa.length ? number(pa[i]) : 0;
            long nb = i < pb.length ? number(pb[i]) : 0;
            if (na != nb) return na > nb;
        }
        return false;
    }

    private static long number(String part) {
        String digits = part.replaceAll("\\D.*$", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
