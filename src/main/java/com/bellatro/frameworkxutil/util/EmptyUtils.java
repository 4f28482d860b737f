/*
 * Same test as StringUtil.isEmpty: null or zero length counts as empty.
 */
package com.bellatro.frameworkxutil.util;

public class EmptyUtils {

    public static boolean isEmpty(String str) {
        return StringUtil.isEmpty(str);
    }
}
