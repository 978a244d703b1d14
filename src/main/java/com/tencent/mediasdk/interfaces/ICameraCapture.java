/*
 * Camera capture lifecycle. A camera is created with a parent view and an optional IParam, started
 * and stopped with a CaptureCallback that reports the outcome, then destroyed. Captured data goes
 * to the IStreamPacket given to setOnCaptureListener. Mirror, focus area, capture parameters and
 * the active camera can be changed in between.
 */
package com.tencent.mediasdk.interfaces;

import android.graphics.Rect;
import android.view.View;

public interface ICameraCapture {

    /**
     * 创建摄像头
     */
    void create(View parent);

    /**
     * 创建摄像头
     */
    void create(IParam param, View handler);

    /**
     * 开启采集
     */
    boolean start(CaptureCallback callback);

    /**
     * 停止采集
     */
    void stop(CaptureCallback callback);

    /**
     * 销毁摄像头
     */
    void destroy();

    void cut();

    /**
     * 切换摄像头
     */
    void switchCamera(CaptureCallback callback);

    /**
     * 设置采集参数
     */
    void setCaptureParameter(IParam param);


    /**
     * 设置采集数据的回调
     */
    void setOnCaptureListener(IStreamPacket packet);


    /**
     * 设置摄像头镜像
     */
    void setCameraMirror(boolean mirror);


    /**
     * 设置聚焦区域
     */
    void setFocus(Rect focusRect);


    /**
     * 采集回调
     */
    interface CaptureCallback {
        /**
         * Reports a result code and an error code, whose values the implementation defines.
         */
        void onResult(int result, int error);
    }

}
