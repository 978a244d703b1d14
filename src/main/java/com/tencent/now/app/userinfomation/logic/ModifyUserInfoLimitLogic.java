package com.tencent.now.app.userinfomation.logic;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.component.core.log.LogUtil;
import com.tencent.newuserinfo.nano.GetChangePersonalInfoConfigReq;
import com.tencent.newuserinfo.nano.GetChangePersonalInfoConfigRsp;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsRecv;

/**
 * How often a privileged user may still change the profile: the photo wall at most four times a
 * month. checkLimit reads this month's count from the server; until it answers, changes are
 * allowed. needReReview marks that a change will send the user back to review.
 */
public class ModifyUserInfoLimitLogic {
  private static final int MAX_CHANGES_PER_MONTH = 4;

  public static boolean needReReview;
  private static int changeTimes;

  public static void checkLimit() {
    new CsTask()
        .setServiceCmd("now.newuserinfo.GetChangePersonalInfoConfig")
        .setOnRecv(new OnCsRecv() {
          @Override
          public void onRecv(byte[] data) {
            try {
              GetChangePersonalInfoConfigRsp rsp = GetChangePersonalInfoConfigRsp.parseFrom(data);
              if (rsp.result == 0) {
                changeTimes = rsp.changeTimes;
              }
            } catch (InvalidProtocolBufferNanoException e) {
              LogUtil.printStackTrace(e);
            }
          }
        })
        .send(MessageNano.toByteArray(new GetChangePersonalInfoConfigReq()));
  }

  public static boolean canModifyPicWall() {
    return changeTimes < MAX_CHANGES_PER_MONTH;
  }

  public static void release() {
    changeTimes = 0;
    needReReview = false;
  }
}
