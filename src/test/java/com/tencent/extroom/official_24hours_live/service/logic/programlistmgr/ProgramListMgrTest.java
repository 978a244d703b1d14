/*
 * Runs ProgramListMgr's program-list request through an OfficialRoomService against a fake
 * AFChannel added to RuntimeCenter. The fake records each command and answers inside send with the
 * bytes in answer, which each test builds from a GetProgramListRsp. After the main looper runs,
 * the tests read the official room status provider. A good answer fills the program list, session
 * time, online state and room id, and passes its version to the callback. An answer with ret 5
 * leaves the list empty and the callback uncalled.
 */
package com.tencent.extroom.official_24hours_live.service.logic.programlistmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.extroom.official_24hours_live.model.ProgramInfo;
import com.tencent.extroom.official_24hours_live.service.OfficialRoomService;
import com.tencent.extroom.official_24hours_live.service.logic.officialroomstatus.OfficalRoomStatusProvider;
import com.tencent.extroom.room.service.logic.IManager;
import com.tencent.extroom.room.service.logic.roomstatus.IRoomProvider;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.Kernel;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.channel.AFChannel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProgramListMgrTest {
    private final List<String> sentCmds = new ArrayList<>();
    /**
     * Set by each test before the request; the fake channel sends back whatever it holds at that
     * moment.
     */
    private byte[] answer;

    @Before
    public void setUp() throws Exception {
        Field kernel = AppRuntime.class.getDeclaredField("kernel");
        kernel.setAccessible(true);
        // A bare Kernel is installed as AppRuntime's static kernel before the channel is added.
        kernel.set(null, new Kernel());
        RuntimeCenter.addComponent(new AFChannel() {
            @Override
            public void send(String serviceCmd, byte[] data, OnChannel callback) {
                sentCmds.add(serviceCmd);
                // The answer is delivered before send returns, not from a network round trip.
                callback.onRecv(answer);
            }
        });
    }

    @After
    public void tearDown() {
        RuntimeCenter.release();
    }

    /**
     * Builds one program entry; the nickname comes from the uid, so uid 1001 gives anchor1001.
     */
    private static ProgramListProto.Program program(String title, long anchorUid, long startTime) {
        ProgramListProto.Program program = new ProgramListProto.Program();
        program.program_title.set(title);
        program.anchor_uid.set(anchorUid);
        program.nick_name.set("anchor" + anchorUid);
        program.start_time.set(startTime);
        return program;
    }

    @Test
    public void theOfficialRoomsProgramListReachesItsStateAndTheCaller() {
        ProgramListProto.GetProgramListRsp rsp = new ProgramListProto.GetProgramListRsp();
        rsp.version.set("v7");
        rsp.programs.add(program("morning show", 1001L, 1000L));
        rsp.programs.add(program("night show", 1002L, 2000L));
        rsp.cur_anchor_uid.set(1001L);
        rsp.room_state.set(2);
        answer = rsp.toByteArray();

        OfficialRoomService service = new OfficialRoomService();
        // init sets up the official room's managers; the program list manager is then fetched by
        // its manager type.
        service.init(new RoomContext(false));
        ProgramListMgr mgr = (ProgramListMgr) service.getOfficialRoomMgr()
                .getManager(IManager.Official_24Hour_ManagerType.MANAGER_TYPE_AnchorList);
        final String[] version = new String[1];
        mgr.requestProgramList(9001L, new ProgramListMgr.GetProgramlistCallback() {
            @Override
            public void onGetProgramList(String v) {
                version[0] = v;
            }
        });
        // Runs the work posted to the main looper, so the parsed answer has reached the provider
        // and callback before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        // The request goes out under the official room's GetProgramList command.
        assertEquals("now.officialroom.GetProgramList", sentCmds.get(0));
        assertEquals("v7", version[0]);
        OfficalRoomStatusProvider provider = (OfficalRoomStatusProvider) service
                .getRoomProvider(IRoomProvider.RoomProviderType.PROVIDER_TYPE_OFFICIAL);
        List<ProgramInfo> programs = provider.getProgramList();
        assertEquals(2, programs.size());
        // The list keeps the answer's order, so index 1 is the second program with start time
        // 2000.
        assertEquals("night show", programs.get(1).program_title);
        assertEquals(2000L, programs.get(1).start_time);
        // The session time read back equals the answer's cur_anchor_uid, 1001.
        assertEquals(1001L, provider.getSessionTime());
        assertTrue(provider.isAnchorOnline());
        // The room id is the 9001 passed to requestProgramList, not a field of the answer.
        assertEquals(9001L, provider.getRoomId());
    }

    @Test
    public void aFailedAnswerLeavesTheListAsItWas() {
        ProgramListProto.GetProgramListRsp rsp = new ProgramListProto.GetProgramListRsp();
        rsp.ret.set(5);
        // A program is included, so the empty list afterwards shows the failed answer's data was
        // not taken.
        rsp.programs.add(program("ignored", 1L, 1L));
        answer = rsp.toByteArray();

        OfficialRoomService service = new OfficialRoomService();
        service.init(new RoomContext(false));
        ProgramListMgr mgr = (ProgramListMgr) service.getOfficialRoomMgr()
                .getManager(IManager.Official_24Hour_ManagerType.MANAGER_TYPE_AnchorList);
        final boolean[] told = new boolean[1];
        mgr.requestProgramList(9001L, new ProgramListMgr.GetProgramlistCallback() {
            @Override
            public void onGetProgramList(String v) {
                told[0] = true;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        OfficalRoomStatusProvider provider = (OfficalRoomStatusProvider) service
                .getRoomProvider(IRoomProvider.RoomProviderType.PROVIDER_TYPE_OFFICIAL);
        assertEquals(0, provider.getProgramList().size());
        assertEquals(false, told[0]);
    }
}
