/*
 * Receives a successful or failed quick-login result from QuickLogin, or the switch-login button
 * tap.
 */
package com.zendero.quicklogin;

public interface QuickLoginCallback {
    void quickLoginSuccess(QuickLoginResult result);

    void quickLoginFailed(QuickLoginResult result);

    void onSwitchLogin();
}
