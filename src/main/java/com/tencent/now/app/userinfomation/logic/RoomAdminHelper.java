/*
 * Builds an IsRoomAdmin request from the anchor, the checked user and the room. It then sends the
 * request and reports the answer through AdminCallback.
 */
package com.tencent.now.app.userinfomation.logic;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.component.core.log.LogUtil;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.trpcprotocol.ilive.iliveRoomAdminSvr.iliveRoomAdminSvr.nano.IsRoomAdminReq;
import com.tencent.trpcprotocol.ilive.iliveRoomAdminSvr.iliveRoomAdminSvr.nano.IsRoomAdminRsp;

/**
 * Asks the room-admin service whether a user is an admin of an anchor's room.
 */
public class RoomAdminHelper {
  private static final String TAG = "RoomAdminHelper";

  /**
   * A caller that waits on this callback needs its own default or timeout, because error and
   * timeout outcomes never reach it.
   */
  public interface AdminCallback {
    void onResult(boolean isAdmin);
  }

  /** The callback hears only a clear answer; errors and timeouts leave it uncalled. */
  public static void queryAdmin(long anchorUid, long uid, long roomId, final AdminCallback callback) {
    IsRoomAdminReq req = new IsRoomAdminReq();
    req.masterUid = anchorUid;
    req.adminUid = uid;
    req.roomId = roomId;
    new CsTask()
        .setServiceCmd("ilive-ilive_room_admin_svr-ilive_admin_svr-IsRoomAdmin")
        .setOnRecv(new OnCsRecv() {
          @Override
          public void onRecv(byte[] data) {
            try {
              IsRoomAdminRsp rsp = IsRoomAdminRsp.parseFrom(data);
              // isAdmin is a number, and only the value 1 counts as admin. Zero or any other value
              // reports false.
              if (rsp.ret == 0) {
                callback.onResult(rsp.isAdmin == 1);
              } else {
                LogUtil.error(TAG, "query admin ret " + rsp.ret + " " + rsp.errMsg);
              }
            } catch (InvalidProtocolBufferNanoException e) {
              LogUtil.printStackTrace(e);
            }
          }
        })
        .send(MessageNano.toByteArray(req));
  }
}
