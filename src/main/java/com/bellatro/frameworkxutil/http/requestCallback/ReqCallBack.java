package com.bellatro.frameworkxutil.http.requestCallback;

import com.bellatro.frameworkxutil.http.bean.JsonResponse;

/**
 * 请求结果回调，结果在主线程送达
 */
public interface ReqCallBack<T> {

    /**
     * 请求成功
     */
    void onReqSuccess(JsonResponse result);

    /**
     * 请求失败
     *
     * @param code     status 或 code，网络错误时为空
     * @param errorMsg message 或 msg
     */
    void onReqFailed(String code, String errorMsg);
}
