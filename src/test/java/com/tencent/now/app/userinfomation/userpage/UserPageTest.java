package com.tencent.now.app.userinfomation.userpage;

import android.app.Activity;
import android.content.Intent;
import android.content.ComponentName;
import android.os.Looper;

import com.tencent.hy.kernel.account.Account;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.NowApplication;
import com.tencent.now.framework.login.OnLoginResult;
import com.tencent.now.framework.login.Platform;
import com.tencent.wns.service.WnsMain;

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

    /** Signs in with QQ through LCS and WNS (bound in-process: Robolectric creates no service). */
    private static void signIn() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), "com.tencent.wns.service.WnsMain"),
                Robolectric.setupService(WnsMain.class).onBind(null));
        AppRuntime.getLoginManager().loginAuth(Platform.QQ, null, new OnLoginResult() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
        for (int i = 0; i < 200 && !AppRuntime.getLoginManager().isLoggedIn(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void otherUsersOpenTheirPageAndTheOwnUinOpensMine() throws Exception {
        signIn();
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
