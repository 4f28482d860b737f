/*
 * Tests the app's dialogs on a plain Activity. AdvertiseDialog loads its image from TestServer
 * and, when its close button or its image is tapped, calls the matching listener method and
 * dismisses itself. calls records which method ran. LoadingDialog is checked for showing and for
 * the label set after show.
 */
package com.zalriLix.baiyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.zalriLix.baiyi.utils.AdvertiseDialog;
import com.zalriLix.baiyi.utils.LoadingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private Activity activity;
    /**
     * JUnit makes a new instance for each test, so calls starts empty and the expected string is a
     * single method name.
     */
    private final StringBuilder calls = new StringBuilder();

    @Before
    public void setUp() throws Exception {
        // The server is started before any dialog needs its image URL.
        TestServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void assertTapCalls(int viewId, String expected) throws Exception {
        AdvertiseDialog dialog = new AdvertiseDialog(activity, TestServer.start().address() + "/files/ad.png");
        dialog.setListener(new AdvertiseDialog.AdvertiseListener() {
            @Override
            public void close() {
                calls.append("close");
            }

            @Override
            public void openDetail() {
                calls.append("openDetail");
            }
        });
        dialog.show();
        dialog.findViewById(viewId).performClick();
        assertEquals(expected, calls.toString());
        // Whichever view is tapped, the dialog must be closed afterwards.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void advertiseCloseTapClosesTheDialog() throws Exception {
        assertTapCalls(R.id.dialog_advertise_close, "close");
    }

    @Test
    public void advertiseImageTapOpensTheDetail() throws Exception {
        assertTapCalls(R.id.dialog_advertise_show_image, "openDetail");
    }

    @Test
    public void loadingDialogShowsItsLabel() {
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.show();
        // The label is set after show, and the view must already reflect it.
        dialog.setDialogLabel("加载中...");
        assertTrue(dialog.isShowing());
        assertEquals("加载中...", ((TextView) dialog.findViewById(R.id.loading_text)).getText().toString());
    }
}
