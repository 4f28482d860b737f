package com.zendero.quicklogin;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Follows the application's activities and keeps the carrier's login page while it is open, so
 * that it can be closed when the user switches to another way of logging in.
 */
public class ActivityManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Package of the carrier sign-in SDK, whose activity is the quick login page.
     */
    private static final String CARRIER_SDK_PACKAGE = "com.cmic.sso.sdk";

    private Activity quickLoginActivity;

    public ActivityManager(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * 关闭运营商的一键登录页面
     */
    public void closeQuickLoginActivity() {
        if (quickLoginActivity != null) {
            quickLoginActivity.finish();
            quickLoginActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity.getClass().getName().startsWith(CARRIER_SDK_PACKAGE)) {
            quickLoginActivity = activity;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == quickLoginActivity) {
            quickLoginActivity = null;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
