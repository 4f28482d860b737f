/*
 * Tests HttpRequest against a local HttpServer on a free loopback port. The server records the
 * method, query, Content-Type and body of the latest request and answers with the current reply
 * and status. Each test sets those, makes one asynchronous call through the shared callBack, and
 * waits with TestServer.await until success or failure is filled in. The tests cover query
 * building, form and JSON posts, multipart upload, both success conventions, how bad replies map
 * to a network error, and the offline toast, which is driven through JsonCallback directly.
 */
package com.bellatro.frameworkxutil.http;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.bellatro.frameworkxutil.http.bean.JsonResponse;
import com.bellatro.frameworkxutil.http.requestCallback.JsonCallback;
import com.bellatro.frameworkxutil.http.requestCallback.ReqCallBack;
import com.sun.net.httpserver.HttpServer;
import com.zalriLix.baiyi.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private String url;
    /**
     * Volatile because the server's handler thread writes these and the test thread reads them
     * after the callback arrives.
     */
    private volatile String method, query, type, body;
    private volatile int status = 200;
    /**
     * The default reply passes isOk through status "1", so tests that only check the request need
     * not set it.
     */
    private volatile String reply = "{\"status\":\"1\",\"message\":\"ok\"}";
    private JsonResponse success;
    private String failure;
    /**
     * Failures are joined as code|msg. Network errors come with an empty code, which gives strings
     * such as "|网络异常".
     */
    private final ReqCallBack<Object> callBack = new ReqCallBack<Object>() {
        @Override
        public void onReqSuccess(JsonResponse result) {
            success = result;
        }

        @Override
        public void onReqFailed(String code, String errorMsg) {
            failure = code + "|" + errorMsg;
        }
    };

    /**
     * Target type for getData; its field names match the JSON keys name and count.
     */
    static class Data {
        String name;
        int count;
    }

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port, so parallel or repeated runs do not clash.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            method = exchange.getRequestMethod();
            query = exchange.getRequestURI().getQuery();
            type = exchange.getRequestHeaders().getFirst("Content-Type");
            // The body is read in full before replying, so for a GET it ends up as an empty
            // string.
            body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
            byte[] out = reply.getBytes(UTF_8);
            // The length passed is the UTF-8 byte count, not the character count, because a
            // Chinese character takes three bytes.
            exchange.sendResponseHeaders(status, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        // Built after start, from the port actually bound.
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    @After
    public void stopServer() {
        // stop(0) closes at once, and the next test starts its own server.
        server.stop(0);
    }

    private static HashMap<String, Object> params(String key, Object value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /**
     * Clears failure first so that await waits for this call's result rather than one left over
     * from an earlier call. It always sends a GET with no parameters.
     */
    private String failureOf(String replyBody) throws InterruptedException {
        reply = replyBody;
        failure = null;
        HttpRequest.getInstance().requestGetByAsyn(url, new HashMap<>(), callBack);
        return TestServer.await(() -> failure);
    }

    @Test
    public void getSendsParamsInQueryAndParsesData() throws Exception {
        reply = "{\"status\":\"1\",\"message\":\"ok\",\"data\":{\"name\":\"bai\",\"count\":3}}";
        HttpRequest.getInstance().requestGetByAsyn(url, params("page", 2), callBack);
        Data data = TestServer.await(() -> success).getData(Data.class);
        assertEquals("GET", method);
        // The Integer 2 is sent as the text "2", giving the query page=2.
        assertEquals("page=2", query);
        assertEquals("bai", data.name);
        assertEquals(3, data.count);
    }

    @Test
    public void postSendsFormAndAcceptsCode200() throws Exception {
        // A reply with code "200" and no status is still expected to reach onReqSuccess.
        reply = "{\"code\":\"200\",\"msg\":\"done\"}";
        HttpRequest.getInstance().requestPostByAsyn(url, params("name", "bai"), callBack);
        assertEquals("done", TestServer.await(() -> success).getMsg());
        assertEquals("POST", method);
        // startsWith leaves room for parameters after the media type.
        assertTrue(type.startsWith("application/x-www-form-urlencoded"));
        assertEquals("name=bai", body);
    }

    @Test
    public void postJsonSendsTheJsonBody() throws Exception {
        HttpRequest.getInstance().requestPostJsonByAsyn(url, "{\"id\":7}", callBack);
        assertEquals("ok", TestServer.await(() -> success).getMessage());
        // An exact match, so the charset must be sent as well.
        assertEquals("application/json; charset=utf-8", type);
        assertEquals("{\"id\":7}", body);
    }

    @Test
    public void fileUploadSendsParamsAndFileAsMultipart() throws Exception {
        File file = folder.newFile("a.txt");
        Files.write(file.toPath(), "hello".getBytes(UTF_8));
        HttpRequest.getInstance().requestPostAsynFile(url, params("uid", 7), "avatar", file, callBack);
        TestServer.await(() -> success);
        assertTrue(type.startsWith("multipart/form-data"));
        // Each part carries its own Content-Length; the value 7 is one byte, so the header reads
        // Content-Length: 1.
        assertTrue(body.contains("name=\"uid\"\r\nContent-Length: 1\r\n\r\n7\r\n"));
        assertTrue(body.contains("name=\"avatar\"; filename=\"a.txt\""));
        // The file's contents follow the blank line that ends the part headers.
        assertTrue(body.contains("\r\n\r\nhello\r\n"));
    }

    @Test
    public void failedStatusOrCodeReportsItsMessage() throws Exception {
        // A status other than "1", or a code other than "200", is reported with that field and its
        // message, for example "0|no".
        assertEquals("0|no", failureOf("{\"status\":\"0\",\"message\":\"no\"}"));
        assertEquals("500|bad", failureOf("{\"code\":\"500\",\"msg\":\"bad\"}"));
    }

    @Test
    public void httpErrorOrUnparsableBodyIsNetworkError() throws Exception {
        // All three cases give an empty code with 网络异常: a non-JSON body, JSON with neither status
        // nor code, and HTTP 500 even when status is "1".
        assertEquals("|网络异常", failureOf("oops"));
        assertEquals("|网络异常", failureOf("{\"message\":\"ok\"}"));
        // JUnit makes a new test instance for each test method, so this 500 does not carry into
        // other tests.
        status = 500;
        assertEquals("|网络异常", failureOf("{\"status\":\"1\"}"));
    }

    @Test
    public void offlineFailureReportsAndToastsNoConnection() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // Calls onFailure directly with a null Call and an IOException while the shadowed
        // ConnectivityManager reports no active network.
        new JsonCallback<>(app, new Handler(Looper.getMainLooper()), callBack, JsonResponse.class)
                .onFailure(null, new IOException());
        // Runs the tasks posted to the main looper, which delivers the callback and the toast
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("|当前网络无法连接服务器，请检查网络设置", failure);
        assertEquals("当前网络无法连接服务器，请检查网络设置", ShadowToast.getTextOfLatestToast());
    }
}
