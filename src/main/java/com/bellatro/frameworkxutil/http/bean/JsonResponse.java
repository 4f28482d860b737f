/*
 * Holds a server reply that uses either status/message or code/msg, plus an unparsed data element.
 * isOk and isCode test the two success conventions separately, and getData converts data only when
 * asked.
 */
package com.bellatro.frameworkxutil.http.bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * 服务端返回的数据：status/message 或 code/msg，以及 data
 */
public class JsonResponse {
    private String status;
    private String message;
    private String code;
    private String msg;
    private JsonElement data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * status 为 "1" 表示成功
     */
    public boolean isOk() {
        return "1".equals(status);
    }

    /**
     * code 为 "200" 表示成功
     */
    public boolean isCode() {
        return "200".equals(code);
    }

    /**
     * 把 data 转换为指定类型
     */
    public <T> T getData(Class<T> cls) {
        // A new Gson is made per call; when the reply has no data field, Gson returns null here.
        return new Gson().fromJson(data, cls);
    }
}
