/*
 * Preview side of the media service: start a preview into a ViewGroup with status callbacks, stop
 * it, and query or toggle its state.
 */
package com.tencent.ilivesdk.avmediaservice_interface;

import android.content.Context;
import android.view.ViewGroup;

public interface AVMediaPreviewInterface extends MediaBaseInterface {

    void startPreview(Context context, ViewGroup viewGroup, int renderMode, MediaBaseInterface.IPlayerStatusNotify callback);

    void stopPreview();

    int getPreviewState();
    MediaBeautyInterface getBeauty();
    void setPreviewEnabled(boolean enabled);

    /**
     * Reports through the same listener type the record interface declares.
     */
    void changeAnchorGear(long roomId, long sdkAppId, int gear, int caller, AVMediaRecordInterface.OnChangeAnchorGearListener listener);

}
