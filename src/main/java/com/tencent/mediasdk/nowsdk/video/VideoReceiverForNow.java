/*
 * Receives a live video stream through an injected downloader and relays its events and frames to
 * the rest of the SDK. start configures the downloader from a RequestKey and downloads at once, or
 * sets mDelayRetryDownload so the download runs when the downloader reports onStopComplete.
 * Network and stream-status events from the downloader go to optional delegates, and several are
 * turned into AV events that are posted to the main thread. Extracted metadata and frames go to
 * the VideoDelegate and the parse report. stop clears the request state and posts onStop, and that
 * posted task uses mAnchoruin to tell whether a newer start has happened since.
 */
package com.tencent.mediasdk.nowsdk.video;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.mediasdk.common.Logger;
import com.tencent.mediasdk.common.render.GLRenderView;
import com.tencent.mediasdk.interfaces.IAVCoreEventCallback;
import com.tencent.mediasdk.interfaces.IAVMediaInfo;
import com.tencent.mediasdk.interfaces.IParam;
import com.tencent.mediasdk.interfaces.IStreamPacket;
import com.tencent.mediasdk.interfaces.IVideoReceiver;
import com.tencent.mediasdk.nowsdk.common.CDNVideoDownloaderParameter;
import com.tencent.mediasdk.nowsdk.common.FrameExtractorDelegate;
import com.tencent.mediasdk.nowsdk.common.IMediaStreamStatus;
import com.tencent.mediasdk.nowsdk.common.INetSensor;
import com.tencent.mediasdk.nowsdk.common.IVideoDownloader;
import com.tencent.mediasdk.nowsdk.common.VideoDelegate;
import com.tencent.mediasdk.nowsdk.rtexception.IConfigureParamReport;
import com.tencent.mediasdk.nowsdk.rtexception.IParseStreamReport;
import com.tencent.qt.R;
import com.tencent.qt.base.video.VideoFrame;
import com.tencent.qt.base.video.VideoMetaData;

import java.lang.ref.WeakReference;

public class VideoReceiverForNow
  implements IVideoReceiver, FrameExtractorDelegate
{
  private final String TAG = "AVTrace|VideoReceiver|Video2";
  private VideoDelegate mEvent;
  private IAVCoreEventCallback mVideoEventCallback;
  private IVideoDownloader mDownloader;
  private INetSensor mNetSensorDelegate = null;
  private IMediaStreamStatus mVideoMediaStreamStatusDelegate = null;
  /**
   * Main-looper handler used by postUIThreadTask, so most mVideoEventCallback calls run on the
   * main thread; onTimeout is the exception and calls onData directly.
   */
  private Handler mMainLoopHandler;
  private String mCurrentRequestUrl = "";
  /**
   * Zero means no active request; stop resets it to zero and its posted task checks for that
   * value.
   */
  private long mAnchoruin = 0L;
  private Surface mSurface;
  /**
   * Held weakly, so this receiver does not keep the packet listener alive; getHolder returns null
   * once it is collected.
   */
  private WeakReference<IStreamPacket> mVideoStreamCallback;
  private RequestKey mRequestKey;
  private View mRenderParentView;
  private IParseStreamReport mParseStreamReport = null;
  private IConfigureParamReport mConfigureParamReport = null;
  /**
   * Set when start or reselectStreamServer finds canDownload false; read and cleared in
   * onStopComplete.
   */
  private boolean mDelayRetryDownload = false;
  
  /**
   * The downloader must be non-null, because init registers all listeners on it immediately.
   */
  public VideoReceiverForNow(IVideoDownloader downloader)
  {
    mDownloader = downloader;
    init();
  }
  
  private void init()
  {
    mMainLoopHandler = new Handler(Looper.getMainLooper());
    // Each net event is forwarded only when mNetSensorDelegate is set; onPrepareConnect and
    // onConnected pass mAnchoruin in place of the uin the downloader supplied.
    mDownloader.setNetSenserListener(new INetSensor()
    {
      @Override
      public void onPrepareConnect(long uin)
      {
        if (VideoReceiverForNow.this.mNetSensorDelegate != null) {
          VideoReceiverForNow.this.mNetSensorDelegate.onPrepareConnect(VideoReceiverForNow.this.mAnchoruin);
        }
      }
      
      @Override
      public void onConnected(long uin, String info, long code)
      {
        if (VideoReceiverForNow.this.mNetSensorDelegate != null) {
          VideoReceiverForNow.this.mNetSensorDelegate.onConnected(VideoReceiverForNow.this.mAnchoruin, info, code);
        }
      }
      
      @Override
      public void onPrepareDisconnect()
      {
        if (VideoReceiverForNow.this.mNetSensorDelegate != null) {
          VideoReceiverForNow.this.mNetSensorDelegate.onPrepareDisconnect();
        }
      }
      
      @Override
      public void onDisconnect(String reason, long code, String detail)
      {
        if (VideoReceiverForNow.this.mNetSensorDelegate != null) {
          VideoReceiverForNow.this.mNetSensorDelegate.onDisconnect(reason, code, detail);
        }
      }
      
      @Override
      public void onTimeout(String message, String detail)
      {
        if (VideoReceiverForNow.this.mNetSensorDelegate != null) {
          VideoReceiverForNow.this.mNetSensorDelegate.onTimeout(message, detail);
        }
        if (VideoReceiverForNow.this.mVideoEventCallback != null) {
          // Inside this anonymous class, this is the INetSensor adapter, not the receiver, so the
          // adapter is what onData gets as its source.
          VideoReceiverForNow.this.mVideoEventCallback.onData(this, 1002014);
        }
      }
      
      @Override
      public void onError(int type, int code, String message)
      {
        if (VideoReceiverForNow.this.mNetSensorDelegate != null) {
          VideoReceiverForNow.this.mNetSensorDelegate.onError(type, code, message);
        }
      }
      
      @Override
      public void onStopComplete()
      {
        // Run the download that was deferred while the downloader was still stopping.
        if ((VideoReceiverForNow.this.mDelayRetryDownload) && (VideoReceiverForNow.this.mRequestKey != null))
        {
          // The flag is cleared before download, so a later stop completion does not start a
          // second download.
          VideoReceiverForNow.this.mDelayRetryDownload = false;
          Logger.info("AVTrace|VideoReceiver|Video2", "retry download in onStopComplete,  mDelayRetryDownload = false");
          VideoReceiverForNow.this.mDownloader.download();
        }
      }
    });
    this.mDownloader.setOnMediaStreamStatusListener(new IMediaStreamStatus()
    {
      @Override
      public void onNothingReceive(String message)
      {
        // onNothingReceive and onStreamReceive post their AV event only when a status delegate is
        // set, whereas onStreamInterrupt posts whenever a callback exists.
        if (VideoReceiverForNow.this.mVideoMediaStreamStatusDelegate != null)
        {
          Logger.warn("AVTrace|VideoReceiver|Video2", "onNothingReceive");
          VideoReceiverForNow.this.mVideoMediaStreamStatusDelegate.onNothingReceive(message);
          VideoReceiverForNow.this.postUIThreadTask(new Runnable()
          {
            @Override
            public void run()
            {
              // Checked again at run time, because stop's posted task may have cleared the
              // callback before this runs.
              if (VideoReceiverForNow.this.mVideoEventCallback != null)
              {
                Logger.warn("AVTrace|VideoReceiver|Video2", "onAVEvent %d", new Object[] { Integer.valueOf(1002015) });
                VideoReceiverForNow.this.mVideoEventCallback.onAVEvent(1, 1002015);
              }
            }
          });
        }
      }
      
      @Override
      public void onStreamReceive()
      {
        if (VideoReceiverForNow.this.mVideoMediaStreamStatusDelegate != null)
        {
          Logger.info("AVTrace|VideoReceiver|Video2", "onStreamReceive");
          VideoReceiverForNow.this.mVideoMediaStreamStatusDelegate.onStreamReceive();
          VideoReceiverForNow.this.postUIThreadTask(new Runnable()
          {
            @Override
            public void run()
            {
              if (VideoReceiverForNow.this.mVideoEventCallback != null)
              {
                Logger.info("AVTrace|VideoReceiver|Video2", "onAVEvent %d", new Object[] { Integer.valueOf(1002016) });
                VideoReceiverForNow.this.mVideoEventCallback.onAVEvent(1, 1002016);
              }
            }
          });
        }
      }
      
      @Override
      public void onStreamInterrupt()
      {
        if (VideoReceiverForNow.this.mVideoMediaStreamStatusDelegate != null) {
          VideoReceiverForNow.this.mVideoMediaStreamStatusDelegate.onStreamInterrupt();
        }
        if (VideoReceiverForNow.this.mVideoEventCallback != null)
        {
          Logger.warn("AVTrace|VideoReceiver|Video2", "onStreamInterrupt");
          VideoReceiverForNow.this.postUIThreadTask(new Runnable()
          {
            @Override
            public void run()
            {
              if (VideoReceiverForNow.this.mVideoEventCallback != null)
              {
                Logger.warn("AVTrace|VideoReceiver|Video2", "onAVEvent %d", new Object[] { Integer.valueOf(1002017) });
                VideoReceiverForNow.this.mVideoEventCallback.onAVEvent(1, 1002017);
              }
            }
          });
        }
      }
    });
    // Metadata, frames and parse errors from the downloader arrive at this object's
    // FrameExtractorDelegate methods.
    this.mDownloader.setOnVideoFrameListener(this);
  }
  
  public void setParseStreamReport(IParseStreamReport parseStreamReport)
  {
    mParseStreamReport = parseStreamReport;
  }
  
  public void setConfigureParamReport(IConfigureParamReport configureParamReport)
  {
    mConfigureParamReport = configureParamReport;
  }
  
  @Override
  public void setOnReceiveListener(IStreamPacket packet)
  {
    mVideoStreamCallback = new WeakReference<>(packet);
  }
  
  @Override
  public void reselectStreamServer(String videoCdnUrl)
  {
    Logger.info("AVTrace|VideoReceiver|Video2", "reselectStreamServer videoCdnUrl=%s", new Object[] { videoCdnUrl });
    mDownloader.stop();
    CDNVideoDownloaderParameter parameter = new CDNVideoDownloaderParameter(videoCdnUrl, mRequestKey.getRoomId(), mRequestKey.getUin());
    mDownloader.Configure(parameter);
    if (mDownloader.canDownload()) {
      mDownloader.download();
    }
    else
    {
      Logger.info("AVTrace|VideoReceiver|Video2", "reselectStreamServer can't download soon,  mDelayRetryDownload = true");
      mDelayRetryDownload = true;
    }
  }
  
  @Override
  public void setRoomCoverBmpAndType(int type, Bitmap bitmap) {}
  
  @Override
  public void setRoomCoverBmp(Bitmap bitmap) {}
  
  @Override
  public void start(IParam param, IAVCoreEventCallback callback)
  {
    // A null param also fails instanceof and returns here.
    if (!(param instanceof RequestKey))
    {
      Logger.error("AVTrace|VideoReceiver|Video2", "watchParam is not instanceof RequestKey!");
      return;
    }
    mRequestKey = ((RequestKey)param);
    if (mRequestKey == null)
    {
      Logger.error("AVTrace|VideoReceiver|Video2", "RequestKey =null error");
      return;
    }
    if (mConfigureParamReport != null) {
      mConfigureParamReport.onCDNUrlInvalid("Video", mRequestKey.getUrl(), mRequestKey.getRoomId());
    }
    try
    {
      // The callback is stored before the download starts, so events that arrive early from the
      // downloader find it.
      mVideoEventCallback = callback;
      VideoDataMonitor.getInstance().setAVEventCallback(mVideoEventCallback);
      mCurrentRequestUrl = mRequestKey.getUrl();
      mAnchoruin = mRequestKey.getUin();
      mRenderParentView = mRequestKey.getRenderParentView();
      // Room, anchor and own uin are stored in the process-wide SystemDictionary under these keys.
      SystemDictionary.instance().set("player_main_room_id", mRequestKey.getRoomId());
      SystemDictionary.instance().set("player_anchor_uin", mAnchoruin);
      SystemDictionary.instance().set("uin", mRequestKey.getSelfUin());
      CDNVideoDownloaderParameter parameter = new CDNVideoDownloaderParameter(mRequestKey.getUrl(), mRequestKey.getRoomId(), mRequestKey.getUin());
      if ((mRequestKey != null) && (mConfigureParamReport != null)) {
        mConfigureParamReport.onCDNUrlInvalid("Video", mRequestKey.getUrl(), mRequestKey.getRoomId());
      }
      mDownloader.Configure(parameter);
      if (mDownloader.canDownload()) {
        mDownloader.download();
      }
      else
      {
        Logger.info("AVTrace|VideoReceiver|Video2", "int start can't download soon,  mDelayRetryDownload = true");
        mDelayRetryDownload = true;
      }
      Logger.info("AVTrace|VideoReceiver|Video2", "watch url:" + mCurrentRequestUrl + "port" + mAnchoruin);
      // onStart is posted only after download or deferral has been requested.
      postUIThreadTask(new Runnable()
      {
        @Override
        public void run()
        {
          if (VideoReceiverForNow.this.mVideoEventCallback != null) {
            VideoReceiverForNow.this.mVideoEventCallback.onStart();
          }
        }
      });
    }
    catch (Exception e)
    {
      ThrowableExtension.printStackTrace(e);
      Logger.error("AVTrace|VideoReceiver|Video2", "error.watch url" + mCurrentRequestUrl + "port" + mAnchoruin);
    }
  }
  
  @Override
  public void stop()
  {
    // Request state is cleared synchronously; the surface and parent view are dropped too, so the
    // next start looks the surface up again.
    mDownloader.stop();
    mVideoStreamCallback = null;
    mCurrentRequestUrl = "";
    mAnchoruin = 0L;
    mSurface = null;
    mRenderParentView = null;
    mRequestKey = null;
    Logger.info("AVTrace|VideoReceiver|Video2", "stop");
    if (mVideoEventCallback != null) {
      postUIThreadTask(new Runnable()
      {
        @Override
        public void run()
        {
          // Skip if a new start() has already set an anchor in the meantime.
          if ((VideoReceiverForNow.this.mAnchoruin == 0L) && (VideoReceiverForNow.this.mVideoEventCallback != null))
          {
            VideoReceiverForNow.this.mVideoEventCallback.onStop();
            // The receiver's and the monitor's callbacks are both cleared, so posted tasks that
            // are still queued find no callback and do nothing.
            VideoReceiverForNow.this.mVideoEventCallback = null;
            VideoDataMonitor.getInstance().setAVEventCallback(null);
          }
        }
      });
    }
  }
  
  @Override
  public void resume(IParam param, IAVCoreEventCallback callback)
  {
    // Resume is a full restart through start, and pause is a full stop.
    start(param, callback);
  }
  
  @Override
  public void pause()
  {
    stop();
  }
  
  public boolean IsInAVRoom()
  {
    return false;
  }
  
  public IStreamPacket getHolder()
  {
    return mVideoStreamCallback == null ? null : mVideoStreamCallback.get();
  }
  
  void setReceiveListener(VideoDelegate event)
  {
    mEvent = event;
  }
  
  public void setOnMediaStreamStatusListener(IMediaStreamStatus listener)
  {
    mVideoMediaStreamStatusDelegate = listener;
  }
  
  void setVideoDownloaderListener(INetSensor callback)
  {
    Logger.info("AVTrace|VideoReceiver|Video2", "setVideoDownloaderListener callback=%s", new Object[] { callback });
    mNetSensorDelegate = callback;
  }
  
  @Override
  public boolean onMetaExtracted(VideoMetaData data)
  {
    Logger.info("AVTrace|VideoReceiver|Video2", "onMetaExtracted");
    // A width of zero is treated as unknown, and 1280x720 is written back into data. For example,
    // width 0 and height 0 become 1280 and 720, and mEvent sees the same values.
    if (data.width == 0)
    {
      data.width = 1280;
      data.height = 720;
    }
    // The dimensions are copied into a final object so the posted runnable can report them later.
    final IAVMediaInfo.IVideoInfo videoInfo = new IAVMediaInfo.IVideoInfo();
    videoInfo.height = data.height;
    videoInfo.width = data.width;
    postUIThreadTask(new Runnable()
    {
      @Override
      public void run()
      {
        if (VideoReceiverForNow.this.mVideoEventCallback != null) {
          VideoReceiverForNow.this.mVideoEventCallback.onVideoInfo(videoInfo);
        }
      }
    });
    if (mEvent != null) {
      mEvent.onMetaExtracted(data);
    }
    // Always returns true, whatever the callbacks do.
    return true;
  }
  
  @Override
  public void onStat() {}
  
  @Override
  public void onFrameExtracted(VideoFrame frame)
  {
    // The frame goes to the delegate and the report synchronously, on whichever thread the
    // downloader calls from.
    if (mEvent != null) {
      mEvent.onFrameExracted(frame);
    }
    if (mParseStreamReport != null) {
      mParseStreamReport.onExtraFrameCalled(frame.content, frame.contentLength);
    }
  }
  
  @Override
  public void onParseError(boolean fatal, int errorCode)
  {
    Logger.warn("AVTrace|VideoReceiver|Video2", "onParseError");
    if (mParseStreamReport != null) {
      mParseStreamReport.onParseStreamError(fatal, errorCode);
    }
  }
  
  @Override
  public void flush() {}
  
  public Surface getSurface()
  {
    // The surface is looked up once and cached. If the render view is missing, null is returned
    // and the lookup is tried again on the next call.
    if ((mSurface == null) && (mRenderParentView != null))
    {
      GLRenderView renderView = (GLRenderView)mRenderParentView.findViewById(R.id.render_view);
      if (renderView != null) {
        mSurface = renderView.getSurface();
      }
    }
    return mSurface;
  }
  
  public GLRenderView getGLSurfaceViewWrapper()
  {
    if (mRenderParentView != null) {
      // Not cached; the lookup runs on every call and returns null when there is no parent view.
      return (GLRenderView)mRenderParentView.findViewById(R.id.render_view);
    }
    return null;
  }
  
  private void postUIThreadTask(Runnable runnable)
  {
    // Runnables run on the main thread in the order they were posted.
    mMainLoopHandler.post(runnable);
  }
}
