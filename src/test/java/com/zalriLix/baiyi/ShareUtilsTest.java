/*
 * Checks that sharing through ShareUtils to WeChat depends on whether a package that takes
 * plain-text send intents is installed. setUp builds one ShareUtils on a Robolectric activity with
 * a title, a text and a url. The first test registers a package and a share activity in the shadow
 * package manager, then inspects the started intent and the latest toast. The second leaves the
 * package manager empty and expects a false result, no started activity and a different toast.
 */
package com.zalriLix.baiyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.zalriLix.baiyi.utils.ShareUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest {
    private Activity activity;
    private ShareUtils share;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        share = new ShareUtils(activity, "示例司机端", "快来下单", "http://example.com/share");
    }

    @Test
    public void sharesToInstalledWeChat() throws Exception {
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        pm.installPackage(weChat);
        ComponentName shareUi = new ComponentName("com.tencent.mm", "com.tencent.mm.ShareActivity");
        pm.addActivityIfNotPresent(shareUi);
        // A matching filter lets the ACTION_SEND text/plain intent resolve to this activity, and
        // implicit resolution also needs the DEFAULT category; with the package alone, nothing
        // would resolve.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        pm.addIntentFilterForActivity(shareUi, filter);

        assertTrue(share.share(ShareUtils.TYPE_WEIXIN));
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("示例司机端", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // EXTRA_TEXT is expected to hold the setUp text and url joined by a single newline.
        assertEquals("快来下单\nhttp://example.com/share", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutWeChatToastsNotInstalled() {
        assertFalse(share.share(ShareUtils.TYPE_WEIXIN));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }
}
