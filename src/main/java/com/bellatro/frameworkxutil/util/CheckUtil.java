/*
 * Treats null and zero-length strings alike, through StringUtil.isEmpty.
 */
package com.bellatro.frameworkxutil.util;

public class CheckUtil {

    public static boolean isNull(String str) {
        return StringUtil.isEmpty(str);
    }
}
