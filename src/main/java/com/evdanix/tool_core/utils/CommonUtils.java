package com.evdanix.tool_core.utils;

import java.util.Collection;

public class CommonUtils {

    public static boolean checkString(String str) {
        return CommonUtils2.isValidString(str);
    }

    public static boolean checkList(Collection<?> list) {
        return CommonUtils2.isNotEmptyList(list);
    }
}
