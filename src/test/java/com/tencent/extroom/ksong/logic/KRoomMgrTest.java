/*
 * Follows the K-song stage flow through KRoomMgr. setUp builds a minimal runtime by reflection: a
 * Kernel holding the application context, an LcsClient and an ActivityMgr, installed as
 * AppRuntime's static kernel. A KRoomMgr is then built over a KRoomServiceCenter and a status
 * provider for room 2001. Songs are ordered through the link-mic manager, with each answer code
 * and each UI event recorded in order. The tests read the provider's mic count and the user's own
 * link-mic state: the first order is taken, a second is refused, and stepping down frees the list
 * again. RuntimeCenter is released after each test.
 */
package com.tencent.extroom.ksong.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.extroom.ksong.service.KRoomServiceCenter;
import com.tencent.extroom.ksong.service.basicservice.model.ksong.SongInfo;
import com.tencent.extroom.ksong.service.logic.kroomstatus.KRoomStatusProvider;
import com.tencent.extroom.ksong.service.logic.linkmicmgr.LinkMicMgr;
import com.tencent.extroom.room.IUIRspCallback;
import com.tencent.extroom.room.service.ExtRoomEventInfo;
import com.tencent.extroom.room.service.IExtRoomService;
import com.tencent.extroom.room.service.basicservice.IProtoRspCallback;
import com.tencent.extroom.room.service.logic.IManager;
import com.tencent.lcs.client.LcsClient;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.Kernel;
import com.tencent.now.framework.activity.ActivityMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The K-song room's stage flow through its room manager and the services its center makes.
 */
@RunWith(RobolectricTestRunner.class)
public class KRoomMgrTest {
    /**
     * UI event ids in the order the room manager raised them.
     */
    private final List<Integer> uiEvents = new ArrayList<>();
    /**
     * Error codes from the order callbacks; index n holds the answer to the nth orderSong call.
     */
    private final List<Integer> orderAnswers = new ArrayList<>();
    private KRoomStatusProvider provider;
    private KRoomMgr roomMgr;

    @Before
    public void setUp() throws Exception {
        // Kernel's fields are private, so they are filled by reflection; the kernel is then stored
        // in AppRuntime's static field, which is why the target is null.
        Kernel runtime = new Kernel();
        set(Kernel.class, runtime, "context", RuntimeEnvironment.getApplication());
        set(Kernel.class, runtime, "lcsClient", new LcsClient());
        set(Kernel.class, runtime, "activityMgr", new ActivityMgr(RuntimeEnvironment.getApplication()));
        set(AppRuntime.class, null, "kernel", runtime);
        Robolectric.buildActivity(Activity.class).setup();

        KRoomServiceCenter center = new KRoomServiceCenter();
        for (String key : new String[]{"accompany", "mediaplayer", "roomadmin", "roomstatus", "klinkmic", "klistoperation"}) {
            center.setRoomId(key);
        }
        provider = new KRoomStatusProvider();
        provider.setRoomId(2001L);
        roomMgr = new KRoomMgr(center, provider);
        // The listener is set only after init, so UI events raised during init are not recorded in
        // uiEvents.
        roomMgr.init();
        roomMgr.setUiEventListener(new IExtRoomService.OnUIEvent() {
            @Override
            public void onUIEvent(int event, ExtRoomEventInfo eventInfo) {
                uiEvents.add(event);
            }
        });
    }

    @After
    public void tearDown() {
        RuntimeCenter.release();
    }

    /**
     * Sets a declared field by reflection; pass null as target for a static field.
     */
    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /**
     * Orders a song through the link-mic manager with order type 2. The tests read orderAnswers
     * right after this returns, so they rely on the callback running before orderSong does.
     */
    private void orderSong(String songId) {
        SongInfo song = new SongInfo();
        song.songId = songId;
        song.songName = "song " + songId;
        LinkMicMgr linkMicMgr = (LinkMicMgr) roomMgr.getManager(IManager.KSong_ManagerType.MANAGER_TYPE_LINKMIC);
        linkMicMgr.orderSong(song, 2, new IUIRspCallback<String>() {
            @Override
            public void onEvent(int errorCode, @Nullable String errorMsg, @Nullable String data) {
                orderAnswers.add(errorCode);
            }
        });
    }

    @Test
    public void orderingOnAFreeStageAsksTheUserOnStage() {
        orderSong("101");

        // The first order on an empty stage gets code 0 and raises the mic count to 1.
        assertEquals(Integer.valueOf(0), orderAnswers.get(0));
        assertEquals(1, provider.getMicCount());
        // Asked on stage: own state 2 and the UI is asked to confirm (4105).
        assertEquals(2, provider.getSelfLinkMicState());
        assertTrue(uiEvents.contains(4105));
        assertEquals("101", provider.getLinkMicUserInfo().songInfo.songId);
    }

    @Test
    public void aSecondOrderIsRefusedAndSteppingDownEmptiesTheList() {
        orderSong("101");
        orderSong("102");
        // The second order gets code 1 and leaves the count at 1, so the refused song is not
        // queued.
        assertEquals(Integer.valueOf(1), orderAnswers.get(1));
        assertEquals(1, provider.getMicCount());

        final boolean[] done = new boolean[1];
        // done is checked right after this call, so success must be reported before
        // downStageWithResult returns.
        roomMgr.downStageWithResult(true, new IProtoRspCallback.Result() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onFailure() {
            }
        });
        assertTrue(done[0]);
        // Stepping down puts the user's own link-mic state back to 0.
        assertEquals(0, provider.getSelfLinkMicState());

        // The list is free again, so a new order is taken.
        orderSong("103");
        assertEquals(Integer.valueOf(0), orderAnswers.get(2));
    }
}
