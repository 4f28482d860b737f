/*
 * Stand-in for the carrier sign-in SDK's AuthnHelper (no registry serves the SDK, and a sign-in
 * service is not rebuilt here). No carrier can be reached, so every token reply is a failure,
 * unless whoever plays the carrier's part has set the reply to give with setTokenReply.
 */
package com.cmic.sso.sdk.auth;

import android.content.Context;
import android.content.Intent;

import com.cmic.sso.sdk.activity.LoginAuthActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthnHelper {

    private static final int NO_CARRIER = 200010;
    private static final String NO_CARRIER_DESC = "无法连接运营商网络";

    private static JSONObject tokenReply;

    private final Context context;

    private AuthnHelper(Context context) {
        this.context = context;
    }

    public static AuthnHelper getInstance(Context context) {
        return new AuthnHelper(context.getApplicationContext());
    }

    /**
     * The carrier's part: the reply that getTokenExp gives from now on; null for the failure.
     */
    public static void setTokenReply(JSONObject reply) {
        tokenReply = reply;
    }

    public void setTimeOut(long timeOut) {
    }

    public void setDebugMode(boolean debugMode) {
    }

    /**
     * Pre-login: its reply carries desc.
     */
    public void umcLoginPre(String appId, String appKey, TokenListener listener) {
        listener.onGetTokenComplete(failure("desc"));
    }

    /**
     * Opens the login page and answers the token reply.
     */
    public void getTokenExp(String appId, String appKey, String loginType, TokenListener listener) {
        Intent intent = new Intent(context, LoginAuthActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        listener.onGetTokenComplete(tokenReply != null ? tokenReply : failure("resultDesc"));
    }

    private static JSONObject failure(String descKey) {
        try {
            return new JSONObject().put("resultCode", NO_CARRIER).put(descKey, NO_CARRIER_DESC);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
