/*
 * Builds one BatchGetUserInfosReq with an entry per uin, each paired with a client type, and asks
 * for nickname and avatar url by tid. It sends the request as a CsTask and turns the reply's tlv
 * lists into User objects for the listener. Every outcome reaches the listener once: the users
 * with 0, or null with a code. A nonzero reply result gives that code, a channel error gives its
 * own code, and a parse failure or timeout gives -1.
 */
package com.tencent.now.app.userinfomation;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.kernel.account.User;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import melvoto.nano.BatchGetUserInfosReq;
import melvoto.nano.BatchGetUserInfosRsp;
import melvoto.nano.OneUidReqInfo;
import melvoto.nano.UserTlvInfo;
import melvoto.nano.tlv;

/**
 * Reads users' names and avatars from the user-info service, in one request for many users.
 */
public class UserInformationHelper {
  /**
   * Tids looked for in each tlv of the reply; toUser ignores any other tid.
   */
  private static final int TID_NICK = 1;
  private static final int TID_HEAD_URL = 3;

  public interface UserInfoListener {
    /** result 0 with the users found; otherwise an error code and null. */
    void onUserInfoResult(int result, List<User> users);
  }

  /** Users of one client type (appId) in a room. needFields null asks for name and avatar. */
  public static void queryUserInfo(List<Integer> needFields, UserInfoListener listener, long roomId,
                                   int appId, boolean fromServer, long... uins) {
    // One copy of appId per uin, so index i lines up with uins[i]; three uins with appId 1 give
    // [1, 1, 1].
    List<Integer> clientTypes = new ArrayList<>();
    for (int i = 0; i < uins.length; i++) {
      clientTypes.add(appId);
    }
    queryUserInfo(needFields, listener, roomId, clientTypes, uins);
  }

  /** Users in a room, each with its own client type. */
  public static void queryUserInfo(List<Integer> needFields, final UserInfoListener listener,
                                   long roomId, List<Integer> clientTypes, long[] uins) {
    BatchGetUserInfosReq req = new BatchGetUserInfosReq();
    // clientTypes needs at least uins.length entries, or get(i) throws IndexOutOfBoundsException.
    // Empty uins still send a request with no entries.
    req.uinReqInfo = new OneUidReqInfo[uins.length];
    for (int i = 0; i < uins.length; i++) {
      req.uinReqInfo[i] = new OneUidReqInfo();
      req.uinReqInfo[i].uid = uins[i];
      req.uinReqInfo[i].clientType = clientTypes.get(i);
    }
    // The old field ids (5 small, 8 big avatar) are both served by the avatar url.
    req.tids = new int[]{TID_NICK, TID_HEAD_URL};
    // A zero or negative roomId leaves roomid at the message's default.
    if (roomId > 0) {
      req.roomid = roomId;
    }
    new CsTask()
        .setCmd(16403)
        .setSubCmd(9)
        .setOnRecv(new OnCsRecv() {
          @Override
          public void onRecv(byte[] data) {
            try {
              BatchGetUserInfosRsp rsp = BatchGetUserInfosRsp.parseFrom(data);
              // A nonzero service result is passed on as the code, with no users.
              if (rsp.result != 0) {
                listener.onUserInfoResult(rsp.result, null);
                return;
              }
              List<User> users = new ArrayList<>();
              // Users come in the reply's order and are not matched back to the requested uins, so
              // a uin the service skipped is simply absent.
              for (UserTlvInfo info : rsp.infos) {
                users.add(toUser(info));
              }
              listener.onUserInfoResult(0, users);
            } catch (InvalidProtocolBufferNanoException e) {
              // A bad reply reports -1, the same code as a timeout.
              LogUtil.printStackTrace(e);
              listener.onUserInfoResult(-1, null);
            }
          }
        })
        .setOnError(new OnCsError() {
          @Override
          public void onError(int code, String msg) {
            // The channel's error code goes to the listener unchanged.
            listener.onUserInfoResult(code, null);
          }
        })
        .setOnTimeout(new OnCsTimeout() {
          @Override
          public void onTimeout() {
            listener.onUserInfoResult(-1, null);
          }
        })
        .send(MessageNano.toByteArray(req));
  }

  /**
   * The reply's uid fills both uid and uin. Both strings are decoded as UTF-8, and the avatar url
   * is copied into the head logo as well. A tid missing from the reply leaves that field as a new
   * User has it; a tid repeated in the reply keeps its last value.
   */
  private static User toUser(UserTlvInfo info) {
    User user = new User();
    user.setUid(info.uid);
    user.setUin(info.uid);
    for (tlv item : info.tlvs) {
      if (item.tid == TID_NICK) {
        user.setNickName(new String(item.strValue, StandardCharsets.UTF_8));
      } else if (item.tid == TID_HEAD_URL) {
        user.setHeadUrl(new String(item.strValue, StandardCharsets.UTF_8));
        user.setHeadLogo(user.getHeadUrl());
      }
    }
    return user;
  }
}
