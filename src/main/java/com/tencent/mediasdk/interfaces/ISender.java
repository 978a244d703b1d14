/*
 * Sends media frames. It is started or resumed with a parameter and an IAVCoreEventCallback,
 * receives frames through inputStream, and is then paused or stopped.
 */
package com.tencent.mediasdk.interfaces;

public interface ISender {

    /**
     * 开始发送
     */
    void start(final IParam parameter, IAVCoreEventCallback callback);
    void resume(final IParam parameter, IAVCoreEventCallback callback);
    int inputStream(IAVFrame frame);
    void pause();
    void stop();
}
