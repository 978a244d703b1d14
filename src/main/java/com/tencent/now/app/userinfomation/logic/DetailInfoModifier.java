/*
 * Builds a ChangePersonalInfo request holding only the details the caller gives, then sends it.
 * Each of its three outcomes (answer, error, timeout) posts one ModifyAccountEvent carrying the
 * caller's requestTag, so listeners can match the event to their request. A parse failure or a
 * timeout is reported as result -1 with no message, while a transport error passes on its own code
 * and message.
 */
package com.tencent.now.app.userinfomation.logic;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.hy.kernel.account.ModifyAccountEvent;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.app.videoroom.logic.PersonalDataManager;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;

/**
 * Changes the signed-in user's details on the server, keeps a done change in the own profile
 * (PersonalDataManager's mine data) and posts a ModifyAccountEvent with the outcome (result 0 is
 * done) and the caller's request tag. A null text or a number of -100 leaves that detail as it is.
 */
public class DetailInfoModifier {
  private static final String TAG = "DetailInfoModifier";
  /**
   * This marks a number that is left untouched. It must lie outside every real value of
   * constellation, mood and career, or that value could never be sent.
   */
  private static final int UNCHANGED = -100;
  /** The request tag of a company change. */
  private static final int TAG_COMPANY = 9;

  /**
   * Every other detail is null or UNCHANGED, so the request carries the company alone and the
   * event carries tag 9.
   */
  public void modifyCompany(String company) {
    modifyDetailInfo(null, null, UNCHANGED, UNCHANGED, UNCHANGED, null, company, TAG_COMPANY);
  }

  public void modifyDetailInfo(String age, String school, int constellation, int makeFriendMood,
                               int makeFriendCareer, String qqHomeTown, String company,
                               final int requestTag) {
    NewUserCenterInfo.ChangePersonalInfoReq req = new NewUserCenterInfo.ChangePersonalInfoReq();
    NewUserCenterInfo.UserDetailInfo detail = req.user_detail_info;
    // Each field is set only when given. A field left unset stays out of the request, and also out
    // of the merge into the cached profile after success.
    if (age != null) {
      detail.age.set(age);
    }
    if (school != null) {
      detail.school.set(school);
    }
    if (constellation != UNCHANGED) {
      detail.constellation.set(constellation);
    }
    if (makeFriendMood != UNCHANGED) {
      detail.make_friend_mood.set(makeFriendMood);
    }
    if (makeFriendCareer != UNCHANGED) {
      detail.make_friend_career.set(makeFriendCareer);
    }
    if (qqHomeTown != null) {
      detail.qq_home_town.set(qqHomeTown);
    }
    if (company != null) {
      detail.company.set(company);
    }
    req.user_detail_info.set(detail);
    new CsTask()
        .setServiceCmd("now.newuserinfo.ChangePersonalInfo")
        .setOnRecv(new OnCsRecv() {
          @Override
          public void onRecv(byte[] data) {
            NewUserCenterInfo.ChangePersonalInfoRsp rsp = new NewUserCenterInfo.ChangePersonalInfoRsp();
            try {
              rsp.mergeFrom(data);
              // A done change is the own profile's from now on, where the pages read it.
              NewUserCenterInfo.GetPersonalInfoRsp mine = PersonalDataManager.getInstance().getMineData();
              // The cached profile changes only on result 0, and only once it has been loaded. A
              // failed change leaves it as it was.
              if (rsp.result_code.get() == 0 && mine != null) {
                mine.user_detail_info.mergeFrom(detail.toByteArray());
              }
              // The event is posted after the cache merge, so a listener that reads getMineData on
              // result 0 already sees the new values.
              post(rsp.result_code.get(), rsp.error_msg.get(), requestTag);
            } catch (InvalidProtocolBufferMicroException e) {
              LogUtil.printStackTrace(e);
              post(-1, null, requestTag);
            }
          }
        })
        .setOnError(new OnCsError() {
          @Override
          public void onError(int code, String msg) {
            LogUtil.error(TAG, "modify detail info error " + code + " " + msg);
            post(code, msg, requestTag);
          }
        })
        .setOnTimeout(new OnCsTimeout() {
          @Override
          public void onTimeout() {
            post(-1, null, requestTag);
          }
        })
        .send(req);
  }

  /**
   * The answer, error and timeout paths all share this, so each posts the same event shape.
   */
  private static void post(int result, String errorMsg, int requestTag) {
    ModifyAccountEvent event = new ModifyAccountEvent();
    event.result = result;
    event.errorMsg = errorMsg;
    event.requestTag = requestTag;
    NotificationCenter.getInstance().post(event);
  }
}
