/*
 * Returns the external cache directory when external storage is mounted, falling back to the
 * internal cache directory when it is not or when getExternalCacheDir gives null.
 */
package com.bellatro.frameworkxutil.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class SdCardUtil {

    /**
     * 外部缓存目录，没有外部存储时用内部缓存目录
     */
    public static File getExternalCacheDir(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        return dir != null ? dir : context.getCacheDir();
    }
}
