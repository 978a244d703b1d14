/*
 * Player contract for camera preview. It extends the base player with starting preview, setting
 * anchor gear with a change listener, attaching into a ViewGroup, muting, reading an integer
 * status and reaching beauty controls.
 */
package com.tencent.ilivesdk.avmediaservice.proxy;

import android.content.Context;
import android.view.ViewGroup;

import com.tencent.ilivesdk.avmediaservice_interface.AVMediaRecordInterface;
import com.tencent.ilivesdk.avmediaservice_interface.MediaBeautyInterface;

public interface PreviewPlayerInterface extends PlayerBaseInterface {

    void startPreview();

    void setAnchorGear(long selfUid, long liveId, int anchorGear, int anchorSubGear, AVMediaRecordInterface.OnChangeAnchorGearListener listener);

    void attachView(Context context, ViewGroup main);

    void setMuted(boolean mute);

    int getStatus();

    MediaBeautyInterface getBeautyInterface();


}
