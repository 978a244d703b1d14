/*
 * Checks the start of program L through LiteNowStart. Once the launcher has reached
 * LiveMainActivity, the account and app-helper plugins answer on their channels. Both the static
 * LiveSDK engine and BizEngineMgr's live engine stay null until the agreeProtocol call, which is
 * answered with success null.
 */
package com.tencent.litenow;

import com.tencent.ilive.LiveSDK;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.litenow.activity.LiveMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = LiveToolApplication.class)
public class LiteNowStartTest {

    @Test
    public void theStartRegistersThePluginsAndOnlyTheAgreementStartsTheSdk() throws Exception {
        LiveMainActivity main = LiteNowStart.startToMainActivity();

        // The plugins answer on their channels through the activity's FlutterView; with no saved
        // account the auto login ended in state 1.
        assertEquals("success 1", LiteNowStart.call(main, "flutter_base/account_plugin", "getLoginStatus", null)[0]);
        // The expected version is read from the package manager, so the check holds for whatever
        // versionName the package declares.
        assertEquals("success " + main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName,
                LiteNowStart.call(main, "flutter_base/apphelper_plugin", "getVersion", null)[0]);

        // Without the user's agreement the application did not start the SDK.
        assertNull(LiveSDK.engine);
        assertNull(BizEngineMgr.getInstance().getLiveEngine());

        LiteNowStart.call(main, "flutter_base/apphelper_plugin", "agreeProtocol", null);

        // Both engines are checked before and after the one call, which shows that the agreement
        // alone is what fills them.
        assertNotNull(LiveSDK.engine);
        assertNotNull(BizEngineMgr.getInstance().getLiveEngine());
    }

    @Test
    public void theAgreementCallIsAnswered() {
        LiveMainActivity main = LiteNowStart.startToMainActivity();

        // The agreement's answer carries no value, so the recorded Result text is success followed
        // by null.
        assertEquals("success null",
                LiteNowStart.call(main, "flutter_base/apphelper_plugin", "agreeProtocol", null)[0]);
    }
}
