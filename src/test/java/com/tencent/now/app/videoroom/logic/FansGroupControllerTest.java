/*
 * Tests FansGroupController in two parts. onFansGroupInfo decodes an encoded GetFansGroupInfoRsp,
 * and the listener is expected to hear only a reply whose result is 0, and only while a listener
 * is set. getFansGroupUrl and getFansGroupUrlFrom build an intent whose url extra carries the
 * anchor, the source code and the static mainRoomId and subRoomId.
 */
package com.tencent.now.app.videoroom.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.ilive_activity_business.ilive_fans_group_business;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FansGroupControllerTest {

    @Test
    public void replyTellsListenerMembershipOnlyOnSuccess() {
        // The slots let the anonymous listener hand values out, and got[0] staying null shows it
        // was never called.
        final Object[] got = new Object[4];
        FansGroupController controller = new FansGroupController();
        controller.setQueryFansGroupListener(new FansGroupController.QueryFansGroupListener() {
            @Override
            public void onQueryFansGroup(boolean hasFans, int fansState, int fansExpire, String name) {
                got[0] = hasFans;
                got[1] = fansState;
                got[2] = fansExpire;
                got[3] = name;
            }
        });
        ilive_fans_group_business.GetFansGroupInfoRsp rsp = new ilive_fans_group_business.GetFansGroupInfoRsp();
        rsp.result.set(3);
        rsp.has_group.set(1);
        controller.onFansGroupInfo(rsp.toByteArray());
        // A nonzero result of 3 must not reach the listener, even though has_group is set.
        assertNull(got[0]);

        // The same message is reused, so has_group=1 from above is still set.
        rsp.result.set(0);
        rsp.member_state.set(1);
        rsp.expired.set(1);
        rsp.group_name.set("stars");
        controller.onFansGroupInfo(rsp.toByteArray());
        assertTrue((Boolean) got[0]);
        assertEquals(1, got[1]);
        assertEquals(1, got[2]);
        assertEquals("stars", got[3]);

        controller.setQueryFansGroupListener(null);
        got[3] = null;
        controller.onFansGroupInfo(rsp.toByteArray());
        // With the listener cleared, the same successful reply calls nothing and throws nothing.
        assertNull(got[3]);
    }

    @Test
    public void pageIntentNamesAnchorAndTheOpenRoom() {
        // These are static fields, so they have to be set before the url is built and they keep
        // their values for later tests in the same process.
        FansGroupController.mainRoomId = 1001L;
        FansGroupController.subRoomId = 2002L;
        // 77 and 3 are expected to appear in the url as anchor=77 and from=3.
        Intent intent = FansGroupController.getFansGroupUrl(RuntimeEnvironment.getApplication(), false, 77L, 3);
        String url = intent.getStringExtra("url");
        assertTrue(url.contains("anchor=77"));
        assertTrue(url.contains("from=3"));
        assertTrue(url.contains("roomid=1001"));
        assertTrue(url.contains("subroomid=2002"));
        assertFalse(url.contains("from_kge"));

        String kge = FansGroupController.getFansGroupUrlFrom(RuntimeEnvironment.getApplication(), false, 77L, 3,
                "center", 1).getStringExtra("url");
        assertTrue(kge.contains("source=center"));
        // Passing a source and a flag of 1 adds source=center and puts from_kge=1 last in the url.
        assertTrue(kge.endsWith("&from_kge=1"));
    }
}
