/*
 * Declares a voice downloader that is configured with a RequestParameter and then downloads;
 * canDownload tells whether a new download may begin yet. Listeners get the frames, parse errors,
 * the configured address, stream state and connection events.
 */
package com.tencent.mediasdk.nowsdk.common;

import com.tencent.mediasdk.nowsdk.rtexception.IConfigureParamReport;
import com.tencent.mediasdk.nowsdk.rtexception.IParseStreamReport;
import com.tencent.mediasdk.nowsdk.voice.IAudioInterface;

/**
 * Downloads a room's voice stream from the CDN and hands its frames to an IAudioInterface.
 */
public interface IvoiceDownloader {
    boolean Configure(RequestParameter parameter);

    boolean canDownload();

    void download();

    boolean start();

    void stop();

    void pause();

    boolean IsRunning();

    void setParseErrorListener(IParseStreamReport listener);

    void setConfigureParamListener(IConfigureParamReport listener);

    void setOnMediaStreamStatusListener(IMediaStreamStatus listener);

    void setNetSenserListener(INetSensor listener);

    void setOnVoiceFrameListener(IAudioInterface listener);
}
