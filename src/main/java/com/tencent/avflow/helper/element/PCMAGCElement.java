/*
 * Splits incoming PCM into fixed-size frames and passes each frame through AGC, as a consumer
 * stage in a handler chain. initHandler works out the frame size from PCMAGCParams, sets up AGC
 * and allocates frameBuffer. transform then emits only whole frames and keeps any shorter tail in
 * frameBuffer, with remainder counting its bytes, so the next input can complete it.
 * releaseHandler frees AGC. frameBuffer and remainder carry state from one transform call to the
 * next, so inputs must arrive in stream order.
 */
package com.tencent.avflow.helper.element;

import com.tencent.av.audio3A.AGC;
import com.tencent.avflow.core.dataitem.AVBuffer;
import com.tencent.avflow.core.handler.ConsumerHandler;
import com.tencent.avflow.core.handler.IParams;
import com.tencent.avflow.logutils.LogWrapper;

public class PCMAGCElement<T extends AVBuffer> extends ConsumerHandler {
    public PCMAGCParams agcParams;
    /**
     * Bytes per frame; stays 640 until initHandler recomputes it from the params.
     */
    public int frameLength = 640;
    /**
     * Holds the partial frame left by the previous call; it is allocated only when initHandler
     * receives PCMAGCParams.
     */
    public byte[] frameBuffer = null;
    /**
     * Number of valid bytes at the start of frameBuffer; transform always leaves it below
     * frameLength.
     */
    public int remainder = 0;

    @Override
    public int transform(AVBuffer in, AVBuffer out) {
        super.transform(in, out);
        // Fast path: an input of exactly one frame is processed directly. It is taken only when no
        // bytes are carried in frameBuffer.
        if (in.bufferSize == frameLength && remainder == 0) {
            out.copyWithData(in);
            AGC.processByte(in.data, out.data, frameLength);
            out.bufferOffset = 0;
            out.bufferSize = frameLength;
        } else {
            // Counts only the whole frames available from the carried bytes plus the new bytes.
            // With frameLength 640, remainder 200 and 1000 new bytes: (1000 + 200) / 640 = 1
            // frame, so out gets 640 bytes.
            int outputSize = frameLength * ((in.bufferSize + remainder) / frameLength);
            out.initAndCopyInfo(outputSize, in);
            int tmpInBytesLeftIdx = remainder;
            int inBytesOffset = 0;
            int outBytesOffset = 0;
            // The carried partial frame is completed and processed first, so the output keeps the
            // stream's byte order.
            if (tmpInBytesLeftIdx > 0) {
                int needInSize = frameLength - tmpInBytesLeftIdx;
                // Too few bytes to complete the frame: they are appended and nothing is emitted.
                // out was sized for zero frames here, because in.bufferSize + remainder <
                // frameLength.
                if (in.bufferSize < needInSize) {
                    System.arraycopy(in.data, inBytesOffset, frameBuffer, tmpInBytesLeftIdx, in.bufferSize);
                    remainder = tmpInBytesLeftIdx + in.bufferSize;
                    return 0;
                }
                // In the example, 440 bytes complete frameBuffer, which is processed into out at
                // offset 0, and reading of in resumes at 440.
                System.arraycopy(in.data, inBytesOffset, frameBuffer, tmpInBytesLeftIdx, needInSize);
                inBytesOffset = inBytesOffset + needInSize;
                AGC.processByteEx(frameBuffer, 0, out.data, outBytesOffset, frameLength);
                outBytesOffset = outBytesOffset + frameLength;
            }
            // Processes whole frames straight from in. In the example 440 + 640 > 1000, so the
            // loop does not run.
            while (inBytesOffset + frameLength <= in.bufferSize) {
                AGC.processByteEx(in.data, inBytesOffset, out.data, outBytesOffset, frameLength);
                outBytesOffset = outBytesOffset + frameLength;
                inBytesOffset = inBytesOffset + frameLength;
            }
            // The tail shorter than a frame moves to the start of frameBuffer; in the example 560
            // bytes become the new remainder.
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
        LogWrapper.info(logTag, " initHandler");
        if (params instanceof PCMAGCParams) {
            agcParams = (PCMAGCParams) params;
            // AGC is created before calcuGC receives the settings taken from the params.
            AGC.createAndRestGC();
            // 20 ms × 16000 Hz × 1 channel × 2 bytes / 1000 gives the default 640. The division
            // comes last, so integer truncation happens only once.
            frameLength = PCMAGCParams.getFrameDurationMs(agcParams)
                    * agcParams.getSampleRate()
                    * agcParams.getChannelNum()
                    * agcParams.getBytesPerSample() / 1000;
            frameBuffer = new byte[frameLength];
            LogWrapper.warn(logTag, "onAGC framelen=", frameLength);
            AGC.calcuGC(agcParams.getSampleRate(), agcParams.getChannelNum(),
                    agcParams.getDynamicKind(), agcParams.getMaxGainDb(), agcParams.getFirstGainDb(),
                    agcParams.getMinGainDb(),
                    agcParams.getDc());
            // Drops any count carried from before a re-init, since frameBuffer has just been
            // replaced.
            remainder = 0;
        }
        return super.initHandler(params);
    }

    @Override
    public int releaseHandler() {
        LogWrapper.info(logTag, "releaseHandler-> AGC.freeGC ");
        AGC.freeGC();
        return super.releaseHandler();
    }

    /**
     * Settings read by initHandler. dynamicKind, the three gain values and dc go to AGC.calcuGC
     * unchanged; the other fields size the frame.
     */
    public static class PCMAGCParams implements IParams {
        /**
         * 音频多媒体数据
         */
        public int sampleRate = 16000;
        public int dynamicKind = 0;

        /**
         * agc 增益
         */
        public float maxGainDb = 29.0f;
        public float firstGainDb = 15.0f;
        public float minGainDb = 0.0f;
        public int dc = 1;

        /**
         * 声音参数
         */
        // 每个数据包的毫秒数
        public int frameDurationMs = 20;
        // 声道数
        public int channelNum = 1;
        // 每个采样字节
        public int bytesPerSample = 2;

        public int getBytesPerSample() {
            return bytesPerSample;
        }

        public int getChannelNum() {
            return channelNum;
        }

        /**
         * Static and takes the instance as an argument, unlike the other getters.
         */
        public static int getFrameDurationMs(PCMAGCParams agcParams) {
            return agcParams.frameDurationMs;
        }

        public int getDc() {
            return dc;
        }

        public int getDynamicKind() {
            return dynamicKind;
        }

        public float getFirstGainDb() {
            return firstGainDb;
        }

        public float getMaxGainDb() {
            return maxGainDb;
        }

        public float getMinGainDb() {
            return minGainDb;
        }

        public int getSampleRate() {
            return sampleRate;
        }

        @Override
        public String toString() {
            return "PCMAGCParams{" +
                    "samplerate=" + sampleRate +
                    ", dynamic_kind=" + dynamicKind +
                    ", maxgaindB=" + maxGainDb +
                    ", fstgaindB=" + firstGainDb +
                    ", mingaindB=" + minGainDb +
                    ", DC=" + dc +
                    ", frameDurationInMs=" + frameDurationMs +
                    ", channelnum=" + channelNum +
                    ", bit2ByteNum=" + bytesPerSample +
                    '}';
        }
    }
}
