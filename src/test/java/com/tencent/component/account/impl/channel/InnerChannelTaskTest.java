/*
 * Sends a request through InnerChannelTask with a WNS service bound under Robolectric and waits
 * for the answer. setUp initializes the global context, app config, thread center and device info,
 * then binds WnsMain's binder to its component name. It then starts AccountRuntime and initializes
 * its CsMgr with a core info. The test sends a command with a payload and idles the main looper
 * until either callback fires or the time runs out.
 */
package com.tencent.component.account.impl.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.tencent.base.Global;
import com.tencent.component.account.impl.core.AccountRuntime;
import com.tencent.component.account.impl.core.CoreInfo;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.wns.service.WnsMain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InnerChannelTaskTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        Global.init(app, null);
        AppConfig.init(app, 401);
        ThreadCenter.init();
        DeviceUtils.init(app);
        // Without this, Robolectric's bindService has no binder to hand back for the WnsMain
        // component.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, "com.tencent.wns.service.WnsMain"),
                Robolectric.setupService(WnsMain.class).onBind(null));
        AccountRuntime.init(app);
        CoreInfo coreInfo = new CoreInfo();
        coreInfo.tinyId = 1001;
        // CsMgr is looked up only after AccountRuntime.init, and gets a core info that carries
        // only a tinyId.
        AccountRuntime.get(CsMgr.class).init(null, coreInfo, false);
    }

    @Test
    public void requestGoesThroughWnsAndItsAnswerReachesOnRecv() throws Exception {
        // One-element arrays let the anonymous callbacks store results that the test reads
        // afterwards, since captured locals must be effectively final.
        final byte[][] answer = new byte[1][];
        final String[] error = new String[1];
        new InnerChannelTask().setCmd(0x3100).setSubCmd(3)
                .setOnRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] data) {
                        answer[0] = data;
                    }
                })
                .setOnError(new OnCsError() {
                    @Override
                    public void onError(int code, String msg) {
                        error[0] = code + " " + msg;
                    }
                })
                .sendData(new byte[]{1, 2, 3});
        // Idles the main looper every 20 ms for up to ten seconds, so callbacks posted to it can
        // run, and stops as soon as either one has fired.
        long deadline = System.currentTimeMillis() + 10000;
        while (answer[0] == null && error[0] == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // For this request the test expects no error and an answer that is empty but not null.
        assertEquals(null, error[0]);
        assertNotNull(answer[0]);
        assertEquals(0, answer[0].length);
    }
}
