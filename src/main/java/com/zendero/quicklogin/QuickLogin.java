/*
 * Drives carrier one-tap login through the AuthnHelper SDK and reports the outcome to a
 * QuickLoginCallback. init sets the SDK timeout and registers handlers for three custom buttons on
 * the SDK login screen: switch login, explain quick login, and call a support number. onQuickLogin
 * sends a pre-login request and then a token request, both with this object as listener. Each
 * response arrives in onGetTokenComplete, which drops pre-login responses and turns the others
 * into a QuickLoginResult.
 */
package com.zendero.quicklogin;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;
import com.cmic.sso.sdk.utils.rglistener.CustomInterface;
import com.cmic.sso.sdk.utils.rglistener.RegistListener;

import org.json.JSONObject;

public class QuickLogin implements TokenListener {
    private AuthnHelper mAuthnHelper;
    private ActivityManager mLoginActivityManager;
    private RegistListener mRegistListener;
    private Application mContext;
    private QuickLoginCallback mCallback;

    /**
     * This is set again on every response, so it only describes the most recent one.
     */
    private boolean isPreLogin = false;


    public QuickLogin(Application mContext) {
        init(mContext, null);
    }


    public QuickLogin(Application mContext, QuickLoginCallback callback) {
        init(mContext, callback);
    }

    /**
     * The handlers are registered with the RegistListener singleton under ids that match buttons
     * on the SDK login screen.
     */
    private void init(Application context, QuickLoginCallback callback) {
        this.mContext = context;
        this.mCallback = callback;
        this.mLoginActivityManager = new ActivityManager(mContext);

        mRegistListener = RegistListener.getInstance();
        mAuthnHelper = AuthnHelper.getInstance(mContext.getApplicationContext());
        // The SDK timeout is given in milliseconds: 8 * 1000 is 8 seconds.
        mAuthnHelper.setTimeOut(8 * 1000);
        mAuthnHelper.setDebugMode(true);

        //后台自定义切换
        mRegistListener.add("umcsdk_switch_button_login", new CustomInterface() {
            @Override
            public void onClick(Context context) {
                // Closes the quick-login screen first so the callback's alternate login is not
                // covered by it.
                mLoginActivityManager.closeQuickLoginActivity();
                if (mCallback != null) {
                    mCallback.onSwitchLogin();
                }
            }
        });

        //后台自定义切换
        mRegistListener.add("umcsdk_switch_button_aq", new CustomInterface() {
            @Override
            public void onClick(Context context) {
                Intent intent = new Intent(context, ExplainActivity.class);
                context.startActivity(intent);
            }
        });

        //后台自定义切换
        mRegistListener.add("umcsdk_switch_button_custom", new CustomInterface() {
            @Override
            public void onClick(Context context) {
                // From Android M on, the call starts only if CALL_PHONE is already granted.
                // Otherwise the tap does nothing and no permission is requested. Below M, the
                // permission is granted at install.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int callPhonePermission = context.
                            checkSelfPermission(Manifest.permission.CALL_PHONE);
                    if (callPhonePermission == PackageManager.PERMISSION_GRANTED) {

                        Intent call = new Intent(Intent.ACTION_CALL);
                        call.setData(Uri.parse("tel:4000000000"));
                        context.startActivity(call);
                    }
                } else {
                    Intent call = new Intent(Intent.ACTION_CALL);
                    call.setData(Uri.parse("tel:4000000000"));
                    context.startActivity(call);
                }
            }
        });
    }

    /**
     * Both requests report to onGetTokenComplete. The pre-login reply carries "desc" and is
     * discarded there, so only the token reply reaches the callback.
     */
    public void onQuickLogin(String appKey, String secret) {
        mAuthnHelper.umcLoginPre(appKey, secret, this);
        mAuthnHelper.getTokenExp(appKey, secret, "4", this);
    }


    @Override
    public void onGetTokenComplete(JSONObject json) {
        // A null response is ignored, and no callback fires.
        if (json != null) {
            boolean desc = false;
            int resultCode = 0;
            String resultDesc = null;
            String authType = null;
            String authTypeDec = null;
            String openId = null;
            String token = null;

            // Only the presence of "desc" matters. Any response that has it is treated as the
            // pre-login reply and stops here.
            if (json.has("desc")) {
                desc = json.optBoolean("desc", false);
                isPreLogin = true;
            } else {
                isPreLogin = false;
            }

            if (isPreLogin) {
                return;
            }
            // Fields that are missing stay null or 0, and the result's getters turn the null
            // strings into "".
            if (json.has("resultCode")) {
                resultCode = json.optInt("resultCode");
            }
            if (json.has("resultDesc")) {
                resultDesc = json.optString("resultDesc");
            }
            if (json.has("authType")) {
                authType = json.optString("authType");
            }
            if (json.has("authTypeDec")) {
                authTypeDec = json.optString("authTypeDec");
            }
            if (json.has("openId")) {
                openId = json.optString("openId");
            }
            if (json.has("token")) {
                token = json.optString("token");
            }
            QuickLoginResult result = new QuickLoginResult(authType, authTypeDec, resultCode, resultDesc, desc, openId, token);
            // 103000 is the only success code. A response without resultCode keeps 0 and is
            // reported as a failure.
            if (resultCode == 103000) {
                if (mCallback != null)
                    mCallback.quickLoginSuccess(result);
            } else {
                if (mCallback != null)
                    mCallback.quickLoginFailed(result);
            }
        }
    }
}
