/*
 * Turns a parsed push JSON object into a system notification. sortPushMessage reads code and msg.
 * Codes 1, 3 and 4 pick an H5 page under API.h5Url for the orderId and, when tapped, open
 * MainActivity with that page in the url extra; codes 3 and 4 also post a PushMessage on the
 * EventBus first. Any other code shows a plain notification with no tap target. The process-wide
 * instance comes from getInstance.
 */
package com.zalriLix.baiyi.recevier;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.SpeechSynthesizer;
import com.bellatro.frameworkxutil.util.Preference;
import com.zalriLix.baiyi.MainActivity;
import com.zalriLix.baiyi.R;
import com.zalriLix.baiyi.api.API;
import com.zalriLix.baiyi.bean.PushMessage;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 消息推送提示信息 code 不同，其推送信息内容也不同。。。
 *
 *
 */

public class PushMessageInfo {

    /**
     * volatile so the double-checked lock in getInstance never hands out a half-built instance.
     */
    private static volatile PushMessageInfo pushMessage;

    public static PushMessageInfo getInstance() {
        if (pushMessage == null) {
            synchronized (PushMessageInfo.class) {
                if (pushMessage == null) {
                    pushMessage = new PushMessageInfo();
                }
            }
        }
        return pushMessage;
    }

    private Preference preference = Preference.getInstance();

    // 语音合成对象
    private SpeechSynthesizer mTts;

    // 引擎类型
    private String mEngineType = "cloud";

    // 默认发音人
    private String voicer = "xiaoyan";

    /**
     * 显示通知栏点击跳转到指定activity
     *
     * @param context      上下文
     * @param tickerText   内容
     * @param bundle       Bundle
     * @param targetActivi 指定activity
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showNotification(Context context, String tickerText, Bundle bundle, Class targetActivi) {
        // Explicit intent to the target class; the bundle, when given, carries the page url as an
        // extra.
        Intent intent = new Intent(context, targetActivi);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        // Masks the clock to its low 28 bits so the request code fits a positive int; for example
        // 0x1234567890 ms becomes 0x4567890. Distinct codes keep each notification's PendingIntent
        // apart, since with FLAG_UPDATE_CURRENT an equal code and intent would replace the older
        // one's extras and open the newer url.
        int notification_id = (int) (System.currentTimeMillis() & 0x0000000fffffffL);
        PendingIntent contentIntent = PendingIntent.getActivity(context, notification_id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder mBuilder = new Notification.Builder(context)
                .setContentTitle(context.getString(R.string.app_name))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker(tickerText)
                .setContentText(tickerText)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setStyle(new Notification.BigTextStyle().bigText(tickerText))
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);


        // Wrapping the builder in BigTextStyle lets long text expand instead of being cut to one
        // line.
        Notification notification = new Notification.BigTextStyle(mBuilder)
                .bigText(tickerText)
                .build();

        NotificationManager notifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is the truncated clock, so each push gets its own notification rather than
        // replacing the last one, unless two land in the same millisecond.
        notifyManager.notify((int) System.currentTimeMillis(), notification);
    }

    /**
     * 显示通知栏
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showNotification(Context context, String tickerText) {
        // No content intent is set, so tapping only dismisses the notification through
        // setAutoCancel.
        Notification.Builder mBuilder = new Notification.Builder(context)
                .setContentTitle(context.getString(R.string.app_name))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentText(tickerText)
                .setAutoCancel(true)
                .setTicker(tickerText)
                .setStyle(new Notification.BigTextStyle().bigText(tickerText))
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);

        Notification notification = new Notification.BigTextStyle(mBuilder)
                .bigText(tickerText)
                .build();
        NotificationManager notifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notifyManager.notify((int) System.currentTimeMillis(), notification);
    }

    private static final String TAG = "BellaTro";

    private NotificationManager notificationManager;

    public void sortPushMessage(JSONObject object, Context context) {
        Log.i("bellatro", "object--->" + object.toString());
        // These stay null unless a known code sets them; finally uses that to pick which
        // showNotification runs.
        Bundle bundle = null;
        Class<MainActivity> openClass = null;
        String content = "";
        try {
            // optInt yields 0 for a missing or non-numeric code, which falls to default; optString
            // yields an empty string, so a missing msg gives blank notification text and a missing
            // orderId leaves the url ending in orderId=.
            int keyId = object.optInt("code");
            content = object.optString("msg");

            switch (keyId) {
                case 1:
                    openClass = MainActivity.class;
                    bundle = new Bundle();
                    // Code 1 only links to the order detail page and posts no event.
                    bundle.putString("url", API.h5Url + "/class/banche/order/orderDetail.html?orderId=" + object.optString("orderId"));
                    break;
                case 3:
                    // Subscribers get the event before the notification is shown.
                    EventBus.getDefault().post(new PushMessage(object.optString("orderId"), keyId, content));
                    openClass = MainActivity.class;
                    bundle = new Bundle();
                    bundle.putString("url", API.h5Url + "/class/banche/home/box.html?orderId=" + object.optString("orderId"));
                    break;
                case 4:
                    // Code 4 is the only one that also sends applyId and routeLine.
                    EventBus.getDefault().post(new PushMessage(object.optString("orderId"), keyId, object.optString("applyId"), content, object.optString("routeLine")));
                    openClass = MainActivity.class;
                    bundle = new Bundle();
                    bundle.putString("url", API.h5Url + "/class/banche/order/notarizationDetals.html?orderId=" + object.optString("orderId"));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 无论解析是否出错都弹出通知
            if (openClass != null) {
                showNotification(context, content, bundle, openClass);
            } else {
                showNotification(context, content);
            }
        }
    }
}
