/*
 * Receives Getui push SDK callbacks. A new client id is saved in Preference and, when it is not
 * empty, bound on the server through AuthAPI. A pass-through message's payload is decoded to text,
 * parsed as JSON and handed to PushMessageInfo, which shows the notification.
 */
package com.zalriLix.baiyi.recevier;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.bellatro.frameworkxutil.util.CheckUtil;
import com.bellatro.frameworkxutil.util.Preference;
import com.zalriLix.baiyi.api.AuthAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class GetuiIntentService extends GTIntentService {

    protected Preference preference = null;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }


    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("GTIntentService", "onReceiveClientId -> " + "接收clientid = " + clientid);
        preference = Preference.getInstance();
        // The id is stored even when null or empty; only the server bind is skipped for those.
        preference.putString("clientid", clientid);
        if (!CheckUtil.isNull(clientid)) {
            AuthAPI.getInstance().bindGetui(clientid);
        }

    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        byte[] payload = gtTransmitMessage.getPayload();


        // A null payload is logged and dropped, with no notification.
        if (payload == null) {
            Log.e("GTIntentService", "receiver payload = null");
        } else {
            // Decoded with the platform default charset.
            String data = new String(payload);
            Log.d("GTIntentService", "receiver payload = " + data);
            // 发送通知
            sendMessage(data, context);
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        Log.e("GTIntentService", "onReceiveClientId -> " + "gtCmdMessage = " + gtCmdMessage);
    }

    /**
     * 发送推送消息
     */
    private void sendMessage(String data, Context context) {
        try {
            // Malformed JSON is only logged, so no notification is shown for it.
            JSONObject object = new JSONObject(data);
            PushMessageInfo.getInstance().sortPushMessage(object, context);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
