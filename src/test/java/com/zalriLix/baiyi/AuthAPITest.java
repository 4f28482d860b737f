/*
 * Calls AuthAPI endpoints against TestServer, whose address also builds the expected URLs. Reply
 * records whichever callback runs and sets done. call waits on done, and data first asserts that
 * no failure arrived and then converts the data element with getData. The tests cover reads, a
 * location upload, an image upload fetched back byte for byte, an advertisement click counter, and
 * the server's refusal of an unknown order.
 */
package com.zalriLix.baiyi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bellatro.frameworkxutil.http.bean.JsonResponse;
import com.bellatro.frameworkxutil.http.requestCallback.ReqCallBack;
import com.google.gson.JsonObject;
import com.zalriLix.baiyi.api.AuthAPI;
import com.zalriLix.baiyi.bean.ShareRecord;

import java.io.InputStream;
import java.net.URL;
import java.util.Base64;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthAPITest {
    /**
     * Base address of the running test server, used to build expected URLs.
     */
    private String server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start().address();
    }

    /** Records what reaches the callback. */
    private static class Reply implements ReqCallBack<String> {
        JsonResponse ok;
        String code;
        String msg;
        /**
         * Both callbacks set done, so the wait ends on success and on failure alike.
         */
        boolean done;

        @Override
        public void onReqSuccess(JsonResponse result) {
            ok = result;
            done = true;
        }

        @Override
        public void onReqFailed(String code, String errorMsg) {
            this.code = code;
            msg = errorMsg;
            done = true;
        }
    }

    private static Reply call(Consumer<ReqCallBack<String>> request) throws InterruptedException {
        Reply reply = new Reply();
        request.accept(reply);
        // Waits on done, which either callback sets.
        TestServer.await(() -> reply.done);
        return reply;
    }

    private static <T> T data(Consumer<ReqCallBack<String>> request, Class<T> type) throws InterruptedException {
        Reply reply = call(request);
        // assertNull takes msg as its message and code as its value, so an unexpected failure
        // shows the server's message.
        assertNull(reply.msg, reply.code);
        return reply.ok.getData(type);
    }

    private static AuthAPI api() {
        return AuthAPI.getInstance();
    }

    @Test
    public void readsPushSwitchShareRecordAndOrder() throws Exception {
        // Method references suit endpoints that take only the callback; those with more arguments
        // use lambdas, as with getOrderInfo below.
        JsonObject gps = data(api()::getPushSwitch, JsonObject.class);
        assertEquals(1, gps.get("pushSwitch").getAsInt());
        assertEquals(60, gps.get("interval").getAsInt());

        ShareRecord record = data(api()::getShareRecord, ShareRecord.class);
        assertEquals(1, record.getLuckyDrawSwitch());
        assertEquals(3, record.getLuckyDrawTimes());

        // The order number 1001 is one the test server knows.
        JsonObject order = data(cb -> api().getOrderInfo(1001, cb), JsonObject.class);
        assertEquals("BC20261217001", order.get("orderNo").getAsString());
    }

    @Test
    public void addsLocation() throws Exception {
        Reply reply = call(cb -> api().addLocation("杭州", 120.1, 30.2, "3.7.8",
                "2026-12-17 10:00:00", "15", "device-1", cb));
        assertEquals("1", reply.ok.getStatus());
        assertEquals("成功", reply.ok.getMessage());
    }

    @Test
    public void uploadedImageIsServedAtTheReturnedUrl() throws Exception {
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        JsonObject data = data(cb -> api().uploadImage(Base64.getEncoder().encodeToString(bytes), cb),
                JsonObject.class);
        String url = data.get("url").getAsString();
        // Downloads the returned URL directly, so the bytes must survive base64 encoding, storage
        // and serving unchanged.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    @Test
    public void advertiseInfoAndClickCount() throws Exception {
        JsonObject ad = data(api()::getAdvertiseInfo, JsonObject.class);
        // The image URL is expected under the same server's /files path.
        assertEquals(server + "/files/ad.png", ad.get("imageUrl").getAsString());
        String link = ad.get("link").getAsString();
        assertEquals(server + "/test/h5/by_chpp/driver_merge/ad.html", link);

        // Reads the current count first, and the second close must report one more, so the check
        // holds no matter how many clicks earlier tests made.
        int clicks = data(cb -> api().closeAdvertise(link, cb), JsonObject.class).get("clicks").getAsInt();
        assertEquals(clicks + 1, data(cb -> api().closeAdvertise(link, cb), JsonObject.class).get("clicks").getAsInt());
    }

    @Test
    public void unknownOrderIsRefusedWithTheServersMessage() throws Exception {
        // 4040 is an order the test server does not know; the failure carries code "500" and the
        // server's message, and ok stays null.
        Reply reply = call(cb -> api().getOrderInfo(4040, cb));
        assertNull(reply.ok);
        assertEquals("500", reply.code);
        assertEquals("订单不存在", reply.msg);
    }
}
