/*
 * Base implementation of the mic media service that passes each call to one of three controllers.
 * The basic manager handles entering and leaving the room, volume, extra data and audio pause. The
 * upload player handles capture, recording, mic, speaker and the local video rect. The download
 * player handles remote playback, render rects and file download. Subclasses must assign the
 * controllers, and apart from addPushListener each method skips an absent controller or returns 0,
 * null or false. One push listener is stored here and shared with all three controllers.
 */
package com.tencent.extroom.room.service.basicservice.micmediaplayer.service;

import android.graphics.Rect;

import com.tencent.extroom.gameroom.room.bizplugin.avplugin.model.DownloadCallBackInfo;
import com.tencent.extroom.room.service.basicservice.IMicAVService;
import com.tencent.extroom.room.service.basicservice.IProtoRspCallback;
import com.tencent.extroom.room.service.basicservice.IServices;
import com.tencent.extroom.room.service.basicservice.micmediaplayer.controller.BaseAVBasicMgr;
import com.tencent.extroom.room.service.basicservice.micmediaplayer.controller.BaseDownloadLinkMicPlayer;
import com.tencent.extroom.room.service.basicservice.micmediaplayer.controller.BaseUploadLinkMicPlayer;
import com.tencent.now.app.AppRuntime;

public abstract class BaseMicAVService
  implements IMicAVService
{
  /**
   * Assigned by subclasses, and the methods below check for null before using any of the three
   * controllers.
   */
  protected BaseAVBasicMgr basicMgr;
  protected BaseDownloadLinkMicPlayer downloadPlayer;
  /**
   * Holds the last listener given to addPushListener, which is shared with every controller; init
   * resets it to null.
   */
  protected IMicAVService.OnMediaPlayerPushListener pushListener;
  protected BaseUploadLinkMicPlayer uploadPlayer;

  @Override
  public String getKey()
  {
    return "mediaplayer";
  }

  @Override
  public void addPushListener(IServices.OnPushListener listener)
  {
    // The cast throws ClassCastException for a listener of another type, while null passes and
    // clears the listener on all three. With no null checks here, all three controllers must
    // already exist.
    this.pushListener = ((IMicAVService.OnMediaPlayerPushListener) listener);
    this.basicMgr.setPushListener(this.pushListener);
    this.uploadPlayer.setPushListener(this.pushListener);
    this.downloadPlayer.setPushListener(this.pushListener);
  }

  @Override
  public void init()
  {
    // Only the basic manager and the upload player are cleared, so the download player keeps its
    // previous listener until addPushListener runs again.
    this.pushListener = null;
    if (this.basicMgr != null)
      this.basicMgr.setPushListener((IMicAVService.OnMediaPlayerPushListener) null);
    if (this.uploadPlayer != null)
      this.uploadPlayer.setPushListener((IMicAVService.OnMediaPlayerPushListener) null);
  }

  @Override
  public void start()
  {
    // The upload player starts before the download player.
    if (this.uploadPlayer != null)
      this.uploadPlayer.start();
    if (this.downloadPlayer != null)
      this.downloadPlayer.start();
  }

  @Override
  public void release()
  {
    // Both players are released before the basic manager leaves the room, so release also does the
    // work of leaveRoom.
    if (this.uploadPlayer != null)
      this.uploadPlayer.release();
    if (this.downloadPlayer != null)
      this.downloadPlayer.release();
    if (this.basicMgr != null)
      this.basicMgr.leaveRoom();
  }

  @Override
  public void stopCapture()
  {
    if (this.uploadPlayer != null)
      this.uploadPlayer.stopCapture();
  }

  @Override
  public void pauseVideo()
  {
    if (this.downloadPlayer != null)
      this.downloadPlayer.pause();
  }

  @Override
  public long getVolume(long id, boolean flag)
  {
    // Returns 0 with no basic manager; otherwise the manager's getDynamicVolume2 value is passed
    // back unchanged.
    return this.basicMgr == null ? 0L : this.basicMgr.getDynamicVolume2(id, flag);
  }

  @Override
  public void resumeVideo()
  {
    // Resuming re-enters the room through the basic manager, whereas pauseVideo pauses only the
    // download player.
    if (this.basicMgr != null)
      this.basicMgr.enterRoom();
  }

  @Override
  public void setExtraData(byte[] data, int type)
  {
    if (this.basicMgr != null)
      this.basicMgr.setExtraData(data, type);
  }

  @Override
  public void leaveRoom()
  {
    if (this.basicMgr != null)
      this.basicMgr.leaveRoom();
  }

  @Override
  public byte[] getLastFrame()
  {
    return this.uploadPlayer != null ? this.uploadPlayer.getLastFrame() : null;
  }

  @Override
  public void captureFrame(int linkMicType, int mode, boolean isPreview, byte[] sig, Rect rect, IProtoRspCallback<Integer> callback)
  {
    // The flag is set before the null check, so it is set even when there is no upload player and
    // the callback is never invoked.
    AppRuntime.setInitialized(true);
    if (this.uploadPlayer != null)
      this.uploadPlayer.captureFrame(linkMicType, mode, isPreview, sig, rect, callback);
  }

  @Override
  public void downloadFile(int type, Rect rect, String id, IProtoRspCallback<DownloadCallBackInfo> callback)
  {
    if (this.downloadPlayer != null)
      this.downloadPlayer.downloadFile(type, rect, id, callback);
  }

  @Override
  public void setRenderRect(long id, Rect rect, boolean flag)
  {
    if (this.downloadPlayer != null)
      this.downloadPlayer.setRenderRect(id, rect, flag);
  }

  @Override
  public void setVideoRectAndFit(Rect rect, boolean fit)
  {
    if (this.uploadPlayer != null)
      this.uploadPlayer.setVideoRectAndFit(rect, fit);
  }

  @Override
  public void startRecording()
  {
    if (this.uploadPlayer != null)
      this.uploadPlayer.startRecording();
  }

  @Override
  public void stopRecording()
  {
    if (this.uploadPlayer != null)
      this.uploadPlayer.stopRecording();
  }

  @Override
  public void setOrientation(IMicAVService.LINKMIC_ORIENTION orientation)
  {
    // Only UPLOAD reaches the upload player. DOWNLOAD or any other value goes to the download
    // player, including null, which simply fails the equality test.
    if (orientation == IMicAVService.LINKMIC_ORIENTION.UPLOAD)
    {
      if (this.uploadPlayer != null)
        this.uploadPlayer.setUploadOrientation();
      return;
    }
    if (this.downloadPlayer != null)
    {
      this.downloadPlayer.setDownloadOrientation();
      return;
    }
  }

  @Override
  public void setUserOrientation(long id, IMicAVService.LINKMIC_ORIENTION orientation)
  {
    // Same routing as setOrientation: UPLOAD goes to the upload player and everything else to the
    // download player.
    if (orientation == IMicAVService.LINKMIC_ORIENTION.UPLOAD)
    {
      if (this.uploadPlayer != null)
        this.uploadPlayer.setUserUploadOrientation();
      return;
    }
    if (this.downloadPlayer != null)
    {
      this.downloadPlayer.setUserDownloadOrientation();
      return;
    }
  }

  @Override
  public void muteAudio()
  {
    if (this.uploadPlayer != null)
      this.uploadPlayer.muteAudio();
  }

  @Override
  public void unmuteAudio()
  {
    if (this.uploadPlayer != null)
      this.uploadPlayer.unmuteAudio();
  }

  @Override
  public void setAudioPaused(boolean muted)
  {
    if (this.basicMgr != null)
      this.basicMgr.setAudioPaused(muted);
  }

  @Override
  public void closeVideo()
  {
    if (this.uploadPlayer != null)
      this.uploadPlayer.closeVideo();
  }

  @Override
  public void setSpeakerOn(boolean on)
  {
    if (this.uploadPlayer != null)
      this.uploadPlayer.setSpeakerOn(on);
  }

  @Override
  public void setMicState(int state)
  {
    if (this.uploadPlayer != null)
      this.uploadPlayer.setMicState(state);
  }

  @Override
  public void setQuality(int quality)
  {
    if (this.uploadPlayer != null)
      this.uploadPlayer.setQuality(quality);
  }

  @Override
  public void setOrientation(int mode)
  {
    // This int overload sets the upload player's render mode rather than an orientation.
    if (this.uploadPlayer != null)
      this.uploadPlayer.setRenderMode(mode);
  }

  @Override
  public void setVideoSize(int width, int height)
  {
    if (this.uploadPlayer != null)
      this.uploadPlayer.setVideoSize(width, height);
  }

  @Override
  public boolean isMicOpen()
  {
    // With no upload player this reports false, the same as a closed mic.
    return this.uploadPlayer != null ? this.uploadPlayer.isMicOpen() : false;
  }

  @Override
  public boolean isVideoShown()
  {
    return this.uploadPlayer != null ? this.uploadPlayer.isVideoShown() : false;
  }

  /**
   * The media SDK that reports the upload's video parameters is not part of this build, so there
   * is none to attach to a heartbeat.
   */
  @Override
  public byte[] getVideoInfo()
  {
    return null;
  }

  @Override
  public void setVideoRect(Rect rect)
  {
    if (this.uploadPlayer != null)
      this.uploadPlayer.setVideoRect(rect);
  }
}
