/*
 * Checks the private-message switch end to end against a SignedInBackend that answers requests by
 * key. The backend gets a canned read answer under 25232/5, holding one key-value pair with value
 * 2, and an empty write answer under 25232/4. The test opens settings through OpenSettingPageImpl
 * and taps message_setting to reach PMSettingActivity. It then checks that the switch starts
 * unchecked and turns checked on a tap, and that the recorded write request carries the signed-in
 * uin, the same key and value 1.
 */
package com.tencent.now.app.privatemessage.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Switch;

import com.tencent.hy.kernel.account.Account;
import com.tencent.hy.module.pseudoproto.OpenSettingPageImpl;
import com.tencent.now.R;
import com.tencent.now.app.NowApplication;
import com.tencent.now.app.settings.SettingActivity;
import com.tencent.now.app.userinfomation.SignedInBackend;
import com.tencent.pushsettings.TipsControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The private-message setting of the settings page shows the server's switch and sends the
 * user's change of it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class PMSettingActivityTest {

    @Test
    public void theSwitchShowsTheServersStateAndSendsTheChange() throws Exception {
        // replies and requests are maps keyed by the same strings; requests holds the raw bytes
        // the page sent for each key.
        SignedInBackend backend = new SignedInBackend();
        TipsControl.GetUserControlRsp state = new TipsControl.GetUserControlRsp();
        TipsControl.KeyValue off = new TipsControl.KeyValue();
        off.key.set(16384);
        off.value.set(2);
        // With this value the switch must start unchecked, and after the tap the page must send 1
        // for the same key.
        state.infos.set(Arrays.asList(off));
        backend.replies.put("25232/5", state.toByteArray());
        backend.replies.put("25232/4", new TipsControl.SetUserControlRsp().toByteArray());

        // An empty link map is enough to open the settings page.
        new OpenSettingPageImpl().process(new HashMap<String, String>(), null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        settings.findViewById(R.id.message_setting).performClick();
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(PMSettingActivity.class.getName(), opened.getComponent().getClassName());
        PMSettingActivity page = Robolectric.buildActivity(PMSettingActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The switch is taken as the content view's first child, so the test depends on the page
        // placing it there.
        Switch pushSwitch = (Switch) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertFalse(pushSwitch.isChecked());
        pushSwitch.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(pushSwitch.isChecked());
        TipsControl.SetUserControlReq sent = new TipsControl.SetUserControlReq();
        // The recorded bytes are decoded back into a SetUserControlReq so that its fields can be
        // compared.
        sent.mergeFrom(backend.requests.get("25232/4"));
        assertEquals(Account.getUin(), sent.uin.get());
        assertEquals(16384, sent.infos.get(0).key.get());
        assertEquals(1, sent.infos.get(0).value.get());
    }
}
