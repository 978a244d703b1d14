/*
 * Checks that once agreeProtocol has started the SDK, the live engine's data-report service sends
 * nothing to Beacon while the dev_option preference beacon_real_time is off, and does send after
 * it is set to true. Beacon is started with logging enabled, and beaconEvents collects the
 * messages logged under the BeaconReport tag as the record of what reached it.
 */
package com.tencent.litenow;

import android.app.Application;

import com.tencent.beacon.event.open.BeaconReport;
import com.tencent.falco.base.http.HttpComponent;
import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.http.HttpInterface;
import com.tencent.falco.base.libapi.weibosdk.WeiboSdkInterface;
import com.tencent.falco.utils.SPUtil;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.livesdk.liveengine.LiveEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = LiveToolApplication.class)
public class SdkReportTest {

    @Test
    public void theSdksReportsReachBeaconOnlyWhileTheHostsSwitchIsOn() {
        LiteNowStart.call(LiteNowStart.startToMainActivity(), "flutter_base/apphelper_plugin", "agreeProtocol", null);
        Application app = RuntimeEnvironment.getApplication();
        LiveEngine engine = BizEngineMgr.getInstance().getLiveEngine();
        // Before reporting is tested, the engine's HTTP service must be the HttpComponent
        // implementation and a WeiboSdkInterface service must be present.
        assertTrue(engine.getService(HttpInterface.class) instanceof HttpComponent);
        assertNotNull(engine.getService(WeiboSdkInterface.class));

        BeaconReport.getInstance().start(app, "key", null);
        BeaconReport.getInstance().setLogAble(true);
        DataReportInterface report = engine.getService(DataReportInterface.class);

        report.newReportTask().setPage("room_page").setModule("connect_micro").setActType("click")
                .addKeyValue("uid", 5L).send();
        // With the switch still off, the click event leaves no BeaconReport log at all.
        assertEquals(0, beaconEvents().size());

        // The developer page's switch, which the application's host proxy reads.
        SPUtil.getInstance(app, "dev_option").putBoolean("beacon_real_time", true).apply();
        // The same click event is sent again with the switch on, followed by one quality event, so
        // exactly two logs are expected.
        report.newReportTask().setPage("room_page").setModule("connect_micro").setActType("click")
                .addKeyValue("uid", 5L).send();
        report.newQualityReportTask().setEvent("videoStartSucFailed").addKeyValue("zt_int1", 3).send();

        List<String> events = beaconEvents();
        assertEquals(2, events.size());
        // A click message starts with actType#page#module and a space, and a quality message
        // starts with its event name; the key-value pairs, such as uid=5 and zt_int1=3, follow.
        assertTrue(events.get(0), events.get(0).startsWith("click#room_page#connect_micro "));
        assertTrue(events.get(0), events.get(0).contains("uid=5"));
        assertTrue(events.get(1), events.get(1).startsWith("videoStartSucFailed "));
        assertTrue(events.get(1), events.get(1).contains("zt_int1=3"));
    }

    private static List<String> beaconEvents() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BeaconReport")) {
            // Only the message text of each log item is kept; the level and tag are dropped.
            events.add(item.msg);
        }
        return events;
    }
}
