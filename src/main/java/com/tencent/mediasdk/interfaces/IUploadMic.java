package com.tencent.mediasdk.interfaces;

public interface IUploadMic {
    /**
     * Events are reported per channel id.
     */
    interface IUploadMicEventCallback
    {
        /**
         * Upload mic event.
         *
         * @param channelId the channel id
         * @param code      the code
         * @param msg       the msg
         */
        void onUploadMicEvent(int channelId, int code,String msg);
    }
}
