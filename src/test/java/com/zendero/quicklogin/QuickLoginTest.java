/*
 * Checks QuickLogin against the carrier SDK classes in stubs: AuthnHelper's token reply, the login
 * page it opens and the buttons registered in RegistListener. setUp records each callback as a
 * string in calls, so tests compare the whole sequence, and onSwitchLogin also records whether
 * page was finishing at that moment. openLoginPage runs onQuickLogin and builds the
 * LoginAuthActivity it started, so button handlers get a real activity as their context. tearDown
 * clears the static token reply, which would otherwise carry over to later tests.
 */
package com.zendero.quicklogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.cmic.sso.sdk.activity.LoginAuthActivity;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.utils.rglistener.RegistListener;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuickLoginTest {
    private final List<String> calls = new ArrayList<>();
    private Application app;
    private QuickLogin quickLogin;
    private LoginAuthActivity page;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        quickLogin = new QuickLogin(app, new QuickLoginCallback() {
            @Override
            public void quickLoginSuccess(QuickLoginResult result) {
                calls.add("success " + result.getToken() + " " + result.getOpenId());
            }

            @Override
            public void quickLoginFailed(QuickLoginResult result) {
                calls.add("failed " + result.getResultCode());
            }

            @Override
            public void onSwitchLogin() {
                // page is null until openLoginPage runs, so this callback may only fire after it.
                calls.add("switch, page finishing: " + page.isFinishing());
            }
        });
    }

    @After
    public void tearDown() {
        AuthnHelper.setTokenReply(null);
    }

    private void openLoginPage() {
        quickLogin.onQuickLogin("appKey", "secret");
        Intent started = shadowOf(app).getNextStartedActivity();
        page = Robolectric.buildActivity(LoginAuthActivity.class, started).setup().get();
    }

    @Test
    public void onlyTheTokenReplyReachesTheCallback() throws Exception {
        // With no reply set, AuthnHelper answers with the failure code 200010. After
        // setTokenReply, the second call gets 103000 with a token and an openId. calls must hold
        // exactly these two entries, so any pre-login reply, which also carries 200010, must not
        // reach the callback.
        quickLogin.onQuickLogin("appKey", "secret");
        AuthnHelper.setTokenReply(new JSONObject().put("resultCode", 103000).put("token", "tk").put("openId", "op"));
        quickLogin.onQuickLogin("appKey", "secret");
        assertEquals(List.of("failed 200010", "success tk op"), calls);
    }

    @Test
    public void switchButtonClosesTheLoginPageFirst() {
        openLoginPage();
        calls.clear();
        // click runs the handler QuickLogin registered under this name, with the page as its
        // context; an unregistered name does nothing, which would leave calls empty.
        RegistListener.getInstance().click("umcsdk_switch_button_login", page);
        // true means the page had already been told to finish when onSwitchLogin ran.
        assertEquals(List.of("switch, page finishing: true"), calls);
    }

    @Test
    public void helpButtonOpensTheExplanation() {
        openLoginPage();
        RegistListener.getInstance().click("umcsdk_switch_button_aq", page);
        assertEquals(ExplainActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serviceButtonDialsOnlyWithCallPermission() {
        openLoginPage();
        RegistListener.getInstance().click("umcsdk_switch_button_custom", page);
        // Without CALL_PHONE granted, the tap must start nothing.
        assertNull(shadowOf(page).getNextStartedActivity());

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        RegistListener.getInstance().click("umcsdk_switch_button_custom", page);
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void explanationShowsItsTitleAndBackFinishesIt() {
        // Built on its own rather than through the help button, so this checks only the page's
        // title and back button.
        ExplainActivity explain = Robolectric.buildActivity(ExplainActivity.class).setup().get();
        TextView title = explain.findViewById(R.id.umcsdk_title_name_text);
        assertEquals("什么是快捷登录", title.getText().toString());
        explain.findViewById(R.id.umcsdk_title_return_button).performClick();
        assertTrue(explain.isFinishing());
    }
}
