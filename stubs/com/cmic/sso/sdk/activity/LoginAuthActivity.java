/*
 * Stand-in for the carrier sign-in SDK's login page: a blank activity. Its buttons are the
 * handlers of RegistListener, which a test taps by name.
 */
package com.cmic.sso.sdk.activity;

import android.app.Activity;

public class LoginAuthActivity extends Activity {
}
