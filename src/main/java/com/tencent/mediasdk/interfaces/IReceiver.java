package com.tencent.mediasdk.interfaces;

/**
 * A stream receiver: started with its request, it hands each frame to the receive listener.
 */
public interface IReceiver {
    void start(IParam param, IAVCoreEventCallback callback);

    void stop();

    void pause();

    void resume(IParam param, IAVCoreEventCallback callback);

    void setOnReceiveListener(IStreamPacket listener);

    void reselectStreamServer(String url);
}
