package com.evdanix.tool_core.utils;

/**
 * File path rules shared by the download modules.
 */
public class FileUtils {

    /** Where the encrypted copy of a downloaded file is kept: beside it, with ".encrypt" added. */
    public static String getEncryptPath(String path) {
        return path + ".encrypt";
    }
}
