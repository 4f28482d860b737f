/*
 * Keeps one shared OkHttpClient behind a lazily created singleton and sends asynchronous GET, form
 * POST, JSON POST and file-upload requests through it. init must run before getInstance, which
 * otherwise throws. Each request method builds a Request, enqueues it with a JsonCallback that
 * gets the stored context, a main-looper Handler, the caller's ReqCallBack and JsonResponse.class,
 * and returns the Call to the caller.
 */
package com.bellatro.frameworkxutil.http;

import android.content.Context;
import android.os.Handler;

import com.bellatro.frameworkxutil.R;
import com.bellatro.frameworkxutil.http.bean.JsonResponse;
import com.bellatro.frameworkxutil.http.requestCallback.JsonCallback;
import com.bellatro.frameworkxutil.http.requestCallback.ReqCallBack;
import com.bellatro.frameworkxutil.http.response.RequestMethod;
import com.bellatro.frameworkxutil.http.ssl.HttpsUtils;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpRequest {
    //JSON 媒体类型
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private Context context;
    private OkHttpClient mOkHttpClient;
    private Handler okHttpHandler;

    /**
     * Volatile so that, with the double-checked locking in init, other threads never see a partly
     * constructed instance.
     */
    private static volatile HttpRequest httpRequest;

    //初始化HttpRequest
    public HttpRequest(Context context) {
        // When built through init this is the application context, so the singleton never holds
        // the caller's Activity.
        this.context = context;

        // The raw resource stream is passed to HttpsUtils, and the client below uses the socket
        // factory and trust manager it returns.
        InputStream bks = context.getApplicationContext().getResources().openRawResource(R.raw.owner);
        HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory(null, bks, "KEYSTORE_PASSWORD");

        // Connect, read and write each time out after 10 seconds.
        mOkHttpClient = new OkHttpClient().newBuilder()
                .sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS).build();

        // Bound to the main looper, and handed to every JsonCallback the request methods create.
        okHttpHandler = new Handler(context.getMainLooper());
    }

    /**
     * 初始化请求对象初始化
     */
    public static HttpRequest init(Context context) {
        // The unsynchronized check skips locking once the instance exists; the inner check stops
        // two racing threads from each building one.
        if (httpRequest == null) {
            synchronized (HttpRequest.class) {
                if (httpRequest == null) {
                    httpRequest = new HttpRequest(context.getApplicationContext());
                }
            }
        }
        // A later init call with a different context gets the existing instance, and its context
        // is ignored.
        return httpRequest;
    }

    /**
     * 获取请求对象实例
     */
    public static HttpRequest getInstance() {
        // getInstance never creates the instance itself, so calling it before init fails here.
        if (httpRequest == null) {
            throw new IllegalStateException(HttpRequest.class.getSimpleName() +
                    " is not initialized, call init(..) method first.");
        }
        return httpRequest;
    }

    /**
     * get异步请求
     */
    public <T> Call requestGetByAsyn(String url, HashMap<String, Object> paramsMap, final ReqCallBack<T> callBack) {
        Request request = RequestMethod.createGetRequest(url, paramsMap);
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new JsonCallback<T>(context, okHttpHandler, callBack, JsonResponse.class));
        return call;
    }


    /**
     * post异步请求
     */
    public <T> Call requestPostByAsyn(String url, HashMap<String, Object> paramsMap, final ReqCallBack<T> callBack) {
        Request request = RequestMethod.createPostRequest(url, paramsMap);
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new JsonCallback<T>(context, okHttpHandler, callBack, JsonResponse.class));
        return call;
    }

    /**
     * json传输 post方式
     */
    public <T> Call requestPostJsonByAsyn(String url, String json, final ReqCallBack<T> callBack) {
        // The JSON string is sent unchanged with the UTF-8 JSON media type, and nothing checks
        // that it is valid JSON.
        RequestBody body = RequestBody.create(JSON, json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new JsonCallback<T>(context, okHttpHandler, callBack, JsonResponse.class));
        return call;
    }

    /**
     * 异步上传文件
     */
    public <T> Call requestPostAsynFile(String url, HashMap<String, Object> paramsMap, String paramKey,
                                        File file, final ReqCallBack<T> callBack) {
        Request request = RequestMethod.createFileRequest(url, paramsMap, paramKey, file);
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new JsonCallback<T>(context, okHttpHandler, callBack, JsonResponse.class));
        return call;
    }

}
