/*
 * Builds a debug overlay of device and player statistics for a live room and writes it to the log.
 * init finds the overlay views, starts tracking battery level through a broadcast receiver, caches
 * the ActivityManager and this process's pid, and prepares a push receiver that can start a thread
 * performance monitor. Once showInfoViews runs, refreshInfoRunnable loops on a named ThreadCenter
 * worker thread every 2 seconds. Each pass gathers memory and CPU figures there, then adds player
 * quality text and updates the view on the UI thread. init must run before showInfoViews, and
 * release stops the loop and the receiver.
 */
package com.tencent.now.app.room.bizplugin.avinfoplugin;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Debug;
import android.view.Choreographer;
import android.view.View;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.ilivesdk.avmediaservice.push.AudioVideoManualCtrl;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.component.utils.AppConfig;
import com.tencent.component.utils.CpuUtils;
import com.tencent.litelive.module.videoroom.AVPlayerComponet;
import com.tencent.mediasdk.common.AVMediaFoundation;
import com.tencent.mediasdk.tools.stats.ThreadPerformanceMonitor;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.CpuInfoHelper;
import com.tencent.now.app.videoroom.logic.MemInfoUtils;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.room.R;
import com.tencent.room.RoomCenter.RoomEventCenter.RoomEventCenter;
import com.tencent.room.RoomCenter.RoomEventCenter.ShowActivityEvent;

import java.io.ByteArrayInputStream;

public class AvInfoLogic extends BaseRoomLogic implements ThreadCenter.HandlerKeyable
{
  /**
   * Written by batteryReceiver and read by the refresh loop; stays 0 until the first battery
   * broadcast or when the level extra is missing.
   */
  private int batteryLevel;
  private BroadcastReceiver batteryReceiver;
  private View clickView;
  private CpuInfoHelper cpuInfoHelper;
  private FPSFrameCallback fpsCallback;
  private View leftClickView;
  private int clickCount = 0;
  /**
   * Guards showInfoViews so that repeated calls start only one refresh chain; init resets it.
   */
  private boolean started = false;
  /**
   * The same name is used to post the refresh task and to remove it in release, so both must
   * target this thread.
   */
  private String threadName = "AvInfoLogicThread";
  private Channel.PushReceiver pushReceiver = null;
  private Runnable resetClickCountRunnable = new Runnable()
  {
    @Override
    public void run()
    {
      AvInfoLogic.this.clickCount = 0;
    }
  };
  private TextView infoView;
  private int leftClickCount;
  private ActivityManager activityManager;
  /**
   * Holds only this process's pid, so getProcessMemoryInfo returns at most one entry and index 0
   * is this app.
   */
  private int[] pids;
  // Collects device and player stats, reschedules itself every 2 seconds and shows the result in the info view
  Runnable refreshInfoRunnable = new Runnable()
  {
    @Override
    public void run()
    {
      // Posting the next run first keeps runs about 2 s apart from each start, whatever the
      // collection costs; only removing the task in release ends the chain.
      ThreadCenter.postDelayed(AvInfoLogic.this.refreshInfoRunnable, 2000L, AvInfoLogic.this.threadName);
      final StringBuilder info = new StringBuilder("电量:" + AvInfoLogic.this.batteryLevel);
      if ((AvInfoLogic.this.cpuInfoHelper != null) && (AvInfoLogic.this.getActivity() != null))
      {
        info.append("\n").append("GPU使用率:" + AvInfoLogic.this.cpuInfoHelper.getGpuUsage());
      }
      info.append("\n").append("总内存:" + MemInfoUtils.getTotalMemory() + "M");
      info.append("\n").append("可用内存:" + MemInfoUtils.getAvailableMemory() + "M");
      info.append("\n").append("CPU帧率:" + CpuUtils.getCpuRate());
      Debug.MemoryInfo[] memoryInfos = AvInfoLogic.this.activityManager.getProcessMemoryInfo(AvInfoLogic.this.pids);
      if ((memoryInfos != null) && (memoryInfos.length > 0))
      {
        // getTotalPss is in KB, so float division keeps the fraction, e.g. 153600 KB gives 150.0M;
        // the Dalvik and native lines below use integer division and truncate, e.g. 1500 KB gives
        // 1M.
        float totalPss = memoryInfos[0].getTotalPss() / 1024.0F;
        info.append("\n").append("APP_Memory=" + totalPss + "M");
        info.append("\n").append("Dalvikpss:" + memoryInfos[0].dalvikPss / 1024 + "M");
        info.append("\n").append("Nativepss:" + memoryInfos[0].nativePss / 1024 + "M");
        long nativeHeapSize = Debug.getNativeHeapAllocatedSize();
        // The native heap size is in bytes, so dividing twice by 1024 gives whole MB, e.g.
        // 52428800 gives 50.
        info.append("\n").append("NativeHeap:" + nativeHeapSize / 1024L / 1024L + "M");
      }
      // Keyed by this logic so ThreadCenter.clear(this) in release drops pending view updates; the
      // builder is only appended here after the worker pass has finished with it.
      ThreadCenter.postUITask(AvInfoLogic.this, new Runnable()
      {
        @Override
        public void run()
        {
          // Room type 2001 reads quality tips from the media foundation picked by the room's
          // sdkType; other rooms add play info only while the player is playing, else no player
          // line.
          if ((AvInfoLogic.this.roomContext != null) && (AvInfoLogic.this.roomContext.roomType == 2001))
          {
            info.append("\n").append(AVMediaFoundation.getInstance(AvInfoLogic.this.roomContext.roomContextNew.avInfo.sdkType).getReceiverManager().getQualityTips());
          }
          else if (AVPlayerComponet.getInstance().isPlaying())
          {
            String playInfo = AVPlayerComponet.getInstance().getPlayInfo();
            info.append("\n").append(playInfo);
          }
          String text = info.toString();
          LogUtil.info("AnchorLiveRoomFragment", text);
          // The text is always logged but shown only while the view is visible.
          if (AvInfoLogic.this.infoView.getVisibility() == View.VISIBLE) {
            AvInfoLogic.this.infoView.setText(text);
          }
        }
      });
    }
  };

  /**
   * Hides the views but leaves the refresh loop running, so the text keeps being logged while the
   * view stops updating.
   */
  public void hideInfoViews()
  {
    if ((this.infoView != null) && (this.infoView.getVisibility() == View.VISIBLE)) {
      this.infoView.setVisibility(View.GONE);
    }
    if ((this.clickView != null) && (this.clickView.getVisibility() == View.VISIBLE)) {
      this.clickView.setVisibility(View.GONE);
    }
  }

  @Override
  public void init(Context context, RoomContext roomContext)
  {
    super.init(context, roomContext);
    this.started = false;
    // Each view may be absent from the layout, so every later use checks for null.
    this.clickView = findView(R.id.click_view);
    this.infoView = ((TextView)findView(R.id.avideo_info_view));
    this.leftClickView = findView(R.id.left_click_view);
    if ((!AppConfig.isDebugMode()) && (this.leftClickView != null)) {
      this.leftClickView.setVisibility(View.GONE);
    }
    if (this.clickView != null) {
      this.clickView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view) {}
      });
    }
    this.batteryReceiver = new BroadcastReceiver()
    {
      @Override
      public void onReceive(Context receiverContext, Intent intent)
      {
        if (intent != null) {
          // The battery broadcast supplies the charge level as the level extra; a missing extra
          // gives 0.
          AvInfoLogic.this.batteryLevel = intent.getIntExtra("level", 0);
        }
      }
    };
    if (this.leftClickView != null) {
      this.leftClickView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          // Every tap posts its own 10 s reset and none are cancelled, so the count is cleared 10
          // s after the earliest pending tap.
          ThreadCenter.postDelayedUITask(AvInfoLogic.this, new Runnable()
          {
            @Override
            public void run()
            {
              AvInfoLogic.this.leftClickCount = 0;
            }
          }, 10000L);
          // More than 10 taps within the reset window opens the hidden activity
          if (AvInfoLogic.this.leftClickCount++ > 10)
          {
            // The post-increment compares the old count, so the twelfth tap in the window (old
            // value 11) reaches here; resetting means another twelve taps are needed to fire
            // again.
            AvInfoLogic.this.leftClickCount = 0;
            Bundle bundle = new Bundle();
            bundle.putInt("extra", 1);
            RoomEventCenter.getInstance().dispatch(new ShowActivityEvent(bundle, AvInfoLogic.this.getActivity(), 4097).setEventId(263));
          }
        }
      });
    }
    // Registered on the application context, which release also uses to unregister; the battery
    // broadcast is sticky, so the current level arrives right after registering.
    AppRuntime.getContext().getApplicationContext().registerReceiver(this.batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
    // The refresh loop reads activityManager and pids, which is why showInfoViews must follow
    // init.
    this.activityManager = ((ActivityManager)getContext().getSystemService("activity"));
    this.pids = new int[] { android.os.Process.myPid() };
    registerPushReceiver();
  }

  /**
   * Builds the receiver only once; later calls keep the existing instance.
   */
  public void registerPushReceiver()
  {
    if (this.pushReceiver == null) {
      // Push 0x3a: manual audio/video control; cut picture 2 starts the performance monitor
      this.pushReceiver = new Channel.PushReceiver(58, new Channel.OnPush()
      {
        @Override
        public void onPush(int cmd, byte[] data, Bundle extras)
        {
          LogUtil.info("AvInfoLogic", "BasePlayer,onPush,data:" + data);
          // Null payloads are ignored, and an empty array is logged as a warning and dropped just
          // below.
          if (data != null) {
            try
            {
              new ByteArrayInputStream(data);
              if ((data == null) || (data.length == 0))
              {
                LogUtil.warn("AvInfoLogic", "pb length is invalid!");
                return;
              }
              if (data != null)
              {
                AudioVideoManualCtrl.ManualCtrl ctrl = new AudioVideoManualCtrl.ManualCtrl();
                // A malformed payload throws InvalidProtocolBufferMicroException, which is caught
                // below and printed so the push callback does not propagate it.
                ctrl.mergeFrom(data);
                // Only a present cut field with picture value 2 starts the monitor; any other
                // message is parsed and ignored.
                if ((ctrl.cut.has()) && (ctrl.cut.get().uint32_cut_picture.get() == 2))
                {
                  LogUtil.info("AvInfoLogic", "BasePlayer,onPush 0x3a cut picture 2, start performance monitor");
                  ThreadPerformanceMonitor.getInstance().start();
                }
              }
              return;
            }
            catch (InvalidProtocolBufferMicroException e)
            {
              ThrowableExtension.printStackTrace(e);
            }
          }
        }
      });
    }
  }

  @Override
  public void release()
  {
    // Drops UI tasks posted with this as key, including pending view updates and tap-count resets.
    ThreadCenter.clear(this);
    try
    {
      // unregisterReceiver throws IllegalArgumentException for a receiver that is not registered,
      // so the whole teardown is wrapped and the error only logged.
      ThreadCenter.removeTask(this.refreshInfoRunnable, this.threadName);
      if (this.batteryReceiver != null) {
        AppRuntime.getContext().getApplicationContext().unregisterReceiver(this.batteryReceiver);
      }
      Choreographer.getInstance().removeFrameCallback(this.fpsCallback);
    }
    catch (Exception e)
    {
      LogUtil.error("AvInfoLogic", "e = " + e);
    }
    finally
    {
      // Cleared even on failure so a second release skips unregistering.
      this.batteryReceiver = null;
    }
    this.clickView = null;
    this.leftClickView = null;
    super.release();
  }

  public void showInfoViews()
  {
    if (this.infoView != null) {
      this.infoView.setVisibility(View.VISIBLE);
    }
    if (this.clickView != null) {
      this.clickView.setVisibility(View.VISIBLE);
    }
    if (!this.started) {
      this.started = true;
      ThreadCenter.post(this.refreshInfoRunnable, this.threadName);
    }
  }

  /**
   * Measures the gap between consecutive Choreographer frames and logs a frame rate from that
   * single gap, not an average over the 2 s.
   */
  public static class FPSFrameCallback
    implements Choreographer.FrameCallback
  {
    private long lastFrameTime = -1L;
    private long lastLogTime = -1L;

    /**
     * Both timestamps start at construction, so the first log comes about 2 s later.
     */
    public FPSFrameCallback()
    {
      this.lastFrameTime = System.nanoTime();
      this.lastLogTime = System.nanoTime();
    }

    // Logs the render frame rate about every 2 seconds
    @Override
    public void doFrame(long frameTimeNanos)
    {
      long frameInterval = frameTimeNanos - this.lastFrameTime;
      // A gap of zero or less skips the update and also skips re-posting, which ends the callback
      // chain.
      if (frameInterval > 0L)
      {
        this.lastFrameTime = frameTimeNanos;
        long lastLog = this.lastLogTime;
        if (frameTimeNanos - 2000000000L > lastLog)
        {
          // Integer division of one second by the last gap, e.g. 16666667 ns gives 59.
          long fps = 1000000000L / frameInterval;
          LogUtil.info("AnchorLiveRoomFragment", "render_FPS=" + (int)fps);
          // Advancing by a fixed 2 s rather than to the frame time means that after a long pause,
          // several frames in a row log until lastLogTime catches up.
          this.lastLogTime += 2000000000L;
        }
        // Choreographer runs a callback once, so it must re-post itself for every frame.
        Choreographer.getInstance().postFrameCallback(this);
      }
    }
  }
}
