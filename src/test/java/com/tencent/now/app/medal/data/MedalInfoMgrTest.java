/*
 * Checks that MedalInfoMgr.onMedalInfo parses a GetUserMedalInfoRsp for a user id and hands each
 * listener a map keyed by that id, along with the mask it was given. It also checks that
 * MedalInfo.copyFrom gives an equal but separate item list. The listener is added to the singleton
 * and removed in finally, so a failed assertion doesn't leave it registered for later tests.
 */
package com.tencent.now.app.medal.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.tencent.ilive_user_basic_info.ilive_user_basic_info;
import com.tencent.mobileqq.pb.ByteStringMicro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MedalInfoMgrTest {

    @Test
    public void replyReachesListenersAsTheAskedUsersMedals() {
        // Holds the map and the mask for the assertions after the call. Reading them right after
        // onMedalInfo needs the listener to be called before that method returns.
        final Object[] got = new Object[2];
        MedalInfoMgr.IMediaInfoListener listener = new MedalInfoMgr.IMediaInfoListener() {
            @Override
            public void onMedalInfoLoaded(Map<Long, MedalInfo> infoMap, int mask) {
                got[0] = infoMap;
                got[1] = mask;
            }
        };
        MedalInfoMgr.getInstance().addListener(listener);
        try {
            MedalProto.GetUserMedalInfoRsp rsp = new MedalProto.GetUserMedalInfoRsp();
            ilive_user_basic_info.MedalInfo pb = new ilive_user_basic_info.MedalInfo();
            pb.medal_id.set(12);
            pb.medal_type.set(4);
            pb.medal_version.set(3);
            pb.medal_level.set(9);
            pb.medal_name.set(ByteStringMicro.copyFromUtf8("fans"));
            rsp.medal_info_list.add(pb);
            // User 77 and mask 6. The mask must reach the listener unchanged.
            MedalInfoMgr.getInstance().onMedalInfo(77L, 6, rsp.toByteArray());

            assertEquals(6, got[1]);
            @SuppressWarnings("unchecked")
            MedalInfo info = ((Map<Long, MedalInfo>) got[0]).get(77L);
            MedalItem item = info.medalItemList.get(0);
            assertEquals(12, item.medalId);
            assertEquals(4, item.medalType);
            assertEquals(9, item.medalLevel);
            assertEquals("fans", item.medalName);
            // No big face in the reply: both faces are named from id and version.
            assertEquals(MedalInfoMgr.getMedalFaceUrl(12, 3, 1), item.medalFaceBigger);
            // For example, medal 12 at version 3 gives a name ending in bigger_12_3.png.
            assertTrue(item.medalFaceBigger.endsWith("bigger_12_3.png"));

            MedalInfo copy = new MedalInfo();
            copy.copyFrom(info);
            // A different list instance with equal contents: the copy holds its own list, not the
            // source's.
            assertNotSame(info.medalItemList, copy.medalItemList);
            assertEquals(info.medalItemList, copy.medalItemList);
        } finally {
            MedalInfoMgr.getInstance().removeListener(listener);
        }
    }
}
