/*
 * Builds a chain of three ServiceAccessors over a ServiceFactory initialised with
 * DefaultServiceConfig. It checks which scope each default service is reachable from, which scopes
 * share one instance, and what the rank, apply and cover calls answer. Each accessor's parent is
 * the next outer scope, so an inner accessor reaches outer services but not the reverse. Callbacks
 * are asserted straight after each call, so they run before the call returns.
 */
package com.tencent.livesdk.servicefactory;

import android.app.Application;
import android.content.Context;

import com.tencent.falco.base.libapi.floatwindow.FloatWindowConfigServiceInterface;
import com.tencent.falco.base.libapi.floatwindow.FloatWindowPermissionInterface;
import com.tencent.falco.base.libapi.web.WebInterface;
import com.tencent.ilivesdk.anchorrankservice_interface.AnchorRankServiceInterface;
import com.tencent.ilivesdk.anchorrankservice_interface.AnchorRankServiceListener;
import com.tencent.ilivesdk.anchorrankservice_interface.model.ServiceAnchorData;
import com.tencent.ilivesdk.coverservice_interface.CoverServiceInterface;
import com.tencent.ilivesdk.coverservice_interface.UploadCoverCallback;
import com.tencent.ilivesdk.startliveservice.StartLiveService;
import com.tencent.ilivesdk.startliveservice_interface.StartLiveApplyCallback;
import com.tencent.ilivesdk.startliveservice_interface.StartLiveServiceInterface;
import com.tencent.ilivesdk.startliveservice_interface.model.LiveApplyInfo;
import com.tencent.ilivesdk.startliveservice_interface.model.LiveApplyRoomInfo;
import com.tencent.ilivesdk.uicustomservice_interface.UICustomServiceInterface;
import com.tencent.ilivesdk.violationstrikeservice_interface.ViolationStrikeServiceInterface;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/**
 * The SDK's default table gives each scope the services its pages ask for: the room its strike
 * notices and anchor rank, the user its live and cover, the process its web, UI customs and float
 * window parts. The room server's commands for rank, apply and cover are not in the tree, so
 * those answer with nothing to show or a failure the pages handle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DefaultServiceTableTest {
    /**
     * Accessors for the Live, User and Room scopes, rebuilt before each test so no instance
     * carries over.
     */
    public ServiceAccessor live;
    public ServiceAccessor user;
    public ServiceAccessor room;

    @Before
    public void setUp() {
        // The factory must hold a config before any accessor asks it for a service.
        ServiceFactory.init(new DefaultServiceConfig());
        Context context = RuntimeEnvironment.getApplication();
        // Live has no parent, user's parent is live and room's is user; that chain is how room
        // reaches the user and live services.
        live = new ServiceAccessor(context, ServiceEnginScope.Live, null);
        user = new ServiceAccessor(context, ServiceEnginScope.User, live);
        room = new ServiceAccessor(context, ServiceEnginScope.Room, user);
    }

    @Test
    public void eachScopeGetsTheServicesItsPagesAskFor() {
        assertNotNull(room.getService(ViolationStrikeServiceInterface.class));
        // The strike service belongs to Room, so the user accessor, one scope further out, gets
        // null.
        assertNull(user.getService(ViolationStrikeServiceInterface.class));
        assertNotNull(room.getService(AnchorRankServiceInterface.class));
        // The room page asks its own engine for the live; it is the user's one.
        assertSame(user.getService(StartLiveServiceInterface.class), room.getService(StartLiveServiceInterface.class));
        assertNotNull(user.getService(CoverServiceInterface.class));
        // The web service is built once in the Live scope, and the room accessor gets that same
        // object.
        assertSame(live.getService(WebInterface.class), room.getService(WebInterface.class));
        assertNotNull(live.getService(UICustomServiceInterface.class));
        assertNotNull(live.getService(FloatWindowConfigServiceInterface.class));
        assertNotNull(live.getService(FloatWindowPermissionInterface.class));
    }

    @Test
    public void rankRequestAnswersNothingToShow() {
        // Collects every rank update, including a null one.
        final List<ServiceAnchorData> updates = new ArrayList<>();
        AnchorRankServiceInterface rank = room.getService(AnchorRankServiceInterface.class);
        rank.setListener(new AnchorRankServiceListener() {
            @Override
            public void onRankDataUpdate(ServiceAnchorData data) {
                updates.add(data);
            }
        });
        // The listener is set before the request, and the single null update arrives before
        // requestRankData returns.
        rank.requestRankData();
        assertEquals(1, updates.size());
        // null is the "nothing to show" answer the room page receives.
        assertNull(updates.get(0));
    }

    @Test
    public void applyAndCoverUploadFailAndTheRoomStaysUnknown() {
        // Both callbacks append here, so the order of entries follows the order of the calls.
        final List<Object> results = new ArrayList<>();
        StartLiveServiceInterface startLive = user.getService(StartLiveServiceInterface.class);
        // With no start command available, applyLive calls onFail with
        // StartLiveService.NO_START_COMMAND instead of onSuccess.
        startLive.applyLive(new LiveApplyInfo(), new StartLiveApplyCallback() {
            @Override
            public void onSuccess(LiveApplyRoomInfo roomInfo) {
                results.add(roomInfo);
            }

            @Override
            public void onFail(int failCode, String errMsg) {
                results.add(failCode);
            }
        });
        // The cover upload also fails, reported through onFail, which takes no arguments.
        user.getService(CoverServiceInterface.class).uploadCover("/sdcard/cover.jpg", "7", "", new UploadCoverCallback() {
            @Override
            public void onSuccess(JSONObject aiReportParams) {
                results.add(aiReportParams);
            }

            @Override
            public void onFail() {
                results.add("cover failed");
            }
        });
        assertEquals(StartLiveService.NO_START_COMMAND, results.get(0));
        assertEquals("cover failed", results.get(1));
        // A failed apply leaves the stored room info null.
        assertNull(startLive.getLiveApplyRoomInfo());
    }
}
