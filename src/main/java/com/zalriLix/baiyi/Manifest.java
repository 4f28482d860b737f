/*
 * Holds one permission name string, scoped to this app's package id.
 */
package com.zalriLix.baiyi;

public final class Manifest {

    public static final class permission {
        public static final String baiyi = "getui.permission.GetuiService.com.zalriLix.baiyi";
    }
}
