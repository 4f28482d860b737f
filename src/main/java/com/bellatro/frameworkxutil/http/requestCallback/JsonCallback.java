/*
 * Delivers the result of an OkHttp call to one ReqCallBack listener. The listener always runs as a
 * Runnable posted to the given Handler, so it runs on that handler's thread and never directly on
 * OkHttp's thread. A failed call or a non-2xx response becomes a failure with a fixed message. A
 * 2xx body is parsed by Gson into the class given at construction and cast to JsonResponse; its
 * status or code decides whether onReqSuccess or onReqFailed fires. On every failure delivery,
 * connectivity is checked again and a toast is shown if the device is offline.
 */
package com.bellatro.frameworkxutil.http.requestCallback;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.bellatro.frameworkxutil.http.bean.JsonResponse;
import com.bellatro.frameworkxutil.util.NetworkUtil;
import com.bellatro.frameworkxutil.util.StringUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class JsonCallback<T> implements Callback {

	private Context context;
	private Gson mGson;
	private ReqCallBack<T> mListener;
	/**
	 * Gson target type for the body. The result is cast to JsonResponse, so any other type raises
	 * ClassCastException, which the catch turns into a generic failure.
	 */
	private Class<?> mClass;
	private Handler mDeliveryHandler;

	/**
	 * 构造函数
	 */
	public JsonCallback(Context context, Handler deliveryHandler, ReqCallBack<T> listener, Class<?> cla) {
		this.context      = context;
		mGson             = new Gson();
		this.mListener    = listener;
		this.mClass       = cla;
		this.mDeliveryHandler = deliveryHandler;
	}

	@Override
	public void onFailure(Call call, IOException e) {
		// Connectivity is checked when the failure happens, to choose between the offline message
		// and the generic one.
		if (!NetworkUtil.checkConnection(context)) {
			failedCallBack("", "当前网络无法连接服务器，请检查网络设置", mListener);
		} else {
			failedCallBack("", "网络异常", mListener);
			e.printStackTrace();
		}
	}

	@Override
	public void onResponse(Call call, Response response) throws IOException {
		// The body is read in full before the status check so it can be logged in both branches.
		String result        = response.body().string();
		String url           = call.request().url().toString();
		if (response.isSuccessful()) {
			successCallBack(result, mListener);
			Log.i("msg", url + "   " + result);
		}
		else {
			failedCallBack("", "网络异常", mListener);
			Log.i("msg", url + "   " + result);
		}
	}

	/**
	 * 请求成功回调
	 */
	private <T> void successCallBack(final String result, final ReqCallBack<T> callBack) {
		mDeliveryHandler.post(new Runnable() {
			@Override
			public void run() {
				if (callBack != null) {
					boolean delivered = false;
					try {
						JsonResponse response = (JsonResponse) mGson.fromJson(result, mClass);
						// Success needs either a non-empty status with isOk, or a non-empty code
						// with isCode. Otherwise a non-empty status takes precedence, reporting
						// getMessage, before code, which reports getMsg.
						if ((response != null && !StringUtil.isEmpty(response.getStatus()) && response.isOk())
								|| (!StringUtil.isEmpty(response.getCode()) && response.isCode())) {
							// Set before the listener runs so the catch can tell a listener
							// exception from a parse or cast error.
							delivered = true;
							callBack.onReqSuccess(response);
						} else if (!StringUtil.isEmpty(response.getStatus())) {
							failedCallBack(response.getStatus(), response.getMessage(), callBack);
						} else if (!StringUtil.isEmpty(response.getCode())) {
							failedCallBack(response.getCode(), response.getMsg(), callBack);
						} else {
							failedCallBack("", "网络异常", callBack);
						}
					} catch (Exception e) {
						// An exception from the listener's success handler is its own, not a failed
						// request.
						if (delivered) {
							throw e;
						}
						e.printStackTrace();
						failedCallBack("", "网络异常", callBack);
					}
				}
			}
		});
	}

	/**
	 * 请求失败回调
	 */
	private <T> void failedCallBack(final String status, final String errorMsg, final ReqCallBack<T> callBack) {
		// A failure raised inside successCallBack's runnable is posted again, so it reaches the
		// listener one handler turn later.
		mDeliveryHandler.post(new Runnable() {
			@Override
			public void run() {
				if (callBack != null) {
					// Checked on the delivery thread, in addition to the message passed to
					// onReqFailed. An offline onFailure therefore shows the toast and also passes
					// the same text.
					if (!NetworkUtil.checkConnection(context)) {
						Toast.makeText(context, "当前网络无法连接服务器，请检查网络设置", Toast.LENGTH_SHORT).show();
					}
					callBack.onReqFailed(status, errorMsg);
				}
			}
		});
	}

}
