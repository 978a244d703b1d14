/*
 * Enters a room against a fake backend whose contribution rank holds two viewers, and which
 * answers the avatar query for any requested uids. The test waits past the bar's display delay and
 * checks that the users bar shows both viewers, each head tagged with its avatar URL plus the size
 * suffix. The rank answer echoes the anchor uin from its query. The avatar answer echoes the uids
 * it is asked for, in the same order, and builds each URL from the uid. The two answers therefore
 * stay consistent with whatever the room requests.
 */
package com.tencent.now.app.room.framework;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.protobuf.nano.MessageNano;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.now.app.NowApplication;
import com.tencent.now.app.videoroom.RoomActivity;
import com.tencent.now.app.videoroom.widget.AnchorRoomUsersBar;
import com.tencent.now.framework.channel.AFChannelPush2Pull;
import com.tencent.pb.ProtocalVipRank;
import com.tencent.room.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import melvoto.nano.BatchGetUserInfosReq;
import melvoto.nano.BatchGetUserInfosRsp;
import melvoto.nano.UserTlvInfo;
import melvoto.nano.tlv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// As NowStartTest: MediaInitTask's native library load is a no-op in instrumented classes.
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class RoomUsersBarTest {

    /**
     * The backend's answers, put before the program's channels: two viewers in the room's
     * contribution rank (16391/5), and their avatars (16403/9).
     */
    private static void backendWithTwoViewersInTheRank() throws Exception {
        RoomGiftButtonTest.putChannelFirst(new AFChannelPush2Pull() {
            @Override
            public void send(int cmd, int subCmd, byte[] data, Channel.OnChannel callback) {
                try {
                    // The query is decoded only to copy its anchor_uin into the answer.
                    if (cmd == 16391 && subCmd == 5) {
                        ProtocalVipRank.VIPRankProto query = new ProtocalVipRank.VIPRankProto();
                        query.mergeFrom(data);
                        ProtocalVipRank.QueryVIPRankNormalNewRsp rank = new ProtocalVipRank.QueryVIPRankNormalNewRsp();
                        rank.anchor_uin.set(query.query_viprank_normal_new_req.anchor_uin.get());
                        // Viewers 30001 and 30002 get con_num 30003 - uin, that is 2 and 1, so
                        // 30001 has the higher count.
                        for (long uin = 30001; uin <= 30002; uin++) {
                            ProtocalVipRank.UserNormalVipInfo viewer = new ProtocalVipRank.UserNormalVipInfo();
                            viewer.user_uin.set(uin);
                            viewer.qt_name.set("viewer" + uin);
                            viewer.con_num.set((int) (30003 - uin));
                            rank.user_vip_infos.add(viewer);
                        }
                        ProtocalVipRank.VIPRankProto answer = new ProtocalVipRank.VIPRankProto();
                        answer.query_viprank_normal_new_rsp.set(rank);
                        callback.onRecv(answer.toByteArray());
                    } else if (cmd == 16403 && subCmd == 9) {
                        // The avatar query is a nano message, parsed with parseFrom and not
                        // mergeFrom.
                        BatchGetUserInfosReq query = BatchGetUserInfosReq.parseFrom(data);
                        BatchGetUserInfosRsp answer = new BatchGetUserInfosRsp();
                        // One info per requested uid, in the order they were requested.
                        answer.infos = new UserTlvInfo[query.uinReqInfo.length];
                        for (int i = 0; i < answer.infos.length; i++) {
                            answer.infos[i] = new UserTlvInfo();
                            answer.infos[i].uid = query.uinReqInfo[i].uid;
                            tlv avatar = new tlv();
                            avatar.tid = 3;
                            avatar.strValue = ("http://localhost/" + answer.infos[i].uid + ".png").getBytes();
                            answer.infos[i].tlvs = new tlv[]{avatar};
                        }
                        callback.onRecv(MessageNano.toByteArray(answer));
                    } else {
                        super.send(cmd, subCmd, data, callback);
                    }
                } catch (Exception e) {
                    // Any parse failure fails the test instead of leaving the bar waiting.
                    throw new AssertionError(e);
                }
            }
        });
    }

    @Test
    public void theUsersBarShowsTheViewersOfTheRoomsRank() throws Exception {
        backendWithTwoViewersInTheRank();
        RoomActivity room = RoomGiftButtonTest.enterRoomPastItsFirstFrame();
        // The rank's avatars are shown 1.5 s after they came.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        AnchorRoomUsersBar usersBar = (AnchorRoomUsersBar) room.findViewById(R.id.users_bar);
        // Both rank viewers are counted by the bar.
        assertEquals(2, usersBar.getCount());
        // Side by side in the bar's row, each shows its viewer's head at size 80.
        ViewGroup row = (ViewGroup) usersBar.getChildAt(0);
        for (int i = 0; i < 2; i++) {
            View head = row.getChildAt(i).findViewById(R.id.header);
            assertEquals("http://localhost/" + (30001 + i) + ".png/80", head.getTag(R.id.header_url));
        }
    }
}
