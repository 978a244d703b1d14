/*
 * Lifecycle methods shared by preview and record (resume, pause, close), plus the status listener
 * they report playback, recording, reconnection and event changes to.
 */
package com.tencent.ilivesdk.avmediaservice_interface;

public interface MediaBaseInterface {
    interface IPlayerStatusNotify {
        void onPlayStart();
        void onPlayEnd();
        void onFailure(int code, String message);
        void onError(int code, String message);
        void onWarning(int code, String message);
        void onReconnecting();
        void onReconnected();
        void onRecordStart();
        void onRecordStop();
        void onPlayInfo(int changedVideoWidth, String changedVideoHeight, String statusMsg, String eventMsg, boolean containsLowBitRate);
        void onUploadMicEvent(int event, int channelCount, String id);
        void onFirstFrame();
        void onAVTimeEvent(int code, int progress, String url);
        void onChatEvent(String url);
        /**
         * The only listener member that returns a value, letting the notifier query the listener's
         * own playing state.
         */
        boolean isPlaying();
    }

    void resume();
    void pause();
    void close();
}
