/*
 * Forwards the pre-live camera preview to a PreviewPlayerInterface. The only local state is the
 * status callback and the previewEnabled flag, which startPreview reads after attaching the view;
 * every other method passes straight through to the player.
 */
package com.tencent.ilivesdk.avmediaservice;

import android.content.Context;
import android.view.ViewGroup;

import com.tencent.ilivesdk.avmediaservice.proxy.PreviewPlayerInterface;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaPreviewInterface;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaRecordInterface;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaServiceAdapter;
import com.tencent.ilivesdk.avmediaservice_interface.MediaBaseInterface;
import com.tencent.ilivesdk.avmediaservice_interface.MediaBeautyInterface;

/**
 * The camera preview before going live, on the preview player: startPreview puts the camera's
 * picture in the view and starts it (unless the preview was disabled), stopPreview pauses it,
 * close drops the preview user. The beauty settings act on the same player.
 */
public class AVMediaPreviewImpl implements AVMediaPreviewInterface {
    public AVMediaServiceAdapter adapter;
    public PreviewPlayerInterface previewPlayer;
    public MediaBaseInterface.IPlayerStatusNotify playerStatusNotify;
    /**
     * Read only in startPreview, so a change takes effect at the next startPreview call; false
     * still attaches the view but leaves the player unstarted.
     */
    public boolean previewEnabled = true;

    public AVMediaPreviewImpl(AVMediaServiceAdapter adapter, PreviewPlayerInterface previewPlayer) {
        this.adapter = adapter;
        this.previewPlayer = previewPlayer;
    }

    @Override
    public void startPreview(Context context, ViewGroup viewGroup, int renderMode, MediaBaseInterface.IPlayerStatusNotify callback) {
        adapter.getLogger().i("AVMediaPreviewImpl", "startPreview, renderMode=" + renderMode + " enabled=" + previewEnabled);
        // Kept until close clears it; this class itself never calls it.
        playerStatusNotify = callback;
        // Attached whether or not the preview is enabled.
        previewPlayer.attachView(context, viewGroup);
        if (previewEnabled) {
            previewPlayer.startPreview();
        }
    }

    @Override
    public void stopPreview() {
        // Same call as pause; resume restarts the player.
        previewPlayer.pause();
    }

    @Override
    public int getPreviewState() {
        // The int comes straight from the player; this class gives it no meaning.
        return previewPlayer.getStatus();
    }

    @Override
    public MediaBeautyInterface getBeauty() {
        return previewPlayer.getBeautyInterface();
    }

    @Override
    public void setPreviewEnabled(boolean enabled) {
        previewEnabled = enabled;
    }

    @Override
    public void changeAnchorGear(long roomId, long sdkAppId, int gear, int caller, AVMediaRecordInterface.OnChangeAnchorGearListener listener) {
        // Passes all arguments and the listener unchanged to the player.
        previewPlayer.setAnchorGear(roomId, sdkAppId, gear, caller, listener);
    }

    @Override
    public void resume() {
        previewPlayer.resume();
    }

    @Override
    public void pause() {
        previewPlayer.pause();
    }

    @Override
    public void close() {
        // Cleared before the player closes, so the reference is dropped even if close throws.
        playerStatusNotify = null;
        previewPlayer.close();
    }
}
