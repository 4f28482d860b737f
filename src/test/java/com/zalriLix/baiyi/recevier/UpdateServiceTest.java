/*
 * Tests UpdateService's download of an update package from the replacement server and its checks
 * on the downloaded archive. setUp gives the installed app the signature OURS and fixes where the
 * archive lands in the external cache dir. archiveReadsAs then tells the shadow package manager
 * what that file's package name and signature will read as. download starts the service as Android
 * would and waits on notification 0 until its text stops being a progress line, returning the
 * final text for the test to compare.
 */
package com.zalriLix.baiyi.recevier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;

import com.bellatro.frameworkxutil.util.SdCardUtil;
import com.zalriLix.baiyi.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {
    /**
     * The Signature bytes are given in hex; they only need to differ from the signer used in
     * packageOfAnotherAppOrSignerFails.
     */
    private static final Signature OURS = new Signature("0a0b");

    private Application app;
    private ShadowPackageManager packages;
    private File apk;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
        packages = shadowOf(app.getPackageManager());
        packages.getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{OURS};
        // The service is expected to save the download under exactly this name, since
        // archiveReadsAs registers its info for this path only.
        apk = new File(SdCardUtil.getExternalCacheDir(app), "示例司机端.apk");
    }

    /** The host's part: what the package manager reads from the downloaded archive. */
    private void archiveReadsAs(String packageName, Signature signature) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.signatures = new Signature[]{signature};
        packages.setPackageArchiveInfo(apk.getAbsolutePath(), info);
    }

    /** Starts the download as Android does and returns the final text of notification 0. */
    private String download(String url) throws Exception {
        Intent intent = new Intent(app, UpdateService.class).putExtra("url", url);
        // Flags 0 and start id 1, as for a first, ordinary start.
        Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return TestServer.await(() -> {
            String text = shadowOf(manager).getNotification(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
            // Returning null keeps TestServer.await polling while the text still starts with the
            // progress prefix; any other text ends the wait, and after 200 rounds the test fails.
            return text.startsWith("下载进度") ? null : text;
        });
    }

    @Test
    public void matchingPackageIsOfferedForInstall() throws Exception {
        archiveReadsAs(app.getPackageName(), OURS);
        assertEquals("下载完成,点击安装", download(TestServer.start().address() + "/files/update.apk"));

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        try (InputStream served = getClass().getResourceAsStream("/stubserver/files/update.apk")) {
            // Byte-for-byte equal to the resource the server loaded at startup, so the whole body
            // reached the file.
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
    }

    @Test
    public void packageOfAnotherAppOrSignerFails() throws Exception {
        String url = TestServer.start().address() + "/files/update.apk";
        // The first case pairs a foreign package name with our signer, and the second pairs our
        // name with another signer; archiveReadsAs rebinds the same path between them.
        archiveReadsAs("com.example.other", OURS);
        assertEquals("下载失败。", download(url));
        archiveReadsAs(app.getPackageName(), new Signature("0c0d"));
        assertEquals("下载失败。", download(url));
        // Neither failure may open the installer.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void unreachableAddressFails() throws Exception {
        int port;
        // Binding port 0 and closing the socket again yields a port that is almost surely free, so
        // the connection below is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        assertEquals("下载失败。", download("http://127.0.0.1:" + port + "/files/update.apk"));
    }

    @Test
    public void stickyRestartWithoutIntentStops() {
        UpdateService service = Robolectric.buildService(UpdateService.class).create().get();
        // A null intent, as a restarted sticky service receives, must make the service stop itself
        // instead of downloading.
        service.onStartCommand(null, Service.START_FLAG_RETRY, 2);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
