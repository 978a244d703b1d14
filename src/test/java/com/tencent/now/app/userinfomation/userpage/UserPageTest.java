package com.tencent.now.app.userinfomation.userpage;

import android.app.Activity;
import android.content.Intent;

import com.tencent.hy.kernel.account.Account;
import com.tencent.now.app.NowApplication;
import com.tencent.now.app.userinfomation.SignedInBackend;

import com.tencent.hy.module.pseudoproto.OpenUserInfomationImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user-page link opens that user's page; the signed-in user's own uin opens the "mine" page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class UserPageTest {


    @Test
    public void otherUsersOpenTheirPageAndTheOwnUinOpensMine() throws Exception {
        new SignedInBackend();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        assertTrue("not signed in", Account.getUin() != 0);
        long other = Account.getUin() + 12345L;
        // A user-page link (tnow://openpage/userinfo?uid=...&enterroom=1) opens that user's page.
        java.util.Map<String, String> link = new java.util.HashMap<>();
        link.put("uid", String.valueOf(other));
        link.put("enterroom", "1");
        assertTrue(new OpenUserInfomationImpl().process(link, null));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ClientCenterActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(other, opened.getLongExtra("uin", 0));
        assertTrue(opened.getBooleanExtra("check_live", false));

        // The signed-in user's own uin opens the "mine" page.
        BaseUserCenterActivity.show(from, Account.getUin());
        assertEquals(MineActivity.class.getName(),
                shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }
}
