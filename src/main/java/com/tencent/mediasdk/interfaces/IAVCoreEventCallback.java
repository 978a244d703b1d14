/*
 * Callback that ISender receives in start and resume. It reports start and stop, video info
 * changes, data flow and numbered events.
 */
package com.tencent.mediasdk.interfaces;

/**
 * 核心内部事件回调
 *
 */
public interface IAVCoreEventCallback {

    //开始
    void onStart();

    //视频信息变更
    void onVideoInfo(IAVMediaInfo.IVideoInfo info);

    //实时数据接收或发送
    void onData(Object data, int direction);

    /**
     * Free-form event given by a code and a message; it is the only callback here that returns a
     * value.
     */
    boolean onCustomEvent(int what, String msg);

    //结束
    void onStop();

    //各模块自定义事件
    void onAVActionEvent(int what, int subWhat, String msg);

    //全局错误或者信息事件等
    void onAVEvent(int what, int subWhat);

    //时间统计事件
    void onAVTimeEvent(int what, int subWhat, String msg);


}
