/*
 * Stand-in for the carrier sign-in SDK's custom button handler (no registry serves the SDK here).
 */
package com.cmic.sso.sdk.utils.rglistener;

import android.content.Context;

public interface CustomInterface {
    void onClick(Context context);
}
