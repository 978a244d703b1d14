/*
 * Connects a live room to the shared AVPlayerComponet player and relays the player's callbacks.
 * init subscribes to operator events and to video broadcast events. attachPlayer creates the
 * player with playerStatusNotify as its callback, and startMedia, onStop, onResume and
 * onFocusChanged drive playback. Callbacks go to the MediaPlayerLogicNotifer given to setNotifier
 * and feed one-time quality reports built from RoomContext and RoomReportHelper. A broadcast event
 * code of -9 refetches CDN URLs after five seconds, and release undoes the subscriptions, the
 * timer and the free-flow watch.
 */
package com.tencent.now.app.room.bizplugin.mediaplayerplugin;

import android.app.FragmentManager;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.tencent.avreportinfomanage.CommonReporter;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.storage.StorageCenter;
import com.tencent.component.interfaces.av.AVPlayer;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.common.event.VideoBroadcastEvent;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.hy.common.utils.CgiHelper;
import com.tencent.hy.common.utils.RandomUtils;
import com.tencent.litelive.module.videoroom.AVPlayerComponet;
import com.tencent.mediasdk.common.Logger;
import com.tencent.mediasdk.nowsdk.avdatareporter.AVReporterAgent;
import com.tencent.mediasdk.nowsdk.avdatareporter.AVReporterException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.utils.NetworkUtil;
import com.tencent.now.app.freeflow.FreeFlowGlobal;
import com.tencent.now.app.misc.AudioLiveBgMgr;
import com.tencent.now.app.misc.Config;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.room.bizplugin.operatorplugin.OperatorEvent;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.room.framework.RoomReportHelper;
import com.tencent.now.app.videoroom.SkinDegreeChangedListener;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.room.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements SkinDegreeChangedListener so it can hand itself to the face filter through
 * ShowAchorFaceFilterEvent, although its listener callbacks do nothing.
 */
public class MediaPlayerLogic extends BaseRoomLogic implements SkinDegreeChangedListener {
  /**
   * Null before setNotifier and after release, so every forwarding callback checks it first.
   */
  protected MediaPlayerLogicNotifer notifier;
  /**
   * Created by checkRoomSig and cancelled in release.
   */
  private RoomSigChecked roomSigChecker;
  /**
   * Set true by startMedia, then tracks the foreground state so onFocusChanged calls setForeground
   * only when the state actually changes.
   */
  private boolean started = false;
  /**
   * True from onStop until the next onResume; while it is true, onPlayOver does not forward
   * onPlayerStarted.
   */
  private boolean paused = false;
  /**
   * Set by onPlayOver and cleared by onResume after it delivers the held-back onPlayerStarted.
   */
  private boolean pendingResume = false;
  /**
   * At most one timer is kept; each -9 broadcast replaces it and release cancels it.
   */
  private Timer networkSwitchTimer;
  private boolean qualityReported = false; // 表示时间统计事件是否已经上报过
  /**
   * Subscription to free-flow changes, replaced on each non-wifi notice and disposed in release.
   */
  private Disposable freeFlowDisposable;
  /**
   * Captured in refreshBeautyState before the player stops; release reads it and reports beauty
   * mode 0 when it is false.
   */
  private boolean beautySupported = false;
  /**
   * Refreshed with the main room id on every broadcast event, or 0 when roomContext is null.
   */
  private long roomId;


  /**
   * Registered in init and unregistered in release.
   */
  private Subscriber<VideoBroadcastEvent> videoBroadcastSubscriber = new Subscriber<VideoBroadcastEvent>() {
    @Override
    public void onEvent(VideoBroadcastEvent event) {
      roomId = roomContext != null ? roomContext.getMainRoomId() : 0L;
      // Only code -9 is handled. Cancelling the pending timer first debounces a burst of events
      // into one request, sent 5000 ms after the last event.
      if (-9 == event.eventCode) {
        if (networkSwitchTimer != null) {
          networkSwitchTimer.cancel();
          networkSwitchTimer.purge();
        }
        LogUtil.info("MediaPlayerLogic", "网络切换重选接口机: 5s时间定时器");
        networkSwitchTimer = new Timer();
        // The task runs on the Timer's own background thread, so requestCdnUrls is called off the
        // thread that delivered the event.
        networkSwitchTimer.schedule(new TimerTask() {
          @Override
          public void run() {
            LogUtil.info("MediaPlayerLogic", "网络切换重选接口机: 5s时间到，发出请求");
            requestCdnUrls();
          }
        }, 5000);
      }
    }
  };

  /**
   * Passed to createPlayer in attachPlayer and removed by removePlayerListener; release sets it to
   * null.
   */
  private AVPlayer.IPlayerStatusNotify playerStatusNotify = new AVPlayer.IPlayerStatusNotify() {
    @Override
    public void onActionEvent(int i, int timeValue) {
      // Codes 101 and 102 carry a timing value in timeValue that is stored in RoomReportHelper. All other
      // codes are ignored.
      if (i == 101) {
        RoomReportHelper.setFirstRecvAvStreamTime(timeValue);
      } else if (i == 102) {
        RoomReportHelper.reportDecodeAvTime(timeValue);
      }
    }

    @Override
    public void onAVTimeEvent(int i, int i1, String s) {
      // Only code 201 posts a RoomVideoTimeEvent carrying the string argument; all other codes are
      // ignored.
      if (i == 201) {
        EventCenter.post(new RoomVideoTimeEvent(s));
      }
    }

    public void onUploadMicEvent(int code, int cmdId, String errorMsg) {

    }

    @Override
    public void onFirstFrameReady(long connectTime, long totalFlow, long duration) {
      // Makes the block run once per init, because init resets the flag; later first-frame
      // callbacks are ignored.
      if (!qualityReported) {
        qualityReported = true;

        if (notifier != null) {
          notifier.onTimeReport(connectTime, totalFlow, duration);
        }

        if (roomContext != null) {
          // The duration is stored here so the first quality report can send it as obj7.
          roomContext.lastExitTime = duration;
        }

        if (roomContext != null) {
          roomContext.isCameraOn = true;
        }
        // The quality reports and RoomReportHelper.resetAll() run only once the room is entered.
        // Otherwise the helper's timings carry over to the next report.
        if (roomContext != null && roomContext.isMicOn) {
          roomContext.lastStatTime = System.currentTimeMillis() - roomContext.createTime;
          new ReportTask().setTid("personal_live_liveroom_quality").setModule(roomContext.isAutoReconnect() ? "HostQuality" : "VisitorQuality")
              .setAction("RoomFlow")
              .addKeyValue("anchor", roomContext.getAnchorId()).addKeyValue("roomid", roomContext.getMainRoomId())
              .addKeyValue("subroomid", roomContext.getSubRoomId()).addKeyValue("errCode", 0)
              .addKeyValue("obj1", RoomReportHelper.getTotalTime())
              .addKeyValue("obj2", roomContext.lastHeartbeatTime)
              .addKeyValue("obj3", roomContext.lastPushTime)
              .addKeyValue("obj7", roomContext.lastExitTime)
              .addKeyValue("obj8", roomContext.getRoom() == null ? 0 : roomContext.getRoom().statValue)
              .report();
          new ReportTask().setTid("personal_live_liveroom_quality").setModule(roomContext.isAutoReconnect() ? "HostQuality_V2" : "VisitorQuality_V2")
              .setAction("RoomFlow_V2")
              .addKeyValue("anchor", roomContext.getAnchorId()).addKeyValue("roomid", roomContext.getMainRoomId())
              .addKeyValue("subroomid", roomContext.getSubRoomId()).addKeyValue("errCode", 0)
              .addKeyValue("obj1", RoomReportHelper.getTotalTime())
              .addKeyValue("obj2", RoomReportHelper.getActivityToBootTime())
              .addKeyValue("obj3", RoomReportHelper.getCreateBootTime())
              .addKeyValue("obj4", RoomReportHelper.getEnterRoomTime())
              .addKeyValue("obj5", RoomReportHelper.getOpenAvTime())
              .addKeyValue("obj6", RoomReportHelper.getSwitchRoomTotalTime())
              .addKeyValue("obj7", RoomReportHelper.getCachedCostTime())
              .addKeyValue("obj8", RoomReportHelper.isFirstRoom())
              .addKeyValue("res1", roomContext.getRoom() == null ? 0 : roomContext.getRoom().statValue)
              .addKeyValue("res2", RoomReportHelper.getAppInitTotalTime())
              .addKeyValue("res3", RoomReportHelper.getClick2VideoTime())
              .addKeyValue("res4", RoomReportHelper.getSourceFlag())
              .addKeyValue("res5", RoomReportHelper.getFirstRecvAvTime())
              .addKeyValue("res6", RoomReportHelper.getDecodeAvTime())
              .report();
          // 超过500ms或者音视频时间超过1s
          if ((RoomReportHelper.getOpenAvTime() >= 1 * 1000 || (RoomReportHelper.getTotalTime() - RoomReportHelper.getOpenAvTime()) > 500)) {
            if (AVReporterAgent.isEnabled()) {
              // 超过500ms或者音视频时间超过1s
              try {
                // The value has the form total:openAv:gap, for example "1300:700:600", stored
                // under SwitchRoomTime or EnterRoomTime depending on whether a room switch is in
                // progress.
                String key = RoomReportHelper.isSwitchingRoom() ? "SwitchRoomTime" : "EnterRoomTime";
                String value = RoomReportHelper.getTotalTime() + ":" + RoomReportHelper.getOpenAvTime()
                    + ":" + (RoomReportHelper.getTotalTime() - RoomReportHelper.getOpenAvTime());
                // Needs the reporter installed by init; a failure while building or sending the
                // record is only logged.
                AVReporterAgent.createRecord(3).put("recordDataName", "UIExcep")
                    .put("RTRExcepModule", 2231218).put("RTRExcepCMD", 32766).put("RTRExcepSubCMD", 153)
                    .put("desc", "UI pop except activity")
                    .put("RoomId", roomContext.getMainRoomId())
                    .put("Uin", AppRuntime.getAccountInfo().getUin())
                    .put(key, value)
                    .report();
              } catch (AVReporterException exception) {
                Logger.e("MediaPlayerLogic", exception.getMessage());
              }
            }
          }

          // Runs after every RoomReportHelper getter above has been read, so both reports see the
          // same timings.
          RoomReportHelper.resetAll();
        }
      }
    }

    @Override
    public void onStatusTips(int streamDelay, String roomName, String tinyId, String nickname, boolean hasAudioStream, int errCode) {
      // 直播流质量上报
      if (notifier != null) {
        notifier.onQualityReport(streamDelay, roomName, tinyId, nickname, hasAudioStream, errCode);
      }

      // isLocked makes only the first status tip for this room context send the RoomFlow report.
      // In that report, errCode carries streamDelay and subErrCode carries roomName.
      if (roomContext != null && !roomContext.isLocked) {
        roomContext.isLocked = true;
        new ReportTask().setTid("personal_live_liveroom_quality").setModule(roomContext.isAutoReconnect() ? "HostQuality" : "VisitorQuality")
            .setAction("RoomFlow")
            .addKeyValue("anchor", roomContext.getAnchorId()).addKeyValue("roomid", roomContext.getMainRoomId())
            .addKeyValue("subroomid", roomContext.getSubRoomId()).addKeyValue("errCode", streamDelay)
            .addKeyValue("subErrCode", roomName)
            .addKeyValue("obj8", roomContext.getRoom() == null ? 0 : roomContext.getRoom().statValue)
            .report();
      }
    }

    @Override
    public void onTouch(MotionEvent event) {
      if (notifier != null) {
        notifier.onTouchEvent(event);
      }
    }

    @Override
    public void onPlayOver() {
      // The anchor's show is over (the room over, MediaPlayerCmd 4). The flag remembers it even
      // while paused, so onResume() can forward onPlayerStarted later.
      pendingResume = true;

      // Checks paused instead of dropping the event, because pendingResume lets onResume deliver
      // it later.
      if (notifier != null && !paused) {
        notifier.onPlayerStarted();
      }
    }

    public void onErrorMessage(int i, String s) {
      if (notifier != null) {
        notifier.onErrorMessage(i, s);
        if (roomContext != null) {
          roomContext.getMainRoomId();
        }
        if (roomContext != null && roomContext.isAutoReconnect()) {

        }
      }
    }

    @Override
    public void onChatEvent(String s) {
      if (notifier != null) {
        notifier.onChatEvent(s);
      }
    }

    public void onPlayerStopped() {
    }

    @Override
    public void onIsNotWifi() {
      // Disposing the old subscription first keeps exactly one observer alive. Only false values
      // pass the filter, and each false emission shows the warning again.
      if (freeFlowDisposable != null && !freeFlowDisposable.isDisposed()) {
        freeFlowDisposable.dispose();
      }
      freeFlowDisposable = FreeFlowGlobal.observeFreeFlow()
          .filter(b -> !b)
          .subscribe(b -> showFreeFlowWarning());
    }

    @Override
    public void onVideoSize(int height, int width) {
      // The notifier receives width as code and height as statusCode, in the opposite order from
      // the incoming arguments.
      if (notifier != null) {
        notifier.onStatusCode(width, height);
      }
    }

    public void onStateChanged(int state) {
      if (notifier != null) {
        notifier.onStateChanged(state);
      }
    }

  };

  public void setNotifier(MediaPlayerLogicNotifer notifier) {
    this.notifier = notifier;
  }

  @Override
  public void init(Context context, RoomContext roomContext) {
    // Without a room context, nothing is initialised or subscribed. release still unsubscribes,
    // which then has no registration to remove.
    if (roomContext == null) {
      return;
    }
    super.init(context, roomContext);
    // Resetting the flag lets the first-frame quality report fire again for the new room.
    qualityReported = false;

    try {
      // The reporter must be set before onFirstFrameReady calls AVReporterAgent.createRecord; a
      // failure here is only logged.
      AVReporterAgent.setReporter(new CommonReporter());
    } catch (AVReporterException exception) {
      LogUtil.error("AVReporterAgent", exception.getMessage());
    }

    // The eventor field comes from the base class and is cleared with removeAll in release.
    eventor = new Eventor().addOnEvent(new OnEvent<OperatorEvent>() {
      @Override
      public void onRecv(OperatorEvent evt) {
        onOperatorEvent(evt);
      }

      public void onOperatorEvent(OperatorEvent event) {
        // Type 10 switches the camera, 9 opens the face filter only while the player is alive, and
        // 12 toggles mirroring.
        if (event.eventType == 10) {
          AVPlayerComponet.getInstance().switchCamera();
        } else if (event.eventType == 9) {
          // 美颜滤镜
          if (AVPlayerComponet.getInstance().isAlive()) {
            showFaceFilter();
          }
        } else if (event.eventType == 12) { // 设置镜像
          // The stored flag defaults to true and is inverted, applied and saved. Example: stored
          // true gives set false, the show report gets obj1 = 1, and false is then saved.
          boolean set = !StorageCenter.getBoolean("mirror_camera", true);
          AVPlayerComponet.getInstance().setMirror(set);
          new ReportTask().setModule("live_on").setAction("show")
              .addKeyValue("obj1", !set ? 1 : 0).report();
          StorageCenter.putBoolean("mirror_camera", set);
          Toast toast = Toast.makeText(getContext(), "观众和你看到的是一样的", Toast.LENGTH_LONG);
          toast.show();
          new ReportTask().setModule("live_on").setAction("click_flip")
              .report();
        }
      }
    });

    NotificationCenter.getInstance().subscribe(VideoBroadcastEvent.class, videoBroadcastSubscriber);
  }

  @Override
  public void release() {

    // The beauty settings report is sent only for auto-reconnect rooms and reads per-account keys
    // built from the uin.
    if (roomContext != null && roomContext.isAutoReconnect()) {
      int cacheValue = Config.getBeautyWhiteValue();
      // 白度: 默认值
      int defaultWhite = cacheValue * 10;
      int white = StoreMgr.getInt("face_white_key" + AppRuntime.getAccountInfo().getUin(), defaultWhite);
      int beauty = StoreMgr.getInt("ptu_beauty_key" + AppRuntime.getAccountInfo().getUin(), white);
      int bigeye = StoreMgr.getInt("ptu_big_eye_key" + AppRuntime.getAccountInfo().getUin(), 0);
      int smallface = StoreMgr.getInt("ptu_small_face_key" + AppRuntime.getAccountInfo().getUin(), 0);
      int beautymode = StoreMgr.getInt("beauty_mode" + AppRuntime.getAccountInfo().getUin(), 1);
      //判断美颜功能是否支持。(0--不支持； 1--支持)
      if (!beautySupported) {
        beautymode = 0;
      }
      //obj1:美颜功能支持状态(0--不支持， 1--支持)
      //obj2:大眼开关(0--不支持，(0,100]--取值大小实际大小的100倍)
      //obj3:瘦脸开关(0--不支持，(0,100]--取值大小实际大小的100倍)
      //res1:磨皮开关(0--不支持，(0,100]--取值大小实际大小的100倍)
      new ReportTask().setModule("video_record").setAction("new_old")
          .addKeyValue("obj1", beautymode)
          .addKeyValue("obj2", beautymode != 0 && bigeye > 0 ? String.format("%.2f", (float) bigeye / 100.0) : "0")
          .addKeyValue("obj3", beautymode != 0 && smallface > 0 ? String.format("%.2f", (float) smallface / 100.0) : "0")
          .addKeyValue("res1", beautymode != 0 && beauty > 0 ? String.format("%.2f", (float) beauty / 100.0) : "0")
          .addKeyValue("anchor", roomContext.getAnchorId())
          .addKeyValue("roomid", roomContext.getMainRoomId())
          .report();
    }

    // The room-specific report above must run before super.release, because it still reads
    // roomContext.
    super.release();

    if (eventor != null) {
      eventor.removeAll();
    }

    if (freeFlowDisposable != null) {
      freeFlowDisposable.dispose();
      freeFlowDisposable = null;
    }

    NotificationCenter.getInstance().unsubscribe(VideoBroadcastEvent.class, videoBroadcastSubscriber);
    if (networkSwitchTimer != null) {
      networkSwitchTimer.cancel();
      networkSwitchTimer.purge();
      networkSwitchTimer = null;
    }
    // With notifier null, every callback that might still arrive forwards nothing.
    notifier = null;
    playerStatusNotify = null;

    // Only the checker from the latest checkRoomSig call is cancelled.
    if (roomSigChecker != null) {
      roomSigChecker.cancelSigRequest();
    }
  }

  /**
   * Needs a non-null roomContext and a layout with the fl_video_player_new id in the current view.
   */
  public void attachPlayer() {
    FrameLayout playerLayout = (FrameLayout) findView(R.id.fl_video_player_new);

    // The mode stays 0 unless the room auto-reconnects; then it is 1 when networkState is 0 and 4
    // otherwise.
    int playMode = 0;
    if (roomContext.isAutoReconnect()) {
      if (roomContext.networkState == 0) {
        playMode = 1;
      } else {
        playMode = 4;
      }
    }
    AVPlayerComponet.getInstance().createPlayer(playerLayout.getContext(), playerLayout, playMode, playerStatusNotify);
    // set player background
    if (playMode == 4) {

      if (roomContext.roomType == 5001) {
        AVPlayerComponet.getInstance().getPlayer().setBackground(AudioLiveBgMgr.getSpecialBackground(), AudioLiveBgMgr.getCoverBackground());
      } else {
        AVPlayerComponet.getInstance().getPlayer().setBackground(AudioLiveBgMgr.getDefaultBackground(), AudioLiveBgMgr.getCoverBackground());
      }
    }
    // The background manager is refreshed whatever mode was chosen.
    AudioLiveBgMgr.refresh();
  }

  public void removePlayerListener() {
    AVPlayerComponet.getInstance().removePlayerStatusNotify(playerStatusNotify);
  }

  /**
   * Needs a non-null roomContext; the checker keeps refreshing on its schedule until release
   * cancels it.
   */
  public void checkRoomSig() {
    roomSigChecker = new RoomSigChecked(roomContext.roomContextNew);
    roomSigChecker.scheduleRefresh();
  }

  public void startMedia() {
    LogUtil.info("MediaPlayerLogic", "media player logic start");

    // Playback starts only when both contexts exist, so started stays false otherwise. The saved
    // mirror setting defaults to true.
    if (roomContext != null && roomContext.roomContextNew != null) {
      if (roomContext.roomContextNew.avInfo != null) {
        LogUtil.error("EnterRoomTime", "enter room avsdk = " + roomContext.roomContextNew.avInfo.avSdk);
      }
      started = true;
      AVPlayerComponet.getInstance().start(roomContext.roomContextNew);

      boolean mirror = StorageCenter.getBoolean("mirror_camera", true); // 默认本地镜像
      AVPlayerComponet.getInstance().setMirror(mirror);
      new ReportTask().setModule("live_on").setAction("show")
          .addKeyValue("obj1", !mirror ? 1 : 0).report();
    }
  }

  /**
   * The player reconnects whenever the network is up, but resume and mirroring need the room
   * context; with no network, only a toast is shown.
   */
  public void resumeOnNetwork() {
    if (NetworkUtil.isNetworkAvailable()) {
      AVPlayerComponet.getInstance().reconnect();
      if (roomContext != null && roomContext.roomContextNew != null) {
        AVPlayerComponet.getInstance().resume();
        boolean mirror = StorageCenter.getBoolean("mirror_camera", true);
        AVPlayerComponet.getInstance().setMirror(mirror);
      }
    } else {
      UIUtil.showToast("当前网络不可用，请检查网络设置", false, 0);
    }
  }

  /**
   * Beauty counts as supported only if the player both supports it and has it enabled. The value
   * is read before stop because release needs it later.
   */
  public void refreshBeautyState() {
    if (AVPlayerComponet.getInstance().getPlayer() != null) {
      beautySupported = AVPlayerComponet.getInstance().getPlayer().isSupportBeauty() && AVPlayerComponet.getInstance().getPlayer().isBeautyEnabled();
    }
    AVPlayerComponet.getInstance().stop();
  }

  @Override
  public void onStop() {
    paused = true;
    AVPlayerComponet.getInstance().pause();
  }

  @Override
  public void onResume() {
    // Resumes only a player that is already started and was paused by onStop; the flag is cleared
    // either way.
    if (AVPlayerComponet.getInstance().isStarted() && paused) {
      AVPlayerComponet.getInstance().resume();
    }
    paused = false;
    // pendingResume is cleared once the held-back onPlayerStarted has been sent, so later
    // resumes do not send it again.
    if (pendingResume && notifier != null) {
      pendingResume = false;
      notifier.onPlayerStarted();
    }
  }

  /**
   * The turned screen's layout got a new player (attachPlayer in the plugin's init): it plays the
   * room's stream again.
   */
  @Override
  public void onScreenModeChanged(boolean full) {
    // Restarts the stream whatever the value of full.
    startMedia();
  }

  @Override
  public void onFocusChanged(boolean isForeground) {
    if (isForeground != started) {
      started = isForeground;
      AVPlayerComponet.getInstance().setForeground(isForeground);
    }
  }

  /**
   * 重新请求cgi获取视频和音频的cdn地址
   */
  private void requestCdnUrls() {
    // Sends room_id 0 when roomContext is null.
    Map<String, String> params = new HashMap<>();
    params.put("room_id", String.valueOf(roomContext != null ? roomContext.getMainRoomId() : 0));
    CgiHelper.send("https://live.example/cgi-bin/web/room/get_video_streaming", params, new CgiHelper.OnCgiResponse() {
      @Override
      public void onResponse(JSONObject response) {
        // The response can arrive after the room is torn down; a dead player is left untouched.
        if (!AVPlayerComponet.getInstance().isAlive()) {
          LogUtil.info("MediaPlayerLogic", "网络切换重选接口机: LiteLiveRoomView already destroyed");
          return;
        }
        LogUtil.verbose("MediaPlayerLogic", "response: " + response.toString());
        List<String> videoCdnUrls = new ArrayList<String>();
        List<String> audioCdnUrls = new ArrayList<String>();
        if (parseStreamUrls(response, videoCdnUrls, audioCdnUrls)) {
          // Picks one URL from each list using RandomUtils.nextInt(size). An empty list yields "",
          // and both picks are passed to switchCdnUrls together.
          String randomVideoCdnUrl = videoCdnUrls.size() == 0 ? "" : videoCdnUrls.get(RandomUtils.nextInt(videoCdnUrls.size()));
          String randomAudioCdnUrl = audioCdnUrls.size() == 0 ? "" : audioCdnUrls.get(RandomUtils.nextInt(audioCdnUrls.size()));
          AVPlayerComponet.getInstance().switchCdnUrls(randomVideoCdnUrl, randomAudioCdnUrl);
        }
      }
    });
  }

  /**
   * Fills the caller's lists in place and returns true only if retcode is 0 and both arrays parse.
   * org.json throws on a missing key or wrong type, and the catch turns any such error into false,
   * so partly filled lists are ignored by the caller.
   */
  private boolean parseStreamUrls(JSONObject json, List<String> videoCdnUrls, List<String> audioCdnUrls) {
    boolean ret = false;
    if (json != null && videoCdnUrls != null && audioCdnUrls != null) {
      try {
        int retcode = json.getInt("retcode");
        if (retcode != 0) {
          LogUtil.debug("MediaPlayerLogic", "网络切换重选接口机: wrong cgi retcode:" + retcode);
        } else {
          JSONObject js = json.getJSONObject("result");
          if (js != null) {
            JSONArray jsonVideoCdnUrls = js.getJSONArray("cdn_video_streaming");
            // The video list is cleared before it is filled, while audio URLs are appended to
            // whatever the list already holds.
            videoCdnUrls.clear();
            if (videoCdnUrls != null) {
              LogUtil.info("MediaPlayerLogic", "网络切换重选接口机: jsonVideoCdnUrls size: " + jsonVideoCdnUrls.length());
              for (int i = 0; i < jsonVideoCdnUrls.length(); ++i) {
                videoCdnUrls.add(jsonVideoCdnUrls.getString(i));
              }
            } else {
              LogUtil.debug("MediaPlayerLogic", "网络切换重选接口机: get empty cdn_video_streaming");
            }

            JSONArray jsonAudioCdnUrls = js.getJSONArray("cdn_audio_streaming");
            if (audioCdnUrls != null) {
              LogUtil.info("MediaPlayerLogic", "网络切换重选接口机: jsonAudioCdnUrls size: " + jsonAudioCdnUrls.length());
              for (int i = 0; i < jsonAudioCdnUrls.length(); ++i) {
                audioCdnUrls.add(jsonAudioCdnUrls.getString(i));
              }
            } else {
              LogUtil.debug("MediaPlayerLogic", "网络切换重选接口机: get empty cdn_audio_streaming");
            }
            ret = true;
          } else {
            LogUtil.debug("MediaPlayerLogic", "网络切换重选接口机: get empty result from cgi");
          }
        }
      } catch (Exception e) {
        LogUtil.debug("MediaPlayerLogic", "网络切换重选接口机: parse cgi json exception", e);
      }
    }
    return ret;
  }

  /**
   * These listener callbacks have empty bodies, so changes made in the face filter are not handled
   * by this class.
   */
  @Override
  public void onSkinChange(int skinlevel) {

  }

  @Override
  public void onFaceChange(int facelevel) {

  }

  @Override
  public void onBeautyChange(int smoothDegree) {

  }

  @Override
  public void onSmallFaceChange(int degree) {

  }

  @Override
  public void onBigEyeChange(int degree) {

  }

  @Override
  public void onChangeMode(boolean isUsePTU) {

  }

  @Override
  public void onDialogClose() {

  }

  /**
   * Both PTU queries return false, so the filter sees PTU beauty as neither used nor supported.
   */
  @Override
  public boolean isUsePtuBeauty() {
    return false;
  }

  @Override
  public boolean isSupportPtuBeauty() {
    return false;
  }

  /**
   * Shows a toast when the device lacks beauty support. Otherwise, the event is posted only if a
   * fragment manager exists and no fragment with that tag is already shown, which prevents a
   * second filter from opening.
   */
  private void showFaceFilter() {
    LogUtil.info("skincare", "R.id.skincare_layout:");
    if (!Config.isSupportBeauty()) {
      Toast toast = Toast.makeText(getContext(), "你的手机型号暂不支持美颜功能", Toast.LENGTH_LONG);
      toast.show();
    } else {
      FragmentManager fragmentManager = getFragmentManager2();
      if (fragmentManager != null && fragmentManager.findFragmentByTag("AnchorFaceFilterFragment") == null) {
        EventCenter.post(new ShowAchorFaceFilterEvent(fragmentManager, AVPlayerComponet.getInstance().getPlayer(), this));
      }
    }
  }

  public void reloadPlayer() {
    AVPlayerComponet.getInstance().reload();
  }

  /**
   * Receives the forwarded player callbacks. onPlayerStarted is held back while paused and sent
   * again from onResume().
   */
  public interface MediaPlayerLogicNotifer {
    void onPlayerStarted();

    void onStateChanged(int state);

    /**
     * attachPlayer's callback passes the video width as code and the height as statusCode.
     */
    void onStatusCode(int code, int statusCode);

    void onErrorMessage(int code, String msg);

    void onQualityReport(int streamDelay, String roomName, String tinyId,
                         String nickname, boolean hasAudioStream, int errCode);

    void onTimeReport(long connectTime, long totalFlow, long duration);

    void onTouchEvent(MotionEvent event);

    void onChatEvent(String msg);
  }

  /**
   * No toast appears when the king card is active or roomContext is null. A null activity is only
   * logged, and the toast is still shown.
   */
  private void showFreeFlowWarning() {
    if (FreeFlowGlobal.isKingCardActive()) {
      LogUtil.info("FreeFlow", "已经是免流了");
    } else if (roomContext == null) {
      LogUtil.info("MediaPlayerLogic", "roomcontext is null");
    } else {
      if (getActivity() == null) {
        LogUtil.info("MediaPlayerLogic", "getActivity is null");
      }
      UIUtil.showToast("当前为非wifi网络，将会消耗流量", true);
    }
  }

  /**
   * Posted by showFaceFilter, it carries the fragment manager, the current player and this logic
   * as the listener. Because it is an inner class, each instance also holds the enclosing logic.
   */
  public class ShowAchorFaceFilterEvent {
    public FragmentManager fragmentManager;
    public AVPlayer player;
    public SkinDegreeChangedListener listener;

    public ShowAchorFaceFilterEvent(FragmentManager fragmentManager, AVPlayer player, SkinDegreeChangedListener listener) {
      this.fragmentManager = fragmentManager;
      this.player = player;
      this.listener = listener;
    }
  }
}
