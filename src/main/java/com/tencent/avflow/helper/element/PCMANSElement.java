/*
 * Splits incoming PCM into fixed-size frames and runs each frame through ANC, as a consumer stage.
 * initHandler computes the frame size from PCMANSParams, allocates frameBuffer and sets up ANC
 * with the sample rate, frame duration, nsLevel and nsMode. transform emits only whole frames and
 * carries any shorter tail in frameBuffer, counted by remainder, into the next call.
 * releaseHandler frees ANC.
 */
package com.tencent.avflow.helper.element;

import com.tencent.av.audio3A.ANC;
import com.tencent.avflow.core.dataitem.AVBuffer;
import com.tencent.avflow.core.handler.ConsumerHandler;
import com.tencent.avflow.core.handler.IParams;
import com.tencent.avflow.logutils.LogWrapper;

public class PCMANSElement<T extends AVBuffer> extends ConsumerHandler {
    public PCMANSParams ansParams;
    public int frameLength = 640;
    /**
     * Carries a partial frame between calls; it stays null until initHandler gets PCMANSParams.
     */
    public byte[] frameBuffer = null;
    /**
     * Number of valid bytes in frameBuffer; transform keeps it below frameLength.
     */
    public int remainder = 0;

    @Override
    public int transform(AVBuffer in, AVBuffer out) {
        super.transform(in, out);
        // An input of exactly one frame, with no bytes carried in frameBuffer, goes straight
        // through.
        if (in.bufferSize == frameLength && remainder == 0) {
            out.copyWithData(in);
            ANC.processByte(in.data, out.data, frameLength);
            out.bufferOffset = 0;
            out.bufferSize = frameLength;
        } else {
            // Output holds only complete frames. With remainder 100, 1500 new bytes and
            // frameLength 640, that is 2 frames, or 1280 bytes.
            int outputSize = frameLength * ((in.bufferSize + remainder) / frameLength);
            out.initAndCopyInfo(outputSize, in);
            int tmpInBytesLeftIdx = remainder;
            int inBytesOffset = 0;
            int outBytesOffset = 0;
            if (tmpInBytesLeftIdx > 0) {
                int needInSize = frameLength - tmpInBytesLeftIdx;
                // With remainder 100, 540 bytes are needed. If fewer arrive, they are appended,
                // out stays sized for zero frames and nothing reaches ANC.
                if (in.bufferSize < needInSize) {
                    System.arraycopy(in.data, inBytesOffset, frameBuffer, tmpInBytesLeftIdx, in.bufferSize);
                    remainder = tmpInBytesLeftIdx + in.bufferSize;
                    return 0;
                }
                System.arraycopy(in.data, inBytesOffset, frameBuffer, tmpInBytesLeftIdx, needInSize);
                // In the example, the first 540 input bytes complete frameBuffer, which is
                // processed into out bytes 0 to 640.
                inBytesOffset = inBytesOffset + needInSize;

                ANC.processByteEx(frameBuffer, 0, out.data, outBytesOffset, frameLength);

                outBytesOffset = outBytesOffset + frameLength;
            }
            // Next, 540 + 640 = 1180 ≤ 1500, so one frame from in fills out bytes 640 to 1280;
            // then 1820 > 1500 ends the loop.
            while (inBytesOffset + frameLength <= in.bufferSize) {
                ANC.processByteEx(in.data, inBytesOffset, out.data, outBytesOffset, frameLength);
                outBytesOffset = outBytesOffset + frameLength;
                inBytesOffset = inBytesOffset + frameLength;
            }
            // In the example, the last 320 bytes become the next remainder.
            if (inBytesOffset < in.bufferSize) {
                remainder = in.bufferSize - inBytesOffset;
                System.arraycopy(in.data, inBytesOffset, frameBuffer, 0, remainder);
            } else {
                remainder = 0;
            }
        }
        return 0;
    }

    @Override
    public int initHandler(IParams params) {
        LogWrapper.info(logTag, " initHandler ");

        if (params instanceof PCMANSParams) {
            ansParams = (PCMANSParams) params;
            // For example, 10 ms, 48000 Hz, 2 channels and 2 bytes give 10 × 48000 × 2 × 2 / 1000
            // = 1920 bytes.
            frameLength = PCMANSParams.getFrameDurationMs(ansParams) *
                    ansParams.getSampleRate() *
                    ansParams.getChannelNum() *
                    ansParams.getBytesPerSample() / 1000;

            LogWrapper.debug(logTag, " init framelen=", frameLength);
            frameBuffer = new byte[frameLength];
            // ANC is created and initialised before the level and mode setters are applied to it.
            ANC.createAndInitNs(ansParams.getSampleRate(), PCMANSParams.getFrameDurationMs(ansParams));
            ANC.setNRpolicy(ansParams.getNsLevel());
            ANC.setConvergeMode(ansParams.getNsMode());
            remainder = 0;
        }
        return super.initHandler(params);
    }

    @Override
    public int releaseHandler() {
        LogWrapper.info(logTag, "releaseHandler-> ANC.freeNs ");
        ANC.freeNs();
        return super.releaseHandler();
    }

    /**
     * Settings read by initHandler. nsLevel and nsMode go to ANC as given, and the remaining
     * fields size the frame.
     */
    public static class PCMANSParams implements IParams {
        /**
         * 音频多媒体数据
         */
        public int sampleRate = 16000;

        /**
         * 声音参数
         */
        // 每个数据包的毫秒数
        public int frameDurationMs = 20;

        public int nsLevel = 3;
        public int nsMode = 0;

        // 声道数
        public int channelNum = 1;
        // 每个采样字节
        public int bytesPerSample = 2;

        public int getBytesPerSample() {
            return bytesPerSample;
        }

        public static int getFrameDurationMs(PCMANSParams ansParams) {
            return ansParams.frameDurationMs;
        }

        public int getChannelNum() {
            return channelNum;
        }

        public int getNsLevel() {
            return nsLevel;
        }

        public int getNsMode() {
            return nsMode;
        }

        public int getSampleRate() {
            return sampleRate;
        }

        @Override
        public String toString() {
            return "PCMANSParams{" +
                    "sampleRate=" + sampleRate +
                    ", frameDurationInMs=" + frameDurationMs +
                    ", nsLevel=" + nsLevel +
                    ", nsMode=" + nsMode +
                    ", channelNum=" + channelNum +
                    ", bit2ByteNum=" + bytesPerSample +
                    '}';
        }
    }
}
