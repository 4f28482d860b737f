/*
 * Stand-in for the carrier sign-in SDK's reply listener (no registry serves the SDK here).
 */
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {
    void onGetTokenComplete(JSONObject json);
}
