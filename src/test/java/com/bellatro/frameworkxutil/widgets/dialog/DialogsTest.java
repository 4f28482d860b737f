/*
 * Robolectric tests for the library's dialogs. ListenerActivity implements TipsPermissionListener
 * and serves as the dialog's context, so DefaultTipsAuthorizateDialog reports its permission code
 * through the context's callbacks. The tips tests check the title, the tips text and bottom
 * gravity, and that each button reports CAMERA and dismisses the dialog. The AlertDialog tests
 * check how a forced ("1") and an optional ("0") update prompt differ, and that OK calls the
 * callback and closes the dialog.
 */
package com.bellatro.frameworkxutil.widgets.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bellatro.frameworkxutil.R;
import com.bellatro.frameworkxutil.listener.TipsPermissionListener;
import com.bellatro.frameworkxutil.util.PermissionUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    public static class ListenerActivity extends Activity implements TipsPermissionListener {
        /**
         * -1 marks a callback that has not been called.
         */
        int confirmed = -1;
        int cancelled = -1;

        @Override
        public void onConfirm(int permissionCode) {
            confirmed = permissionCode;
        }

        @Override
        public void onCancel(int permissionCode) {
            cancelled = permissionCode;
        }
    }

    private ListenerActivity activity;
    private DefaultTipsAuthorizateDialog tips;

    @Before
    public void setUp() {
        // setup takes the activity through create, start and resume so it has a window that
        // dialogs can attach to.
        activity = Robolectric.buildActivity(ListenerActivity.class).setup().get();
        tips = new DefaultTipsAuthorizateDialog(activity, PermissionUtils.CAMERA);
        // Shown here because Dialog builds its content on first show, and the tests look up its
        // views with findViewById.
        tips.show();
    }

    private String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * The update flag is a string; the tests use "1" for forced and "0" for optional.
     */
    private AlertDialog alert(String isForce) {
        AlertDialog dialog = new AlertDialog(activity, "new version", isForce);
        dialog.show();
        return dialog;
    }

    @Test
    public void tipsDialogShowsTitleAndTipsAtTheBottom() {
        assertEquals(PermissionUtils.getTitle(PermissionUtils.CAMERA),
                text(tips, R.id.dialog_default_force_authorizate_title));
        assertEquals(PermissionUtils.getTips(PermissionUtils.CAMERA),
                text(tips, R.id.dialog_default_force_authorizate_content));
        // Gravity is read from the window's layout attributes, which hold their final values once
        // the dialog is shown.
        assertEquals(Gravity.BOTTOM, tips.getWindow().getAttributes().gravity);
    }

    @Test
    public void giveUpCancelsTheCodeOnTheContextListener() {
        tips.findViewById(R.id.dialog_default_force_authorizate_give_up).performClick();
        assertEquals(PermissionUtils.CAMERA, activity.cancelled);
        // Tapping give up must also dismiss the dialog, not only report the code.
        assertFalse(tips.isShowing());
    }

    @Test
    public void settingConfirmsTheCodeOnTheContextListener() {
        tips.findViewById(R.id.dialog_default_force_authorizate_setting).performClick();
        assertEquals(PermissionUtils.CAMERA, activity.confirmed);
        assertFalse(tips.isShowing());
    }

    @Test
    public void forcedUpdateHidesCancel() {
        // A forced update shows the title 更新提示 and removes the cancel button from the layout with
        // GONE.
        AlertDialog dialog = alert("1");
        assertEquals("更新提示", text(dialog, R.id.title));
        assertEquals(View.GONE, dialog.findViewById(R.id.cancel_btn).getVisibility());
    }

    @Test
    public void optionalUpdateOffersCancel() {
        AlertDialog dialog = alert("0");
        assertEquals("提示", text(dialog, R.id.title));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cancel_btn).getVisibility());
        assertEquals("暂不更新", text(dialog, R.id.cancel_btn));
    }

    @Test
    public void okCallsBackAndDismisses() {
        AlertDialog dialog = alert("0");
        // A one-element array lets the anonymous callback set a flag, since captured locals must
        // be effectively final.
        boolean[] called = new boolean[1];
        dialog.setCallBack(new AlertDialog.CallBack() {
            @Override
            public void callBack() {
                called[0] = true;
            }

            @Override
            public void cancel() {
            }
        });
        dialog.findViewById(R.id.ok_btn).performClick();
        assertTrue(called[0]);
        assertFalse(dialog.isShowing());
    }
}
