/*
 * Sends camera frames for a live broadcast through a VideoSenderImplement created on each start.
 * Frames are forwarded only while the sender is started and the implementation reports the video
 * server ready; other frames are dropped. start records the room and user ids in SystemDictionary,
 * and stop ends the live session and sends the camera data report.
 */
package com.tencent.mediasdk.nowsdk.video;

import com.tencent.mediasdk.common.ImageData;
import com.tencent.mediasdk.common.Logger;
import com.tencent.mediasdk.interfaces.CommonParam;
import com.tencent.mediasdk.interfaces.IAVCoreEventCallback;
import com.tencent.mediasdk.interfaces.IAVFrame;
import com.tencent.mediasdk.interfaces.IParam;
import com.tencent.mediasdk.interfaces.IVideoSender;
import com.tencent.mediasdk.interfaces.Room;

public class VideoSender
  implements IVideoSender
{
  private final String TAG = "AVTrace|VideoSender|Video2";
  /**
   * Gates inputStream and makes stop act only once per start.
   */
  private boolean mIsStart = false;
  private VideoSenderImplement mVideoSenderImpl = null;
  private Logger.IntervalFpsLogTimer mInputStreamLogTimer = new Logger.IntervalFpsLogTimer(4000);
  
  @Override
  public void start(IParam param, IAVCoreEventCallback callback)
  {
    Logger.info("AVTrace|VideoSender|Video2", "start callback=%s", new Object[] { callback });
    // Other parameter types are ignored, and no implementation is created for them.
    if ((param instanceof CommonParam.SenderParameter))
    {
      CommonParam.SenderParameter parameter = (CommonParam.SenderParameter)param;
      Room room = parameter.mRoom;
      SystemDictionary.instance().set("player_main_room_id", parameter.mRoomId);
      SystemDictionary.instance().set("uin", parameter.mUserId);
      // The sender's own user id is also stored as the anchor uin.
      SystemDictionary.instance().set("player_anchor_uin", parameter.mUserId);
      mVideoSenderImpl = new VideoSenderImplement(room, this, callback);
      // The flag is set before the implementation starts.
      mIsStart = true;
      mVideoSenderImpl.start();
      SystemDictionary.instance().set("start_share_camera", 1);
    }
  }
  
  @Override
  public void resume(IParam param, IAVCoreEventCallback callback) {}
  
  @Override
  public void stop()
  {
    // A second stop, or a stop before any start, skips the live shutdown and the report.
    if ((mVideoSenderImpl != null) && (mIsStart))
    {
      Logger.info("AVTrace|VideoSender|Video2", "stop mVideoSenderImpl=%s", new Object[] { mVideoSenderImpl });
      mVideoSenderImpl.stopLive();
      AVDataReportSelfLive.getCameraDataReport().dataReport();
    }
    mIsStart = false;
  }
  
  @Override
  public void pause() {}
  
  @Override
  public void setBitrate(int bitrate)
  {
    // Needs a prior start, because the implementation is created there.
    mVideoSenderImpl.resetBitrate(bitrate);
  }
  
  @Override
  public int inputStream(IAVFrame frame)
  {
    if ((frame instanceof ImageData))
    {
      if (mInputStreamLogTimer.shouldLog()) {
        Logger.info("AVTrace|VideoSender|Video2", "inputStream fps=%d, mIsStart=%b, isVideoServerIsReady=%b", new Object[] { mInputStreamLogTimer.getFps(), mIsStart, (mVideoSenderImpl != null) && mVideoSenderImpl.isVideoServerIsReady() });
      }
      ImageData data = (ImageData)frame;
      // Frames that arrive before the server is ready or after stop are dropped; the return value
      // is 0 either way.
      if ((mIsStart) && (mVideoSenderImpl.isVideoServerIsReady())) {
        mVideoSenderImpl.sendFrame(data.buffer);
      }
    }
    return 0;
  }
  
  public void reselectStreamServer(Room room)
  {
    // Does nothing until start has created an implementation.
    if (mVideoSenderImpl != null)
    {
      Logger.info("AVTrace|VideoSender|Video2", "reselectVideoServer");
      mVideoSenderImpl.reselectVideoServer(room);
    }
  }
  
  public void changeRole(String role) {}
}
