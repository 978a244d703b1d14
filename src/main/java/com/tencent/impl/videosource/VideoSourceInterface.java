/*
 * Defines a video source: it takes capture parameters and a preview view, attaches a stream
 * consumer, then starts, switches, focuses and stops capture, reporting results through
 * CaptureCallback.
 */
package com.tencent.impl.videosource;

import android.graphics.Rect;
import android.view.View;

import com.tencent.ilive.opensdk.coreinterface.IStreamPacket;
import com.tencent.interfaces.IParam;

public interface VideoSourceInterface {
    /*
     * 功能:设置采集参数
     * 输入参数:IParam param ：采集参数
     */
    void setCaptureParameter(IParam param);

    /*
     * 功能:设置采集设置并设置预览view
     * 输入参数:IParam param ：采集参数
     * 输入参数:View previewView：预览view
     */
    void initCamera(IParam param, View previewView);

    /**
     * 设置回调函数
     */
    void setStreamPacket(IStreamPacket listener);

    /**
     * 销毁 streamer
     */
    void destroy();

    /**
     * 设置镜像
     */
    void setMirror(boolean mirror);

    /**
     * 始启动摄像头。
     */
    boolean startCapture(CaptureCallback callback);

    /**
     * 设置手动对焦的区域
     */
    void setFocusArea(Rect rect);

    /**
     * 停止采集
     */
    void stopCapture(CaptureCallback callback);

    /**
     * 是否镜像
     */
    boolean isMirror();

    /**
     * 切换前后镜头
     */
    void switchCamera(CaptureCallback callback);

    /**
     * 请求帧数据, 用后得清除图片
     */
    void requestSave();

    /**
     *  采集相应的回调
     */
    interface CaptureCallback {
        /**
         * In VideoCaptureSource, type is the camera id, and retCode is 0 for camera results 0 or
         * 1003 and 1 otherwise.
         */
        void onResult(int type, int retCode);
    }
}
