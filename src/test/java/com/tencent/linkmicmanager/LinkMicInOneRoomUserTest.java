/*
 * Checks that an event posted on a LinkMicInOneRoomUser's media room after startLinkMic is passed
 * on to a registered LinkMicEventListener4User. First, the media element builder is loaded with a
 * minimal config that declares one MediaUser element named downloadUser and an empty pipeline.
 */
package com.tencent.linkmicmanager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.ilive.opensdk.linkmicinterface.LinkMicEventListener4User;
import com.tencent.pe.MediaElementBuilder;
import com.tencent.pe.config.PEConst;
import com.tencent.pe.core.MediaDictionary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LinkMicInOneRoomUserTest {

    @Test
    public void aRoomEventDuringTheLinkReachesTheListeners() {
        // loadConfig must accept this config, because the rest of the test depends on it being
        // loaded.
        assertTrue(MediaElementBuilder.getInstance().loadConfig(
                "{\"element\":[{\"elementname\":\"downloadUser\",\"elementtype\":\"MediaUser\"}],\"pipeline\":[]}"));
        LinkMicInOneRoomUser user = new LinkMicInOneRoomUser();
        final List<Integer> seen = new ArrayList<>();
        user.registerEventListener(new LinkMicEventListener4User() {
            @Override
            public void onEvent(int eventId, Map<String, Object> params) {
                seen.add(eventId);
            }
        });
        user.startLinkMic();

        user.mediaRoom.postEvent(PEConst.EVENTS.startLinkmic, new MediaDictionary());
        // The event may reach listeners through the main looper, so the looper is idled before
        // checking.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(seen.contains(PEConst.EVENTS.startLinkmic));
    }
}
