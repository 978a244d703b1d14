package com.tencent.extroom.room.service.logic.avmgr;

/**
 * What a room's AV manager tells the room about the streams it downloads and uploads.
 */
public interface IAVEvent {

    interface IAVDownloadEvent {
        /** The first frame of userId's stream is shown. */
        void onFirstFrame(long userId);

        void onFailed(int errorCode, String errorMsg);

        void onStreamInterrupted();

        void onStreamRecovered();
    }

    interface IAVUploadEvent {
        void onFailed(int errorCode, String errorMsg);

        /** One's own stream sent its first frame. */
        void onFirstFrame();
    }
}
