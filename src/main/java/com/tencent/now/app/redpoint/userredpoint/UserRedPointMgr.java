/*
 * Fetches the user's red dots from the server on a timer and mirrors them into redDots keyed by
 * reddot id, then shows or hides main-page red point 3 depending on whether any remain. onCreate
 * starts a Timer whose first fetch comes 30 minutes later and repeats every 30 minutes; onDestroy
 * cancels it and clears both collections. Each successful response replaces the map wholesale,
 * leaving out ids in clickedIds, so those stay hidden across refreshes until onDestroy.
 * cancleUserRedPointInfo sends a separate cancel request and only logs the result, touching
 * neither collection.
 */
package com.tencent.now.app.redpoint.userredpoint;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.userinfomation.userredpoint.UserRedPointProto;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.mainpage.bizplugin.redpointmanagerplugin.redpoint.MainPageRedPointMgr;
import com.tencent.now.mainpage.bizplugin.redpointmanagerplugin.redpoint.OnRedPointShow;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class UserRedPointMgr implements RuntimeComponent
{
  /**
   * 1800000 ms is 30 minutes, the same value startTimer passes as delay and period.
   */
  private final long refreshInterval = 1800000L;
  /**
   * Emptied and refilled on every response that parses.
   */
  public HashMap<Long, UserRedPointData> redDots = new HashMap();
  public Timer refreshTimer;
  /**
   * Nothing in this class adds ids; it is only read during refresh and cleared in stopTimer.
   */
  public HashSet<Long> clickedIds = new HashSet();
  private WeakReference<OnRedPointShow> tabShowListener;

  /**
   * Held weakly so the listener can still be collected.
   */
  public void setTabshow(OnRedPointShow listener)
  {
    this.tabShowListener = new WeakReference(listener);
  }

  private void startTimer()
  {
    // A new Timer is made on each call; there is no immediate fetch, only one 30 minutes after
    // onCreate.
    this.refreshTimer = new Timer();
    this.refreshTimer.schedule(new TimerTask(){
      public void run(){
        // Runs on the Timer's own background thread.
        UserRedPointMgr.this.getUserRedPointInfo();
      }
    }, 1800000L, 1800000L);
  }

  /**
   * Clears state even when no timer was started, so a later onCreate starts empty.
   */
  private void stopTimer()
  {
    if (this.refreshTimer != null) {
      this.refreshTimer.cancel();
    }

    this.redDots.clear();
    this.clickedIds.clear();

  }

  @Override
  public void onCreate(Context context) {
    startTimer();
  }

  @Override
  public void onDestroy() {
    stopTimer();
  }
  public void getUserRedPointInfo() {
    UserRedPointProto.GetUserRedDotInfoReq localGetUserRedDotInfoReq = new UserRedPointProto.GetUserRedDotInfoReq();
    localGetUserRedDotInfoReq.uid.set(AppRuntime.getAccountInfo().getUid());
    localGetUserRedDotInfoReq.req_type.set(0);

    new CsTask().setCmd(9505).setSubCmd(1).setOnError(new OnCsError(){
      public void onError(int errCode, String msg) {
        LogUtil.error("UserRedPointMgr", "get user red piont error!! error code is: " + errCode + "\t msg is: " + msg.toString());
      }
    }).setOnTimeout(new OnCsTimeout(){
      public void onTimeout() {
        LogUtil.debug("UserRedPointMgr", "get user red point timeout!");
      }
    })
      .setOnRecv(new OnCsRecv(){
      public void onRecv(byte[] data) {
        LogUtil.info("UserRedPointMgr", "get user red point succeed!");
        // Parsing and applying the reply happen in handleRedDotsResponse.
        handleRedDotsResponse(data);
      }

    })
      .send(localGetUserRedDotInfoReq);
  }

  /**
   * Only the server is told; redDots keeps the dot until a later refresh no longer returns it.
   */
  public void cancleUserRedPointInfo(long reddotId) {
    final UserRedPointProto.CancelUserRedDotReq localCancelUserRedDotReq = new UserRedPointProto.CancelUserRedDotReq();
    localCancelUserRedDotReq.uid.set(AppRuntime.getAccountInfo().getUid());
    localCancelUserRedDotReq.reddot_id.set(reddotId);

    new CsTask().setCmd(9505).setSubCmd(2)
      .setOnError(new OnCsError(){
      public void onError(int errCode, String msg) {
        LogUtil.error("UserRedPointMgr", "cancle user red piont error!! error code is: " + errCode + "\t msg is: " + msg.toString());
      }
    })
      .setOnTimeout(new OnCsTimeout(){
      public void onTimeout() {
        LogUtil.debug("UserRedPointMgr", "cancle user red point timeout!");
      }
    })
      .setOnRecv(new OnCsRecv(){
      public void onRecv(byte[] data) {
        UserRedPointProto.CancelUserRedDotRsp localCancelUserRedDotRsp = new UserRedPointProto.CancelUserRedDotRsp();
        try {
          localCancelUserRedDotRsp.mergeFrom(data);
          // The result is only logged; no local state depends on it.
          LogUtil.info("UserRedPointMgr", "cancle user red point succeed! result is: " + localCancelUserRedDotRsp.result.get());
        }
        catch (InvalidProtocolBufferMicroException localInvalidProtocolBufferMicroException)
        {
          ThrowableExtension.printStackTrace(localInvalidProtocolBufferMicroException);
        }
      }
    })
      .send(localCancelUserRedDotReq);
  }
  private void handleRedDotsResponse(byte[] data) {
    UserRedPointProto.GetUserRedDotInfoRsp localGetUserRedDotInfoRsp = new UserRedPointProto.GetUserRedDotInfoRsp();
    try {
      localGetUserRedDotInfoRsp.mergeFrom(data);
      // Cleared only after a successful parse, so a malformed reply keeps the previous contents
      // and badge state.
      this.redDots.clear();

      List localList = localGetUserRedDotInfoRsp.reddots.get();
      if (localList.size() > 0) {
        Iterator localIterator = localList.iterator();
        while (localIterator.hasNext()) {
          UserRedPointProto.RedDotInfo redDotInfo = (UserRedPointProto.RedDotInfo)localIterator.next();
          // With ids 10 and 11 returned and clickedIds {11}, redDots ends as {10} and red point 3
          // is shown.
          if (!this.clickedIds.contains(redDotInfo.reddot_id.get())) {
            this.redDots.put(redDotInfo.reddot_id.get(), toUserRedPointData(redDotInfo));
            LogUtil.warn("UserRedPointMgr", "red point had clicked, not add again! id is" + redDotInfo.reddot_id.get());
          }
          else {
            LogUtil.debug("UserRedPointMgr", "red point had not clicked, add ! id is" + redDotInfo.reddot_id.get());
          }
        }

        // If every returned dot was clicked, the map stays empty and the red point is hidden.
        if (this.redDots.size() > 0) {
          AppRuntime.getComponent(MainPageRedPointMgr.class).showRedPoint(3);
        } else {
          AppRuntime.getComponent(MainPageRedPointMgr.class).hideRedPoint(3);
        }
      } else {
        // An empty list leaves redDots empty and hides badge 3.
        LogUtil.debug("UserRedPointMgr", "get NO user red points info!!");
        AppRuntime.getComponent(MainPageRedPointMgr.class).hideRedPoint(3);
      }
    } catch (InvalidProtocolBufferMicroException localException) {
      ThrowableExtension.printStackTrace(localException);
    }
  }

  /**
   * Copies each field one to one without checking times or status.
   */
  private UserRedPointData toUserRedPointData(UserRedPointProto.RedDotInfo data) {
    UserRedPointData localUserRedPointData = new UserRedPointData();
    localUserRedPointData.reddotId = data.reddot_id.get();
    localUserRedPointData.type = data.type.get();
    localUserRedPointData.tabId = data.tab_id.get();
    localUserRedPointData.startTime = data.start_time.get();
    localUserRedPointData.endTime = data.end_time.get();
    localUserRedPointData.stringContent = data.string_content.get();
    localUserRedPointData.uintContent = data.uint32_content.get();
    localUserRedPointData.goal = data.goal.get();
    localUserRedPointData.status = data.status.get();
    localUserRedPointData.updateTime = data.update_time.get();
    return localUserRedPointData;
  }
}
