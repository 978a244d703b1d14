/*
 * Builds a real LiveEngine and RoomEngine from a default LiveConfig and wires a PunishNoticeModule
 * by hand to that room engine, a new ModuleEvent and a resumed activity. After the module's
 * onCreate, the test checks that the room's ViolationStrikeService holds exactly one listener.
 */
package com.tencent.ilivesdk.violationstrikeservice;

import androidx.fragment.app.FragmentActivity;

import com.tencent.ilive.LiveConfig;
import com.tencent.ilive.base.event.ModuleEvent;
import com.tencent.ilive.pages.room.bizmodule.PunishNoticeModule;
import com.tencent.ilive.util.ConfigUtil;
import com.tencent.ilivesdk.violationstrikeservice_interface.ViolationStrikeServiceInterface;
import com.tencent.livesdk.liveengine.LiveEngine;
import com.tencent.livesdk.roomengine.RoomEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The EC room's punish-notice module starts on the room's violation-strike service and listens
 * to it once.
 */
@RunWith(RobolectricTestRunner.class)
public class ViolationStrikeServiceTest {
    @Test
    public void punishNoticeModuleListensToTheRoomsStrikeNotices() {
        LiveEngine engine = new LiveEngine(RuntimeEnvironment.getApplication(), ConfigUtil.toLiveEngineConfig(new LiveConfig()));
        RoomEngine roomEngine = new RoomEngine(engine.getUserEngine());
        // setup() takes the activity through create, start and resume, so it can act as the
        // module's lifecycle owner.
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        PunishNoticeModule module = new PunishNoticeModule();
        // The module's collaborators are assigned directly instead of through a page, so all three
        // must be in place before onCreate runs.
        module.roomEngine = roomEngine;
        module.moduleEvent = new ModuleEvent();
        module.lifecycleOwner = page;
        module.onCreate(page);

        // The cast reaches the implementation's listeners field. A size of 1 means onCreate
        // registered exactly once.
        ViolationStrikeService service = (ViolationStrikeService) roomEngine.getService(ViolationStrikeServiceInterface.class);
        assertEquals(1, service.listeners.size());
    }
}
