/*
 * Shared callback and parameter types for video capture. CaptureCommonCallbackRunnable carries a
 * camera id and result code so that a CaptureCommonCallback can be posted and run later.
 * VideoCaptureParameter holds default capture settings.
 */
package com.tencent.impl.videocapture;

import android.graphics.ImageFormat;

/**
 * 接口定义
 */

public interface CameraCapture {
    /**
     * 定义错误码
     */
    interface  ErrorCode{


    }

    /**
     * 采集一帧的回调
     */
    interface CaptureFrameCallback {
    }

    /**
     * 常用接口回调
     */
    interface CaptureCommonCallback {
        public void onResult(int cameraid,int errorCode);
    }


    /**
     * 执行回调，传入摄像机id和结果码
     */
    public class CaptureCommonCallbackRunnable implements Runnable {
        /**
         * Set callback, cameraId and resultCode before the runnable is posted; a null callback
         * makes run() do nothing.
         */
        public CaptureCommonCallback callback;
        public int cameraId;
        public int resultCode;
        // 执行回调，并传入结果码
        public void run() {
            if (callback != null) {
                callback.onResult(cameraId, resultCode);
            }
        }
    }


    /**
     *视频捕捉参数
     */
    public class VideoCaptureParameter {
        public int width = 0;
        public int height = 0;
        public int fps = 0;
        public int rotation = -1;
        public int format = 0;

        /**
         * The constructor overwrites the zero field initializers, so a new instance starts at
         * 640x368, 10 fps, rotation 0 and NV21.
         */
        public VideoCaptureParameter() {
            width = 640;
            height = 368;
            fps = 10;
            rotation = 0;
            format = ImageFormat.NV21;
        }
    }
}
