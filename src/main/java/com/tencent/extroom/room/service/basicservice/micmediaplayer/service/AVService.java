/*
 * Concrete mic audio/video service that creates its three controllers itself, so the base class
 * null checks always find them set. When a room is entered with a cover image, it binds the
 * current push listener to the upload and download players. The constructor's type goes only to
 * the basic manager.
 */
package com.tencent.extroom.room.service.basicservice.micmediaplayer.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.ViewGroup;

import com.tencent.component.interfaces.room.RoomContextNew;
import com.tencent.extroom.room.service.basicservice.IMicAVService;
import com.tencent.extroom.room.service.basicservice.IProtoRspCallback;
import com.tencent.extroom.room.service.basicservice.micmediaplayer.controller.AVBasicMgr;
import com.tencent.extroom.room.service.basicservice.micmediaplayer.controller.DownloadLinkMicPlayer;
import com.tencent.extroom.room.service.basicservice.micmediaplayer.controller.UploadLinkMicPlayer;

public class AVService extends BaseMicAVService
{
  public AVService(int type)
  {
    this.basicMgr = new AVBasicMgr(type);
    this.uploadPlayer = new UploadLinkMicPlayer();
    this.downloadPlayer = new DownloadLinkMicPlayer();
  }

  @Override
  public void startCapture()
  {
  }

  @Override
  public void init()
  {
    // Unlike the base init, this clears without null checks because the constructor set every
    // field, and the download player keeps whatever listener it had.
    this.pushListener = null;
    this.basicMgr.setPushListener((IMicAVService.OnMediaPlayerPushListener) null);
    this.uploadPlayer.setPushListener((IMicAVService.OnMediaPlayerPushListener) null);
  }

  @Override
  public void enterRoom(Context context, ViewGroup container, RoomContextNew roomContext, Bitmap coverBitmap)
  {
    // The basic manager enters first and takes the cover, and the players receive the listener
    // only after that call returns.
    this.basicMgr.enterRoomWithCover(context, container, roomContext, coverBitmap);
    // The players take the listener addPushListener set; a later addPushListener replaces it on
    // all three.
    this.uploadPlayer.setPushListener(this.pushListener);
    this.downloadPlayer.setPushListener(this.pushListener);
  }

  @Override
  public void setCoverBitmap(Bitmap coverBitmap)
  {
    // Only the basic manager holds the cover, and the players are not touched.
    this.basicMgr.setCoverBitmap(coverBitmap);
  }

  @Override
  public void uploadImage(byte[] imageData, Rect rect, IProtoRspCallback<Integer> callback)
  {
  }
}
