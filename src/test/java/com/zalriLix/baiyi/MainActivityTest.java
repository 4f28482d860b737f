/*
 * Starts MainActivity under Robolectric with TestServer running, and reads the URL its WebView
 * loaded through the shadow. The update check shows its prompt asynchronously, so tests wait for
 * it with TestServer.await. They also dismiss it through dismissPrompt so that no dialog leaks
 * into later tests. The tests cover the default page with an optional-update prompt, the url
 * extra, and a prompt left by a destroyed activity not blocking the next start.
 */
package com.zalriLix.baiyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bellatro.frameworkxutil.widgets.dialog.AlertDialog;
import com.zalriLix.baiyi.api.API;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    private static String loadedUrl(MainActivity activity) {
        // setContentView put the WebView as the first child of the content frame.
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void startShowsTheH5PageAndPromptsForTheNewerVersion() throws Exception {
        // Confirms that the manifest's application class runs, so HttpRequest and Preference are
        // initialized before the activity starts.
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaiyiApplication);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(API.h5Url, loadedUrl(activity));

        // The prompt appears only after the version check answers, so the latest dialog is polled
        // rather than read once.
        AlertDialog prompt = TestServer.await(() -> (AlertDialog) ShadowDialog.getLatestDialog());
        assertTrue(prompt.isShowing());
        TextView title = prompt.findViewById(com.bellatro.frameworkxutil.R.id.title);
        TextView content = prompt.findViewById(com.bellatro.frameworkxutil.R.id.dialog_operate_content);
        // The title 提示 marks an optional update, as the library's AlertDialog tests show.
        assertEquals("提示", title.getText().toString());
        // Printed for manual inspection of the page and the prompt text.
        System.out.println("MainActivity shows " + loadedUrl(activity)
                + "\nupdate prompt: " + title.getText() + "\n" + content.getText());
        dismissPrompt();
        assertFalse(prompt.isShowing());
    }

    /** Taps 暂不更新 on the version check's prompt, so that no prompt outlives its test. */
    private static void dismissPrompt() throws InterruptedException {
        AlertDialog prompt = TestServer.await(() -> (AlertDialog) ShadowDialog.getLatestDialog());
        prompt.findViewById(com.bellatro.frameworkxutil.R.id.cancel_btn).performClick();
    }

    @Test
    public void startShowsThePageOfTheUrlExtra() throws Exception {
        String order = API.h5Url + "/class/banche/order/orderDetail.html?orderId=1001";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("url", order);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(order, loadedUrl(activity));
        dismissPrompt();
    }

    @Test
    public void promptOfADestroyedStartDoesNotBlockTheNextStart() throws Exception {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog left = TestServer.await(() -> (AlertDialog) ShadowDialog.getLatestDialog());
        // The first activity is destroyed while its prompt is still open.
        first.destroy();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Passes once a dialog other than the leftover one appears, which shows that the second
        // start ran its own check.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != left);
        dismissPrompt();
    }
}
