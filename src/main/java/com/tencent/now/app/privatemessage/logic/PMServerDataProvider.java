/*
 * Sends three kinds of private-message requests and hands their answers back through callbacks.
 * Partner profiles go through UserInformationHelper and come back as PMUserInfo. The wording and
 * report requests are built as protobuf messages and sent as CsTask commands, whose answers go
 * straight to the caller's OnCsRecv, OnCsError and OnCsTimeout. Every method is static and keeps
 * no state, so calls need no order and several may be in flight at once.
 */
package com.tencent.now.app.privatemessage.logic;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.hy.kernel.account.Account;
import com.tencent.hy.kernel.account.User;
import com.tencent.ilive.pb.ILiveApp;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt64Field;
import com.tencent.now.app.privatemessage.data.PMUserInfo;
import com.tencent.now.app.userinfomation.UserInformationHelper;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;

import java.util.ArrayList;
import java.util.List;

/**
 * The private-message requests that go to the server through the channel: chat partners' names
 * and avatars, the follow wording of a chat, and reporting a partner.
 */
public class PMServerDataProvider {
  private static final String TAG = "PMServerDataProvider";

  public interface LoadPMUserInfoCallBack {
    /** Called with null when the request fails. */
    void onUserInfoLoaded(List<PMUserInfo> userInfos);
  }

  /**
   * One query covers all the given uids. The callback gets exactly one call: null on failure, or a
   * list with one PMUserInfo per returned User, in the order the helper returned them.
   */
  public static void loadUserInfo(final LoadPMUserInfoCallBack callBack, long... uids) {
    UserInformationHelper.queryUserInfo(null, new UserInformationHelper.UserInfoListener() {
      @Override
      public void onUserInfoResult(int result, List<User> users) {
        // A nonzero result and a missing list both count as failure. A successful but empty list
        // reaches the callback as an empty list, not null.
        if (result != 0 || users == null) {
          LogUtil.error(TAG, "load user info error " + result);
          callBack.onUserInfoLoaded(null);
          return;
        }
        List<PMUserInfo> userInfos = new ArrayList<>();
        for (User user : users) {
          PMUserInfo info = new PMUserInfo();
          info.uid = user.getUid();
          info.nickName = user.getNickName();
          info.avatarUrl = user.getHeadUrl();
          userInfos.add(info);
        }
        callBack.onUserInfoLoaded(userInfos);
      }
    }, 0, 0, true, uids);
  }

  /** Asks for the follow wording and the relation with friendId (IMWording.GetPrivateMsgWordingRsp). */
  public static void requestWording(long friendId, OnCsRecv onRecv, OnCsError onError,
                                    OnCsTimeout onTimeout) {
    GetPrivateMsgWordingReq req = new GetPrivateMsgWordingReq();
    // Only the partner's uid is set; the request carries nothing about the signed-in account.
    req.friend_uid.set(friendId);
    new CsTask()
        .setServiceCmd("ilive.commproxy.noauth.privatemsgwording")
        .setOnRecv(onRecv)
        .setOnError(onError)
        .setOnTimeout(onTimeout)
        .send(req);
  }

  /** Reports friendId for the reason at position (answered with ILiveApp.ReportRsp). */
  public static void reportUser(long friendId, String reportMsg, int position, OnCsRecv onRecv,
                                OnCsError onError, OnCsTimeout onTimeout) {
    ILiveApp.ReportReq req = new ILiveApp.ReportReq();
    ILiveApp.PbReqMsgHead head = new ILiveApp.PbReqMsgHead();
    head.platform.set(1);
    head.version.set(DeviceUtils.getVersionCode());
    head.uint32_ext_mask.set(0);
    req.head.set(head);
    // The reporter is the signed-in account, read when the report is made.
    req.reporter_uin.set(Account.getUin());
    req.reportee_uin.set(friendId);
    req.client.set(6);
    req.text.set(reportMsg);
    // position is used only in this log line; the server gets the reason through reportMsg in
    // req.text.
    LogUtil.info(TAG, "report " + friendId + " reason " + position);
    new CsTask()
        .setServiceCmd("ilive.commproxy.noauth.report")
        .setOnRecv(onRecv)
        .setOnError(onError)
        .setOnTimeout(onTimeout)
        .send(req);
  }

  /** The wording request: whose chat it is. */
  public static final class GetPrivateMsgWordingReq extends MessageMicro<GetPrivateMsgWordingReq> {
    public final PBUInt64Field friend_uid = PBField.initUInt64(0L);
    /**
     * The three arrays describe friend_uid by index: its key, its name and its default 0L. They
     * must stay in the same order, and a new field needs an entry in each.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8},
        new String[]{"friend_uid"}, new Object[]{0L}, GetPrivateMsgWordingReq.class);
  }
}
