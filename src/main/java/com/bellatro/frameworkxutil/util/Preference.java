/*
 * Lazily creates a single shared Preference with double-checked locking on the volatile field, and
 * writes strings to the app's default SharedPreferences using the static context from init. init
 * must run before putString, because that context is only set there. apply() commits the write
 * asynchronously.
 */
package com.bellatro.frameworkxutil.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * 保存在应用默认 SharedPreferences 中的键值
 */
public class Preference {

    private static volatile Preference preference;

    private static Context context;

    /**
     * 应用启动时调用一次
     */
    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Preference getInstance() {
        if (preference == null) {
            synchronized (Preference.class) {
                if (preference == null) {
                    preference = new Preference();
                }
            }
        }
        return preference;
    }

    public void putString(String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
