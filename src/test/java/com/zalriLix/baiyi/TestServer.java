package com.zalriLix.baiyi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.Supplier;

import stubserver.ReplacementServer;

/**
 * One replacement server for the run; API's addresses are fixed when it loads, so tests call
 * start() before anything touches API.
 */
public final class TestServer {
    private static ReplacementServer server;

    public static synchronized ReplacementServer start() throws IOException {
        if (server == null) {
            server = new ReplacementServer(0);
            System.setProperty("baiyi.server", server.address());
            System.setProperty("baiyi.adServer", server.address());
        }
        return server;
    }

    /** Runs the main looper until what reaches it gives a value, as the server's replies do. */
    public static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("nothing arrived in time");
    }
}
