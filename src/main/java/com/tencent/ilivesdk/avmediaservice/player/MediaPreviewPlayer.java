/*
 * Drives a local camera preview for the signed-in account through the media SDK helper. attachView
 * first tears down any existing media user via close, then creates a preview user bound to the
 * given view through a weak reference, using the mirror flag and the account's own uin as
 * identifier. startPreview, pause, resume and close all address that same user by the uin from
 * Account. Camera, beauty and filter calls go straight to the SDK's camera and beauty controllers,
 * and the object returns itself as its own beauty interface.
 */
package com.tencent.ilivesdk.avmediaservice.player;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.base.Account;
import com.tencent.ilive.opensdk.callbacks.RtcCoreEventObserver;
import com.tencent.ilivesdk.avmediaservice.logic.MediaGearController;
import com.tencent.ilivesdk.avmediaservice.proxy.PreviewPlayerInterface;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaRecordInterface;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaServiceAdapter;
import com.tencent.ilivesdk.avmediaservice_interface.MediaBeautyInterface;
import com.tencent.pe.helper.MediaSdkHelper;

import java.lang.ref.WeakReference;
import java.util.Map;

public class MediaPreviewPlayer implements PreviewPlayerInterface, MediaBeautyInterface {
    public AVMediaServiceAdapter adapter;
    public MediaGearController gearController;
    public boolean mirror;

    public MediaPreviewPlayer(AVMediaServiceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void attachView(Context context, final ViewGroup view) {
        if (adapter != null) {
            adapter.getLogger().i("MediaPreviewPlayer", "init preview player");
        }
        // Stops and deletes any earlier media user under this uin first, so each attachView starts
        // from a fresh preview user rather than adding to an old one.
        close();

        MediaSdkHelper.UserCtrl
                .createPreviewUser(new WeakReference<View>(view),
                        mirror,
                        "",
                        String.valueOf(Account.getInstance().getSelfUin()),
                        new RtcCoreEventObserver() {
                            // Events from the preview user are received and ignored.
                            @Override
                            public void onEvent(int event, Map params) {

                            }
                        });
    }

    @Override
    public int getStatus() {
        // Reports the gear held statically by MediaGearController, shared across every instance,
        // not any state kept by this player.
        return MediaGearController.currentGear;
    }

    @Override
    public void pause() {
        MediaSdkHelper.UserCtrl.pauseMediaUser(String.valueOf(Account.getInstance().getSelfUin()));
    }

    @Override
    public void startPreview() {
        MediaSdkHelper.UserCtrl.startMediaUser(String.valueOf(Account.getInstance().getSelfUin()));

        // A new gear controller is made on every start; setAnchorGear depends on it, so it must
        // come after startPreview.
        gearController = new MediaGearController();
    }

    @Override
    public void close() {
        if (adapter != null) {
            adapter.getLogger().i("MediaPreviewPlayer", "close first.");
        }
        MediaSdkHelper.UserCtrl.stopMediaUser(String.valueOf(Account.getInstance().getSelfUin()));
        MediaSdkHelper.UserCtrl.deleteMediaUser(String.valueOf(Account.getInstance().getSelfUin()));
    }

    @Override
    public void resume() {
        MediaSdkHelper.UserCtrl.resumeMediaUser(String.valueOf(Account.getInstance().getSelfUin()));

    }

    @Override
    public void setAnchorGear(long tinyId, long appid, int sdkAppid, int accType,
            AVMediaRecordInterface.OnChangeAnchorGearListener listener) {
        // gearController is only assigned in startPreview, so calling this before it dereferences
        // null and throws NullPointerException.
        gearController.setAnchorGear(tinyId, appid, sdkAppid, accType, listener, adapter);
    }

    @Override
    public MediaBeautyInterface getBeautyInterface() {
        return this;
    }

    @Override
    public void setMuted(boolean muted) {
        // The flag is kept in mirror, which attachView passes to createPreviewUser, so it only
        // takes effect on the next attachView.
        mirror = muted;
    }

    @Override
    public boolean setFocus(Rect rect) {
        return MediaSdkHelper.CameraCtrl.setFocus(rect);
    }

    @Override
    public void setBeautyLevel(int beautyLevel) {
    }

    @Override
    public void setWhitenLevel(int whitenLevel) {
    }

    @Override
    public void setBeautyValue(int type, int filterLevel) {
        MediaSdkHelper.BeautyCtrl.setupCosmeticsLevel(type, filterLevel);
    }

    @Override
    public void setFilter(String key, float value) {
        MediaSdkHelper.BeautyCtrl.setVideoFilter(key, value);
    }

    @Override
    public void setMirror(boolean enable) {
        MediaSdkHelper.CameraCtrl.setCameraMirror(enable);
    }

    @Override
    public boolean isMirror() {
        return MediaSdkHelper.CameraCtrl.isMirror();
    }

    @Override
    public int getCameraId() {
        return MediaSdkHelper.CameraCtrl.getCameraId();
    }

    @Override
    public void switchCamera() {
        MediaSdkHelper.CameraCtrl.switchCamera();
    }
}
