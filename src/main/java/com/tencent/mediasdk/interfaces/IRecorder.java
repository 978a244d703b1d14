package com.tencent.mediasdk.interfaces;

public interface IRecorder {

    /**
     * OffLine, Upload, Download, or both directions.
     */
    enum RecorderType{
        OffLine,
        Upload,
        Download,
        UpDownLoad
    }
    interface IRecordEventCallback
    {
        /**
         * 录制过程相关事件
         *
         * @param code 事件码
         * @param  msg 事件信息
         */
        void onEvent(int code, String msg);
    }
}
