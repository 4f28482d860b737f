/*
 * Initializes the HTTP layer and the preference store once per process, before any activity
 * starts, by calling their static init methods.
 */
package com.zalriLix.baiyi;

import android.app.Application;

import com.bellatro.frameworkxutil.http.HttpRequest;
import com.bellatro.frameworkxutil.util.Preference;

public class BaiyiApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Before anything else: API's static fields call HttpRequest.getInstance().
        HttpRequest.init(this);
        Preference.init(this);
    }
}
