/*
 * Builds, but does not send, OkHttp requests from a URL and a parameter map. GET puts the entries
 * in the query string, POST sends them as a URL-encoded form, and file upload sends them as
 * multipart fields followed by a single file part. String.valueOf turns each value into text, so
 * an Integer 2 becomes "2" and a null value becomes "null".
 */
package com.bellatro.frameworkxutil.http.response;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 构建 get、post、文件上传请求
 */
public class RequestMethod {

    /**
     * get请求，参数拼接在地址后
     */
    public static Request createGetRequest(String url, HashMap<String, Object> paramsMap) {
        // HttpUrl.get throws IllegalArgumentException for a malformed URL, so a bad address fails
        // here before any request exists.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
            builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return new Request.Builder().url(builder.build()).get().build();
    }

    /**
     * post表单请求
     */
    public static Request createPostRequest(String url, HashMap<String, Object> paramsMap) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
            builder.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return new Request.Builder().url(url).post(builder.build()).build();
    }

    /**
     * 文件上传请求，参数作为表单字段，文件放在 paramKey 下
     */
    public static Request createFileRequest(String url, HashMap<String, Object> paramsMap, String paramKey, File file) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
            builder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // The file part follows every plain field, is typed application/octet-stream, and carries
        // the file's own name as its filename.
        builder.addFormDataPart(paramKey, file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        return new Request.Builder().url(url).post(builder.build()).build();
    }
}
