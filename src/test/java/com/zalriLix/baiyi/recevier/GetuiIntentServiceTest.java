/*
 * Drives GetuiIntentService's callbacks directly, as the push SDK would, and checks what the
 * service stores, sends to the replacement server, shows as notifications and posts on EventBus.
 * setUp starts the server, creates the service and registers this test as a subscriber, so each
 * PushMessage the service posts lands in posted. tearDown unregisters it again. Client ids are
 * checked in default shared preferences and in the server's clientIds list, and pushes are JSON
 * payloads passed as bytes.
 */
package com.zalriLix.baiyi.recevier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.igexin.sdk.message.GTTransmitMessage;
import com.zalriLix.baiyi.MainActivity;
import com.zalriLix.baiyi.TestServer;
import com.zalriLix.baiyi.api.API;
import com.zalriLix.baiyi.bean.PushMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GetuiIntentServiceTest {
    private final List<PushMessage> posted = new ArrayList<>();
    private GetuiIntentService service;
    private NotificationManager manager;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        service = Robolectric.buildService(GetuiIntentService.class).create().get();
        manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications = shadowOf(manager);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default EventBus outlives the test, so without this it would keep delivering to this
        // old instance.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onPush(PushMessage message) {
        posted.add(message);
    }

    private void push(String payload) {
        // A null payload gives a message whose getPayload is null, which
        // missingOrMalformedPayloadShowsNothing relies on.
        service.onReceiveMessageData(service, new GTTransmitMessage(payload == null ? null : payload.getBytes()));
    }

    private static String clientId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("clientid", null);
    }

    @Test
    public void clientIdIsStoredAndBoundAtTheServer() throws Exception {
        // TestServer keeps one server for the whole run, and this list only grows, so tests look
        // for their own id rather than checking the list's size.
        List<String> bound = TestServer.start().clientIds();
        service.onReceiveClientId(service, "cid-1");
        // The preference is read at once, while the server's list is awaited below.
        assertEquals("cid-1", clientId(service));
        TestServer.await(() -> bound.contains("cid-1"));
    }

    @Test
    public void emptyClientIdIsStoredButNotBound() throws Exception {
        List<String> bound = TestServer.start().clientIds();
        service.onReceiveClientId(service, "");
        assertEquals("", clientId(service));
        // A bind sent after it: an empty one would have reached the server first.
        service.onReceiveClientId(service, "cid-2");
        TestServer.await(() -> bound.contains("cid-2"));
        assertFalse(bound.contains(""));
    }

    @Test
    public void orderCodesOpenTheirPageAndCodes3And4ReachEventBus() {
        // Each row pairs a push code with the page path the notification should open, to which the
        // orderId is appended.
        String[][] cases = {
                {"1", "/class/banche/order/orderDetail.html?orderId="},
                {"3", "/class/banche/home/box.html?orderId="},
                {"4", "/class/banche/order/notarizationDetals.html?orderId="}};
        for (String[] c : cases) {
            posted.clear();
            // Clears the previous case's notification so that get(0) below is this case's.
            manager.cancelAll();
            push("{\"code\":" + c[0] + ",\"orderId\":\"1001\",\"msg\":\"消息" + c[0]
                    + "\",\"applyId\":\"7\",\"routeLine\":\"杭州-上海\"}");

            Notification notification = notifications.getAllNotifications().get(0);
            assertEquals("消息" + c[0], notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            Intent open = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE, notification.defaults);
            // The url is API.h5Url, then the row's path, then 1001; for code 3 that ends in
            // box.html?orderId=1001.
            assertEquals(API.h5Url + c[1] + "1001", open.getStringExtra("url"));

            if (c[0].equals("1")) {
                assertTrue(posted.isEmpty());
            } else {
                PushMessage message = posted.get(0);
                assertEquals(Integer.parseInt(c[0]), message.getKeyId());
                assertEquals("1001", message.getOrderId());
                assertEquals("消息" + c[0], message.getContent());
                // applyId and routeLine are expected only for code 4; for code 3 they stay null
                // although the payload carries them.
                assertEquals(c[0].equals("4") ? "7" : null, message.getApplyId());
                assertEquals(c[0].equals("4") ? "杭州-上海" : null, message.getRouteLine());
            }
        }
    }

    @Test
    public void otherCodeShowsAPlainNotification() {
        push("{\"code\":2,\"msg\":\"系统消息\"}");
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("系统消息", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // With no contentIntent, tapping this notification opens nothing.
        assertNull(notification.contentIntent);
        assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE, notification.defaults);
        assertTrue(posted.isEmpty());
    }

    @Test
    public void missingOrMalformedPayloadShowsNothing() {
        push(null);
        push("{not json");
        // Neither a null payload nor invalid JSON may throw out of the callback or leave a
        // notification.
        assertEquals(0, notifications.size());
    }
}
