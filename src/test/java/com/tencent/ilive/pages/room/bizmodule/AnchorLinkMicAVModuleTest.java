/*
 * Tests how the anchor's link-mic module diffs a server link list against the users it already
 * holds, and how it handles a mute request the server refuses. The first test fills remoteUsers by
 * hand and feeds pushes built by the two helpers through collectPushUsers, then computeAddedUsers
 * and computeRemovedUsers. The second test installs a live engine on the BizEngineMgr singleton,
 * and the @After method clears it again. It swaps in a service whose muteAnchorAudio records each
 * request and always fails.
 */
package com.tencent.ilive.pages.room.bizmodule;

import com.tencent.ilive.LiveConfig;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.util.ConfigUtil;
import com.tencent.ilivesdk.linkmicbizservice.LinkMicBizService;
import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicStateListener;
import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicUserNative;
import com.tencent.ilivesdk.linkmicbizserviceinterface.MuteAnchorAudioCallback;
import com.tencent.livesdk.liveengine.LiveEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class AnchorLinkMicAVModuleTest {

    /**
     * Builds a link-mic user whose tinyId is its uid plus 1000, so user(3) gets tinyId 1003; the
     * diff tests only look at uid.
     */
    public static LinkMicUserNative user(long uid) {
        LinkMicUserNative user = new LinkMicUserNative();
        user.uid = uid;
        user.tinyId = uid + 1000;
        return user;
    }

    /**
     * With no arguments this still yields a non-null, empty users list, which the empty-push case
     * below relies on.
     */
    public static LinkMicStateListener.LinkMicChangePushInfo push(long... uids) {
        LinkMicStateListener.LinkMicChangePushInfo push = new LinkMicStateListener.LinkMicChangePushInfo();
        push.linkMicList = new LinkMicStateListener.LinkMicList();
        push.linkMicList.users = new ArrayList<>();
        for (long uid : uids) {
            push.linkMicList.users.add(user(uid));
        }
        return push;
    }

    @Test
    public void aLinkListPushIsDiffedAgainstThePeersOnScreen() {
        AnchorLinkMicAVModule module = new AnchorLinkMicAVModule();
        // remoteUsers is keyed by uid, so these two entries are the peers the module holds before
        // the push.
        module.remoteUsers.put(1L, user(1));
        module.remoteUsers.put(2L, user(2));

        // Linked with 1 and 2; the server now lists 2 and 3.
        LinkMicStateListener.LinkMicChangePushInfo push = push(2, 3);
        // The push is first turned into a uid-keyed map; the added diff also takes the push's
        // list, the removed diff only the map and remoteUsers.
        Map<Long, LinkMicUserNative> listed = module.collectPushUsers(push);
        List<LinkMicUserNative> added = module.computeAddedUsers(listed, push.linkMicList.users);
        List<LinkMicUserNative> removed = module.computeRemovedUsers(listed);
        assertEquals(1, added.size());
        assertEquals(3, added.get(0).uid);
        assertEquals(1, removed.size());
        assertEquals(1, removed.get(0).uid);

        // An empty list ends every link; with no peer on screen, the whole list is new.
        LinkMicStateListener.LinkMicChangePushInfo empty = push();
        // Both held users, 1 and 2, are absent from an empty push, so both count as removed.
        assertEquals(2, module.computeRemovedUsers(module.collectPushUsers(empty)).size());
        // With remoteUsers empty, every user in the next push (5 and 6) is reported as added.
        module.remoteUsers.clear();
        LinkMicStateListener.LinkMicChangePushInfo first = push(5, 6);
        assertEquals(2, module.computeAddedUsers(module.collectPushUsers(first), first.linkMicList.users).size());
    }

    @After
    public void dropTheLiveEngine() {
        BizEngineMgr.getInstance().setLiveEngine(null);
    }

    @Test
    public void aMuteTheServerRefusesLeavesTheMicAsItWasAndTheNextTapMutesAgain() {
        // The module is given a live engine built from a default LiveConfig before it handles any
        // tap.
        BizEngineMgr.getInstance().setLiveEngine(new LiveEngine(RuntimeEnvironment.getApplication(), ConfigUtil.toLiveEngineConfig(new LiveConfig())));
        final List<Boolean> asked = new ArrayList<>();
        AnchorLinkMicAVModule module = new AnchorLinkMicAVModule();
        // Each request is recorded with its mute flag and then fails with code 1 at once, from
        // inside the call.
        module.linkMicBizService = new LinkMicBizService() {
            @Override
            public void muteAnchorAudio(long dstUid, boolean mute, MuteAnchorAudioCallback callback) {
                asked.add(mute);
                callback.onFail(1, "busy");
            }
        };

        // The first tap asks to mute user 7; because the server refuses, micMuted must stay false.
        module.onLinkMicUser(7);
        assertFalse(module.micMuted);
        // Since the state did not flip, the second tap asks to mute again, so both recorded
        // requests are true rather than true then false.
        module.onLinkMicUser(7);
        assertEquals(2, asked.size());
        assertEquals(true, asked.get(0));
        assertEquals(true, asked.get(1));
    }
}
