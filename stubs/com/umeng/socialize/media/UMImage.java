/*
 * Stand-in for the share SDK's image (no registry serves the SDK here): made from a url or from a
 * resource id. The stand-in's send intent carries text only, so it keeps neither.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int resId) {
    }
}
