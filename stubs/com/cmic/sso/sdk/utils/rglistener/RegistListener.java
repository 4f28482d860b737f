/*
 * Stand-in for the carrier sign-in SDK's registry of custom login page buttons (no registry
 * serves the SDK here). The login page, or a test in its place, taps a handler by its name.
 */
package com.cmic.sso.sdk.utils.rglistener;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class RegistListener {

    private static final RegistListener instance = new RegistListener();

    private final Map<String, CustomInterface> handlers = new HashMap<>();

    public static RegistListener getInstance() {
        return instance;
    }

    public void add(String name, CustomInterface handler) {
        handlers.put(name, handler);
    }

    /**
     * A tap on the login page's button registered under name.
     */
    public void click(String name, Context context) {
        CustomInterface handler = handlers.get(name);
        if (handler != null) {
            handler.onClick(context);
        }
    }
}
