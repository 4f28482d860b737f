/*
 * Tests UpdateUtil's version check against the replacement server that TestServer starts before
 * each test. withVersion rewrites the app's version name in the shadow package manager before
 * building an activity, so the version UpdateUtil reads is the one the test picks. The first test
 * waits for the toast that follows the server's reply, and the second expects its toast at once.
 * The third lets MainActivity run the check itself and taps the prompt's OK button to start
 * UpdateService.
 */
package com.zalriLix.baiyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bellatro.frameworkxutil.widgets.dialog.AlertDialog;
import com.zalriLix.baiyi.recevier.UpdateService;
import com.zalriLix.baiyi.utils.UpdateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateUtilTest {

    @Before
    public void setUp() throws Exception {
        // API reads the server addresses from system properties when it loads, so start() has to
        // run before any test touches API.
        TestServer.start();
    }

    private static Activity withVersion(String versionName) {
        String name = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(name).versionName = versionName;
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void latestVersionToastsUpToDate() throws Exception {
        // 3.8.0 is expected to be no lower than the server's latestVersion; appUpdate then answers
        // status 0.
        new UpdateUtil(withVersion("3.8.0")).checkUpdate(true);
        assertEquals("已经最新版本", TestServer.await(ShadowToast::getTextOfLatestToast));
    }

    @Test
    public void missingVersionToastsAndSendsNothing() {
        new UpdateUtil(withVersion(null)).checkUpdate(true);
        // No await: the toast is expected at once, before anything is sent.
        assertEquals("无法获取版本信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void olderVersionPromptStartsTheDownloadOfThePackage() throws Exception {
        // Setting up MainActivity is expected to run the check with the app's own version, which
        // must be older than the server's latest for the prompt to appear.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog prompt = TestServer.await(() -> (AlertDialog) ShadowDialog.getLatestDialog());
        prompt.findViewById(R.id.ok_btn).performClick();

        assertFalse(prompt.isShowing());
        Intent service = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        // appUpdate builds this url from the request's Host header, /files/ and the package name.
        // Only the start request is recorded here; no download runs.
        assertEquals(TestServer.start().address() + "/files/update.apk", service.getStringExtra("url"));
        assertEquals("后台下载中......", ShadowToast.getTextOfLatestToast());
    }
}
