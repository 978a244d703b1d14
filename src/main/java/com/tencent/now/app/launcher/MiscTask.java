/*
 * Runs a batch of one-off startup steps, partly on the calling thread and partly in a background
 * task. The calling thread installs the room-only activity proxy, registers the anchor and user
 * services by name, and wires the photo component's toast and image loader. It also schedules the
 * location manager for half a second later and sets up https, proxy and media logging. The
 * background task prepares gift data, starts the io and timer looper threads and LooperMgr, and
 * applies the hotfix and http switches from JSON config. It then initialises trackers, the
 * clipboard manager, the start report and the live SDK, and logs the debug switches last.
 */
package com.tencent.now.app.launcher;

import android.app.Activity;
import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.qq.e.track.GDTTracker;
import com.tencent.avreportinfomanage.AVLogger;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.falco.base.imageloader.ImageLoaderComponent;
import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.falco.base.toast.ToastComponent;
import com.tencent.hy.common.DebugSwitch;
import com.tencent.hy.common.service.ProtocolContext;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.hy.common.thread.LooperMgr;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.common.utils.FileUtils;
import com.tencent.hy.kernel.account.UserProfileService;
import com.tencent.hy.kernel.net.ChannelManager;
import com.tencent.hy.module.room.AnchorService;
import com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.utils.GiftUtils;
import com.tencent.ilivesdk.photocomponent.PhotoComponentManager;
import com.tencent.mediasdk.common.Logger;
import com.tencent.mediasdk.opensdk.AVRoomManager;
import com.tencent.misc.utils.IJsonRead;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.medal.data.MedalPushMgr;
import com.tencent.now.app.misc.Config;
import com.tencent.now.app.pushpump.PushPumpMgr;
import com.tencent.now.app.start.location.TLocationManager;
import com.tencent.now.app.userinfomation.logic.SuperviseUtil;
import com.tencent.now.app.videoroom.RoomActivity;
import com.tencent.now.app.videoroom.logic.RepositoryGiftListener;
import com.tencent.now.app.web.util.Https2334Util;
import com.tencent.now.framework.launcher.Launcher;
import com.tencent.now.framework.misc.Misc;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.urlplaylistplayer.downloader.SimpleDownloaderWrapper;

import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MiscTask implements Launcher.Task {
  final String tag = "misctask";
  /**
   * Created by startIoThreads. Its looper is published as "io_looper" once prepared.
   */
  public HandlerThread ioThread;
  public Looper ioLooper;
  /**
   * Limits the proxy to RoomActivity. For such an activity, onActivity shows the supervise message
   * for the given class name.
   */
  private Misc.IAppProxy appProxy = new Misc.IAppProxy() {
    @Override
    public boolean isEnabled(Activity activity) {
      return (activity instanceof RoomActivity);
    }

    @Override
    public void onActivity(Activity activity, String clzName) {
      SuperviseUtil.showSuperviseMessage(activity, clzName);
    }
  };

  @Override
  public void execute(final Context context) {
    AppRuntime.getMisc().setAppProxy(appProxy);
    SimpleDownloaderWrapper.getInstance(context).setEnabled(false);
    PushPumpMgr.getInstance().registerListener();
    // 管理礼物的监听
    RuntimeCenter.getComponent(RepositoryGiftListener.class);
    // the anchor and user services that the room, user and live-over pages get by name
    ProtocolContext.getInstance().registerService("anchor_service", new AnchorService());
    ProtocolContext.getInstance().registerService("user_service", new UserProfileService());
    // the album and photo pages' pictures and toasts
    final ImageLoaderComponent imageLoader = new ImageLoaderComponent();
    // The toast is bound to the launch context. The adapter hands out these same two instances on
    // every call.
    final ToastComponent toast = new ToastComponent();
    toast.attachContext(context);
    PhotoComponentManager.getInstance().setAdapter(new PhotoComponentManager.PhotoComponentAdapter() {
      @Override
      public ToastInterface getToast() {
        return toast;
      }

      @Override
      public ImageLoaderInterface getImageLoader() {
        return imageLoader;
      }
    });

    MedalPushMgr.getInstance().init();
    // 初始化定位管理器
    ThreadCenter.postDelayed(null,
                   new Runnable() {
                     @Override
                     public void run() {
                       RuntimeCenter.getComponent(TLocationManager.class);
                     }
                   },
                   500L);

    // 2334接口将http连接转为https
    Https2334Util.init();
    ChannelManager.getInstance().loadProxyConfig();
    // 开放sdk 视频直播SDK日志
    Logger.setLogger(new AVLogger());
    // 其他一些初始化事情
    ThreadCenter.postBackgroundTask(new Runnable() {
      @Override
      public void run() {
        GiftUtils.prepareGiftResources();
        GiftUtils.initGiftParams();

        // Loopers become available later, in onLooperPrepared. "io_looper" and "timer_looper" may
        // not be in ProtocolContext yet when the steps below run.
        startIoThreads();

        LooperMgr.getInstance().start();
        // 检查热更新开关
        initHotfixSwitch();
        // 用来控制该用户是否使用https的接口
        initHttpToggle();

        try {
          // A failure in these two calls is only logged, and the rest of the background setup
          // still runs.
          GDTTracker.a(context, "ANDROID");
          GDTTracker.a(context);
        } catch (Exception e) {
          LogUtil.error(tag, e.getMessage());
        }
        initClipboardManager(context);
        // client_start
        new ReportTask().setModule("client")
                   .setAction("start")
                   .putString("startsrc", AppConfig.getTag())
                   .report();

        // 初始化直播SDK
        AVRoomManager.getInstance().init(context);

        // These lines only write switch values to the Android log. DEBUG and isGray are printed as
        // the literal false rather than read.
        Log.i("App", "DebugSwitch.DEBUG:" + false);
        Log.i("App", "DebugSwitch.DEV_DETAIL_ERROR_INFO:" + DebugSwitch.DEV_DETAIL_ERROR_INFO);
        Log.i("App", "DebugSwitch.DEV_DISABLE_OFFLINE_PACKAGE:" + DebugSwitch.DEV_DISABLE_OFFLINE_PACKAGE);
        Log.i("App", "DebugSwitch.DEV_PAY_SANDBOX:" + DebugSwitch.DEV_PAY_SANDBOX);
        Log.i("App", "DebugSwitch.DEV_TEST_ENVIROMENT:" + DebugSwitch.DEV_TEST_ENVIROMENT);
        Log.i("App", "DebugSwitch.DEV_TOOL:" + DebugSwitch.DEV_TOOL);
        Log.i("App", "DebugSwitch.DEV_WEB_FORCE_HTTP:" + DebugSwitch.DEV_WEB_FORCE_HTTP);
        Log.i("App", "BuildConfig.isGray:" + false);
      }
    });
  }

  /**
   * Hotfix is enabled for any "hotfixswitch" value except the string "0". A missing key, an array
   * file or a read failure leaves the setting as it was.
   */
  private void initHotfixSwitch() {
    FileUtils.readJsonConfig("hotfix_switch.json", new IJsonRead() {
      @Override
      public void onSucceed(JSONObject jsonObj) {
        if (jsonObj.has("hotfixswitch")) {
          try {
            boolean onOff = (!jsonObj.getString("hotfixswitch").equals("0"));
            BasicUtils.setHotfixEnabled(onOff);
            LogUtil.debug(tag, "switch: " + onOff);
          } catch (JSONException e) {
            LogUtil.debug(tag, "get switch error " + e.getMessage());
          }
        }
      }

      @Override
      public void onSucceed(JSONArray jsonArray) {
      }

      @Override
      public void onFail(String msg) {
        LogUtil.error(tag, msg);
      }
    });
  }

  /**
   * Works out whether web pages are forced to plain http. Only channel 70189 gets the result
   * stored, in DebugSwitch and in StoreMgr.
   */
  private void initHttpToggle() {
    String chanId = Config.getChannelId();
    if (TextUtils.isEmpty(chanId)) {
      return;
    }

    // Starts true for 70189, so a missing or non-array config keeps http forced for that channel.
    boolean off = false;
    if (chanId.equals("70189")) {
      off = true;
    }
    Object object = FileUtils.readJsonConfig("2322", "http_toggle.json");
    LogUtil.debug("httpOpen", "object= " + object);
    if (object != null && object instanceof JSONArray) {
      JSONArray jsonArray = (JSONArray) object;
      final int jsonLen = jsonArray.length();
      int index = 0;
      // A match sets off and stops the scan. A JSONException also stops it early; index then stays
      // below jsonLen, so the earlier value is kept. For 70189, ["100", "70189"] ends true, while
      // ["100"] or an empty array ends false.
      for (; index < jsonLen; index++) {
        try {
          String str = jsonArray.getString(index);
          LogUtil.debug("httpOpen", "index = " + str);
          if (chanId.equals(str)) {
            off = true;
            break;
          }
        } catch (JSONException e) {
          e.printStackTrace();
          break;
        }
      }
      // 列表中没有当前渠道
      if (index == jsonLen) {
        off = false;
      }
    }

    if (chanId.equals("70189")) {
      DebugSwitch.DEV_WEB_FORCE_HTTP = off;
      StoreMgr.put("DEV_WEB_FORCE_HTTP", off);
    }
  }

  /**
   * 通过反射调用 ClipboardUIManager.getInstance(Context)
   */
  private void initClipboardManager(Context context) {
    try {
      // On devices without this class or method, the exception is only printed and startup
      // continues.
      Class<?> clipboardClazz = Class.forName("android.sec.clipboard.ClipboardUIManager");
      Method clipboardMethod = clipboardClazz.getDeclaredMethod("getInstance", new Class[] {Context.class});
      clipboardMethod.setAccessible(true);
      clipboardMethod.invoke(null, new Object[] {context});
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Set from the io thread inside onLooperPrepared, not by startIoThreads itself.
   */
  public boolean ioReady = false;
  private Runnable pendingIoTask;

  /**
   * Returns false only when creating or starting a thread throws. When ioReady is already true, it
   * starts nothing and returns true.
   */
  public boolean startIoThreads() {
    boolean ret = true;
    if (!ioReady) {
      try {
        ioThread = new HandlerThread("io") {
          @Override
          protected void onLooperPrepared() {
            LogUtil.debug(tag, "onLooperPrepared");
            // ioLooper is assigned on the io thread itself, not on the thread that called
            // startIoThreads.
            ioLooper = getLooper();
            ProtocolContext.getInstance().registerService("io_looper", ioLooper);
            if (pendingIoTask != null) {
              pendingIoTask.run();
              pendingIoTask = null;
            }
            ioReady = true;
          }
        };
        ioThread.start();

        // The timer looper is only published to ProtocolContext as "timer_looper"; no field keeps
        // this thread.
        final HandlerThread timerThread = new HandlerThread("timer") {
          @Override
          protected void onLooperPrepared() {
            LogUtil.debug(tag, "timer onLooperPrepared");
            ProtocolContext.getInstance().registerService("timer_looper", getLooper());
          }
        };
        timerThread.start();
      } catch (Exception e) {
        ret = false;
      }
    }
    return ret;
  }
}
