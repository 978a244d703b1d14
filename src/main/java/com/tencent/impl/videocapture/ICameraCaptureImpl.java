/*
 * Contract for camera capture implementations: open, stop, switch, frame rate, capture size and
 * focus area, plus the callback and parameter types they use. Implementations refer to
 * CaptureFrameCallback and CaptureCommonCallback unqualified, so they get these nested types.
 */
package com.tencent.impl.videocapture;

import android.graphics.Rect;

/**
 * 真正的视频采集实现都应继承该接口
 */

public interface ICameraCaptureImpl {

    /**
     * 采集一帧的回调
     */
    abstract class CaptureFrameCallback {
        /**
         * data may be null when frames arrive as a texture; width and height describe the frame as
         * reported by the implementation.
         */
        public abstract void onFrame(int cameraId, byte[] data, int width, int height, int format);
    }

    /**
     * 摄像机操作的回调
     */
    interface CaptureCommonCallback {
        public void onResult(int cameraid,int errorCode);
    }

    class CameraChangeCallback {

    }

    /**
     *视频捕捉参数
     */
    class VideoCaptureParameter {
        /**
         * Unlike CameraCapture.VideoCaptureParameter, there is no constructor here, so the fields
         * keep 0 and rotation stays -1.
         */
        public int width = 0;
        public int height = 0;
        public int fps = 0;
        public int rotation = -1;
        public int format = 0;
    }




    // 设置帧率
    public void setFps(int fps);

    // 设置帧回调
    public void setFrameCallback(CaptureFrameCallback callback);


    public void openCamera(int cameraId, CaptureCommonCallback callback);

    /**
     * 切换摄像机
     * @param cameraId
     */
    public void switchCamera(int cameraId, CaptureCommonCallback callback);

    /**
     * 停止摄像机
     */
    public void stopCamera( CaptureCommonCallback callback);

    /**
     * 告知当前的预览尺寸
     * @param width
     * @param height
     */
    public void setCaptureSize(int width,int height);

    /**
     * 设置手动聚焦的区域
     * @param rect
     */
    public void setFocusArea(Rect rect);

    /**
     * 设置反转宽高
     * @param swap
     */
    public void setMirror(boolean swap) ;
    public void setFlashMode(int type);
    public void setZoom(int zoom);
}
