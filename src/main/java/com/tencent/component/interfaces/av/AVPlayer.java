package com.tencent.component.interfaces.av;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.json.JSONObject;

/**
 * A live room's audio/video player, and what it tells its owner.
 */
public interface AVPlayer {

    /** What the player reports while it plays; calls come on the main thread. */
    interface IPlayerStatusNotify {
        void onAVTimeEvent(int type, int subType, String msg);

        void onActionEvent(int actionType, int actionSubType);

        void onChatEvent(String msg);

        /**
         * The first video frame is shown: decoding start and end, and the time since entering. A
         * camera preview has no such frame.
         */
        default void onFirstFrameReady(long decodeStartTime, long decodeEndTime, long enterRoomTime) {
        }

        /** The network is no Wi-Fi, so playing costs data. A camera preview uses no network. */
        default void onIsNotWifi() {
        }

        /** The anchor's camera preview is shown. */
        default void onReady() {
        }

        /** The anchor's camera could not be opened or could not preview. */
        default void onCameraError() {
        }

        /** The anchor's show is over. */
        void onPlayOver();

        /**
         * A tip about the stream's state: the text shown to the user, the text logged, and the kind
         * of tip.
         */
        void onStatusTips(int code, String title, String tips, String logMsg, boolean showButton, int type);

        void onTouch(MotionEvent event);

        void onVideoSize(int height, int width);
    }

    // The anchor's side: the camera preview and its beauty. A viewer's player has no camera, so
    // these do nothing there; the anchor's preview player (Component.createPlayer) does them.

    /** The device's media config, given before init. */
    default void setMediaConfig(JSONObject config) {
    }

    /** Shows the camera preview in container; the callback hears of it. type 1 is the anchor. */
    default void init(Context context, ViewGroup container, int type, IPlayerStatusNotify callback) {
    }

    default void startCameraPreview() {
    }

    default void stopCameraPreview() {
    }

    /** Keeps the camera open with its preview stopped, until resumePreview. */
    default void pausePreview() {
    }

    default void resumePreview() {
    }

    default void setPreviewVisible(boolean visible) {
    }

    default void release() {
    }

    /** Where the anchor's own picture shows while linked to another anchor. */
    default void setVideoRect(Rect rect) {
    }

    /** Whether the device can render the PTU beauty (mode 1). */
    default boolean isSupportPtuBeautyRender() {
        return false;
    }

    /** Whether the PTU beauty (mode 1) is the one in use. */
    default boolean isUsePtuBeauty() {
        return false;
    }

    /** 0: the basic beauty (skin and face levels); 1: the PTU beauty (its params). */
    default void changeBeautyMode(int mode) {
    }

    /** A PTU beauty param: 0 beauty, 2 small face, 4 big eye; value 0..100. */
    default void setPtuBeautyParam(int type, int value) {
    }

    /** The basic beauty's skin smoothing. */
    default void setSkinLevel(int level) {
    }

    /** The basic beauty's whitening, 0..7. */
    default void setFaceLevel(int level) {
    }

    /** Back to no beauty: the basic mode with every level 0. */
    default void resetBeauty() {
    }

    /** Receives the speaking volume of the user the player watches, once a second. */
    interface IVolumeSize {
        void onVolume(long volume);
    }

    /** Events of uploading one's own stream while linked to another room. */
    interface IUploadMicEventListener {
        void onUploadMicEvent(int event, int code, String desc);
    }
}
