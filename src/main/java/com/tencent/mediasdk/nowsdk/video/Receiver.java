/*
 * Joins a video receiver and an audio receiver behind IReceiverManager. Video metadata
 * reconfigures the VideoDecoder onto the render view's surface, and each extracted frame is
 * decoded onto it; the video listener gets only the picture's size. The decoder, decoderReady and
 * the size fields are guarded by locking on the decoder object. The audio side wraps a
 * VoiceDownloadOfCDN, counts its frames for getQualityTips and passes each one on as a VoiceFrame,
 * raising timeouts and errors to the AV callback as EVENT_AUDIO_BROKEN. stop ends both sides and
 * releases the decoder.
 */
package com.tencent.mediasdk.nowsdk.video;

import android.view.Surface;

import com.tencent.media.codec.VideoDecoder;
import com.tencent.mediasdk.common.ImageData;
import com.tencent.mediasdk.common.Logger;
import com.tencent.mediasdk.interfaces.IAVCoreEventCallback;
import com.tencent.mediasdk.interfaces.IAVFrame;
import com.tencent.mediasdk.interfaces.IAudioReceiver;
import com.tencent.mediasdk.interfaces.IParam;
import com.tencent.mediasdk.interfaces.IReceiverManager;
import com.tencent.mediasdk.interfaces.IStreamPacket;
import com.tencent.mediasdk.interfaces.IVideoReceiver;
import com.tencent.mediasdk.nowsdk.common.CDNDownloaderParameter;
import com.tencent.mediasdk.nowsdk.common.INetSensor;
import com.tencent.mediasdk.nowsdk.common.VideoDelegate;
import com.tencent.mediasdk.nowsdk.rtexception.IConfigureParamReport;
import com.tencent.mediasdk.nowsdk.voice.IAudioInterface;
import com.tencent.mediasdk.nowsdk.voice.VoiceDownloadOfCDN;
import com.tencent.qt.base.video.VideoFrame;
import com.tencent.qt.base.video.VideoMetaData;

/**
 * The Now SDK's receiving side. Video: a VideoReceiverForNow over a VideoDownloadOfCDN; its H.264
 * frames are decoded onto the surface of the render view (decoder set up at the stream's
 * metadata, once the render view has its surface; without one there is nothing to decode for),
 * and the video receive listener is told of each picture shown, as an ImageData with its size.
 * Voice: a VoiceDownloadOfCDN whose frames go to the audio receive listener; a voice connection
 * that times out or fails asks the AV callback to reconnect the audio (1002021), as the video
 * receiver does for video (1002014).
 */
public class Receiver implements IReceiverManager {
    private static final String TAG = "AVTrace|Receiver";
    /**
     * Passed to IAVCoreEventCallback.onData, with the audio receiver as source, when the voice
     * connection times out or fails.
     */
    static final int EVENT_AUDIO_BROKEN = 1002021;

    private final VideoReceiverForNow videoReceiver;
    private final NowAudioReceiver audioReceiver = new NowAudioReceiver();
    private final VideoDecoder decoder = new VideoDecoder();
    /**
     * True only while the decoder is configured; a release precedes each new configure and stop
     * releases too, so the decoder is never configured twice without a release.
     */
    private boolean decoderReady;
    private int width;
    private int height;

    public Receiver() {
        videoReceiver = new VideoReceiverForNow(new VideoDownloadOfCDN());
        videoReceiver.setReceiveListener(new VideoDelegate() {
            @Override
            public void onMetaExtracted(VideoMetaData data) {
                // The size reaches the monitor even when no surface exists and the decoder stays
                // unconfigured.
                VideoDataMonitor.getInstance().onVideoSize(data.width, data.height);
                synchronized (decoder) {
                    if (decoderReady) {
                        decoder.release();
                    }
                    width = data.width;
                    height = data.height;
                    Surface surface = videoReceiver.getSurface();
                    // Needs both a surface and configureVideo returning 0; otherwise frames are
                    // not decoded until metadata arrives again while a surface is available.
                    decoderReady = surface != null
                            && decoder.configureVideo("video/avc", data.width, data.height, surface) == 0;
                }
            }

            @Override
            public void onFrameExracted(VideoFrame frame) {
                VideoDataMonitor.getInstance().onVideoFrame(frame.contentLength);
                int shown;
                synchronized (decoder) {
                    // pts is multiplied by 1000 before decoding; a positive return is taken as a
                    // picture shown, and an unconfigured decoder counts as 0.
                    shown = decoderReady ? decoder.decodeFrame(frame.content, 0, frame.contentLength, frame.pts * 1000) : 0;
                }
                // The listener is fetched only when a picture was shown, so frames the decoder
                // held back send nothing.
                IStreamPacket holder = shown > 0 ? videoReceiver.getHolder() : null;
                if (holder != null) {
                    // The decoder drew the picture onto the surface: the listener gets its size only.
                    ImageData picture = new ImageData();
                    // The size comes from the latest metadata that reached onMetaExtracted.
                    picture.width = width;
                    picture.height = height;
                    holder.onDataArrived(picture);
                }
            }
        });
    }

    @Override
    public IVideoReceiver getVideoReceiver() {
        return videoReceiver;
    }

    @Override
    public IAudioReceiver getAudioReceiver() {
        return audioReceiver;
    }

    @Override
    public void stop() {
        videoReceiver.stop();
        audioReceiver.stop();
        // Released after both receivers are told to stop, and under the decoder lock so it cannot
        // interleave with a decode in progress.
        synchronized (decoder) {
            if (decoderReady) {
                decoder.release();
                decoderReady = false;
            }
        }
    }

    @Override
    public String getQualityTips() {
        // Appends the voice frames delivered since this receiver was created; stop does not reset
        // that count.
        return VideoDataMonitor.getInstance().getTips() + "\naudio frames:" + audioReceiver.frames;
    }

    /** One voice frame of the room's anchor, as the audio receive listener gets it. */
    public static class VoiceFrame implements IAVFrame {
        public byte[] data;
        public int length;
    }

    class NowAudioReceiver implements IAudioReceiver {
        private final VoiceDownloadOfCDN downloader = new VoiceDownloadOfCDN();
        /**
         * Set by setOnReceiveListener and read once per frame without a lock, so the write must be
         * visible across threads.
         */
        private volatile IStreamPacket listener;
        private IAVCoreEventCallback callback;
        private CDNDownloaderParameter parameter;
        /**
         * Set when start found the downloader still ending an earlier transfer; onStopComplete
         * then starts the download, and stop clears the flag.
         */
        private boolean delayDownload;
        volatile long frames;

        NowAudioReceiver() {
            downloader.setConfigureParamListener(new IConfigureParamReport() {
                @Override
                public void onCDNUrlInvalid(String type, String url, long id) {
                    Logger.info(TAG, type + " url=" + url + " anchor=" + id);
                }
            });
            downloader.setOnVoiceFrameListener(new IAudioInterface() {
                @Override
                public void onFrame(byte[] content, int length, short seq, long anchorUin, long time) {
                    // Counted even when no listener is set, so the quality tips reflect what was
                    // received rather than what was delivered.
                    frames++;
                    IStreamPacket packet = listener;
                    if (packet != null) {
                        VoiceFrame frame = new VoiceFrame();
                        // The content array is handed on as is; length tells how many of its bytes
                        // are valid.
                        frame.data = content;
                        frame.length = length;
                        packet.onDataArrived(frame);
                    }
                }
            });
            downloader.setNetSenserListener(new INetSensor() {
                @Override
                public void onPrepareConnect(long uin) {
                }

                @Override
                public void onConnected(long uin, String info, long code) {
                }

                @Override
                public void onPrepareDisconnect() {
                }

                @Override
                public void onDisconnect(String reason, long code, String detail) {
                }

                @Override
                public void onTimeout(String message, String detail) {
                    // Timeouts and errors only notify the callback; reconnecting is left to
                    // whoever receives EVENT_AUDIO_BROKEN.
                    broken();
                }

                @Override
                public void onError(int type, int code, String message) {
                    broken();
                }

                @Override
                public void onStopComplete() {
                    // Locks the receiver so the check cannot interleave with start or stop; a stop
                    // in between clears the flag, and the deferred download is dropped.
                    synchronized (NowAudioReceiver.this) {
                        if (delayDownload && parameter != null) {
                            delayDownload = false;
                            downloader.download();
                        }
                    }
                }
            });
        }

        private void broken() {
            // Read once; after stop the field is null and nothing is reported.
            IAVCoreEventCallback current = callback;
            if (current != null) {
                current.onData(this, EVENT_AUDIO_BROKEN);
            }
        }

        @Override
        public synchronized void start(IParam param, IAVCoreEventCallback callback) {
            // A parameter of any other type is logged and ignored, leaving the earlier callback
            // and configuration as they were.
            if (!(param instanceof CDNDownloaderParameter)) {
                Logger.error(TAG, "audio param is not a CDNDownloaderParameter");
                return;
            }
            this.callback = callback;
            // When Configure fails the new callback is kept, but parameter is not set and nothing
            // downloads.
            if (!downloader.Configure((CDNDownloaderParameter) param)) {
                return;
            }
            parameter = (CDNDownloaderParameter) param;
            // While the downloader is still ending an earlier transfer, the download waits for
            // onStopComplete instead.
            if (downloader.canDownload()) {
                downloader.download();
            } else {
                delayDownload = true;
            }
        }

        @Override
        public synchronized void stop() {
            // Clearing parameter and delayDownload before stopping the downloader means its
            // onStopComplete finds nothing to restart.
            parameter = null;
            delayDownload = false;
            callback = null;
            downloader.stop();
        }

        @Override
        public void pause() {
            // Pause is a full stop, so resume must be given the parameter and callback again.
            stop();
        }

        @Override
        public void resume(IParam param, IAVCoreEventCallback callback) {
            start(param, callback);
        }

        @Override
        public void setOnReceiveListener(IStreamPacket packet) {
            listener = packet;
        }

        @Override
        public void reselectStreamServer(String url) {
            // Copies anchor and user from the current parameter with the new voice URL, then stops
            // and starts; if the old transfer is still ending, the new download starts from
            // onStopComplete.
            CDNDownloaderParameter current = parameter;
            // Saved first because stop clears the callback field before start needs it.
            IAVCoreEventCallback currentCallback = callback;
            if (current == null || url == null) {
                return;
            }
            CDNDownloaderParameter next = new CDNDownloaderParameter();
            next.anchoruin = current.anchoruin;
            next.uin = current.uin;
            next.voiceUrl = url;
            stop();
            start(next, currentCallback);
        }
    }
}
