package com.tencent.component.interfaces.av;

import android.view.MotionEvent;

/**
 * A live room's audio/video player, and what it tells its owner.
 */
public interface AVPlayer {

    /** What the player reports while it plays; calls come on the main thread. */
    interface IPlayerStatusNotify {
        void onAVTimeEvent(int type, int subType, String msg);

        void onActionEvent(int actionType, int actionSubType);

        void onChatEvent(String msg);

        /** The first video frame is shown: decoding start and end, and the time since entering. */
        void onFirstFrameReady(long decodeStartTime, long decodeEndTime, long enterRoomTime);

        /** The network is no Wi-Fi, so playing costs data. */
        void onIsNotWifi();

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

    /** Receives the speaking volume of the user the player watches, once a second. */
    interface IVolumeSize {
        void onVolume(long volume);
    }

    /** Events of uploading one's own stream while linked to another room. */
    interface IUploadMicEventListener {
        void onUploadMicEvent(int event, int code, String desc);
    }
}
