/*
 * Player contract for recording a stream. Callers set the room and sub-room ids and the anchor
 * gear. They attach a view together with a MediaCoreEventCallback that receives core events, then
 * start recording from an AVMediaRequestInfo. It also exposes mute, status, beauty controls and
 * heartbeat media info.
 */
package com.tencent.ilivesdk.avmediaservice.proxy;

import android.content.Context;
import android.view.View;

import com.tencent.ilivesdk.avmediaservice_interface.AVMediaRecordInterface;
import com.tencent.ilivesdk.avmediaservice_interface.MediaBeautyInterface;
import com.tencent.ilivesdk.avmediaservice_interface.model.AVMediaRequestInfo;

public interface RecordPlayerInterface extends PlayerBaseInterface {


    void setRoomId(long roomId);

    void setAnchorGear(long selfUid, long liveId, int anchorGear, int anchorSubGear, AVMediaRecordInterface.OnChangeAnchorGearListener listener);

    void attachView(Context context, View main, MediaCoreEventCallback callback);

    void startRecord(AVMediaRequestInfo playInfo);

    void setMuted(boolean mute);

    int getStatus();

    void setSubRoomId(long subRoomId);

    MediaBeautyInterface getBeautyInterface();

    HearMediaInfoInterface getHearMediaInfo();

}
