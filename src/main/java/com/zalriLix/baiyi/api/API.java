/*
 * Base for the request classes: it builds three server base addresses from the baiyi.server system
 * property or a default, and sends GET, map-based POST and JSON POST calls through the shared
 * HttpRequest instance, each with a caller callback. Subclasses append paths to url, truckUrl and
 * h5Url and call the protected helpers.
 */
package com.zalriLix.baiyi.api;

import com.bellatro.frameworkxutil.http.HttpRequest;
import com.bellatro.frameworkxutil.http.requestCallback.ReqCallBack;

import java.util.HashMap;
import java.util.Map;

public class API {

    /**
     * Computed once when the class loads, so baiyi.server must be set before API or any subclass
     * is first touched; later changes to the property are not seen.
     */
    public static final String url = getUrl();

    public static final String truckUrl = getTruckUrl();

    public static final String h5Url = getH5Url();

    protected static final HttpRequest httpRequest = HttpRequest.getInstance();

    public static final boolean isRelease = false;

    /**
     * The server's address: the system property baiyi.server, or the test server.
     */
    private static String server() {
        return System.getProperty("baiyi.server", "https://www.test-server.example");
    }

    public static String getUrl() {
        return server() + "/test";
    }

    public static String getTruckUrl() {
        return server() + "/test/ch-api";
    }

    public static String getH5Url() {
        return server() + "/test/h5/by_chpp/driver_merge";
    }

    /**
     * The map is cast to HashMap, so callers must pass a HashMap or the cast throws.
     */
    protected static void doPostRequest(String urlRequest, Map<String, Object> hashMapParameters, ReqCallBack<String> callBack) {
        httpRequest.requestPostByAsyn(urlRequest, (HashMap) hashMapParameters, callBack);
    }

    protected static void doGetRequest(String urlRequest, Map<String, Object> parameters, ReqCallBack<String> callBack) {
        httpRequest.requestGetByAsyn(urlRequest, (HashMap) parameters, callBack);
    }

    protected static void doPostJsonRequest(String urlRequest, String jsonParameters, ReqCallBack<String> callBack) {
        httpRequest.requestPostJsonByAsyn(urlRequest, jsonParameters, callBack);
    }
}
