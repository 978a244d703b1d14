/*
 * Decodes an original track and an optional accompaniment into frames of 16-bit PCM bytes for an
 * audio library. open picks the path: an empty accompaniment path sends the original through an
 * FfmpegPlayer; otherwise each track gets its own M4aDecoder and PCMBuffer. Both get methods serve
 * data through getPCMData, which refills a track's buffer from its decoder when the unread part
 * runs short. The getters, getTimestamp and seekTo follow the original track's decoder.
 */
package com.tencent.karaoke.common.media;

import android.text.TextUtils;

import com.tencent.litenow.utils.LogUtil;
import com.tencent.karaoke.common.media.codec.M4aDecoder;
import com.tencent.mediaplayer.AudioInformation;
import com.tencent.mediaplayer.BaseDecoder;
import com.tencent.mediaplayer.ffmpeg.FfmpegPlayer;

/**
 * 
 * 音轨解码类,初始化过程可以设置原始文件和伴奏文件，
 * 
 * 后期将同步解码的数据合并，输出给音频库
 * 
 */

public class MusicDecoderEx {
    public static final String TAG = "OpenSdk|MusicDecoderEx";

    /**
     * Per-track staging state: mDecodeTotalData holds the last decoded block, mDecodeTotalDataLen
     * counts its valid bytes, and mReadedLen counts how many of those have been handed out.
     */
    private class PCMBuffer {
        public PCMBuffer(int size) {

            this.mDecodeTotalData = new byte[size];
            this.mDecodeTotalDataLen = 0;
            mReadedLen = 0;
        }
        public byte[] mDecodeTotalData;
        public int mDecodeTotalDataLen;
        public int mReadedLen;
    }
    // 循环buffer,单次解码位4096字节
    public final static int SIZE = 1024 * 4;

    // 原文件解码类实例
    public M4aDecoder mDecoder = new M4aDecoder();
    // 伴奏文件解码类实例
    public M4aDecoder mDubdecoder = new M4aDecoder();
    // 是否设置了伴奏文件
    public boolean mHasdub = false;
    // 原文件信息
    public M4AInformation mInfo = null;
    // 伴奏文件信息
    public M4AInformation mDubinfo = null;

    // 原文件利用ffmpgdecoder class
    public BaseDecoder mBaseDecoder = new FfmpegPlayer();
    public AudioInformation mBaseInfo = null;

    public PCMBuffer mOrigBuffer;
    public PCMBuffer mDubBuffer;
    /**
     * Scratch sample array for the single-track path. The byte-array parameter of the same name in
     * get shadows it, hence this.pOrigData there.
     */
    public short[] pOrigData;

    // 归一化后，每帧数据大小
    public int mOrigFrameLen = 0;
    // 伴奏每帧数据大小
    public int mDubFrameLen = 0;

    /**
     * 打开音频文件
     * 
     * @param strOriginUri
     *            原始文件路径
     * @param accUri
     *            伴奏文件路径
     * @return 成功返回0，失败返回1
     */

    public int open(String strOriginUri, String accUri) {
        LogUtil.warn(TAG, "MusicDecoder open call");
        if (TextUtils.isEmpty(accUri)) {
            mBaseDecoder.init(strOriginUri, false);
            mHasdub = false;
            mBaseInfo = mBaseDecoder.getAudioInformation();

            if (mBaseInfo == null) {
                return 1;
            }
            // A frame is one fiftieth of a second of two-byte samples: 44100 Hz stereo gives
            // 44100*2*2/50 = 3528 bytes.
            mOrigFrameLen = (int) mBaseInfo.getSampleRate() * mBaseInfo.getChannels() * 2 / 50;
            mDubFrameLen = mOrigFrameLen;

            // One short per two-byte sample, so half the frame length.
            pOrigData = new short[mOrigFrameLen / 2];
            LogUtil.warn(TAG, "  m_baseInfo=" + mBaseInfo + " mOrigFrameLen=" + mOrigFrameLen);
            if (mBaseInfo == null) {
                return 1;
            }
        } else {
            mDecoder.init(strOriginUri);
            mInfo = mDecoder.getAudioInformation();
            mDubdecoder.init(accUri);
            mDubinfo = mDubdecoder.getAudioInformation();
            if (mInfo == null || mDubinfo == null) {
                return 1;
            }
            mOrigFrameLen = (int) mInfo.getSampleRate() * mInfo.getChannels() * 2 / 50;

            LogUtil.warn(TAG, "  nOrgInfo=" + mInfo + " mOrigFrameLen=" + mOrigFrameLen);

            mDubFrameLen = (int) mDubinfo.getSampleRate() * mDubinfo.getChannels() * 2 / 50;
            // Each buffer holds 16384 bytes, while getPCMData asks for SIZE bytes per decode.
            mOrigBuffer = new PCMBuffer(SIZE * 4);
            mDubBuffer = new PCMBuffer(SIZE * 4);

            LogUtil.warn(TAG, "  DubInfo=" + mDubinfo + " mDubFrameLen=" + mDubFrameLen);

            mHasdub = true;
            // Durations are compared in whole seconds, and a mismatch is only logged, not treated
            // as failure.
            if (mInfo.getDuration() / 1000 != mDubinfo.getDuration() / 1000) {
                LogUtil.warn(TAG, "  getDuration is not same org=" + mInfo.getDuration() / 1000
                        + " dub=" + mDubinfo.getDuration() / 1000);
            }
            if (mInfo == null) {
                return 1;
            }

        }

        return 0;

    }

    // 获取一帧数据，伴奏可能无数据
    public int get(byte[] pOrigData, byte[] pAccData) {

        // Both tracks are read only when an accompaniment was opened and the caller passed a
        // buffer for it; otherwise only the original is read.
        if (mHasdub && pAccData != null) {

            int size = getPCMData(mDecoder, mOrigBuffer, pOrigData, mOrigFrameLen);
            int size1 = getPCMData(mDubdecoder, mDubBuffer, pAccData, mDubFrameLen);

            // A full original frame makes the accompaniment count the result, so a short
            // accompaniment read shows through; otherwise the short original count wins. Example:
            // 3528 original bytes and 2000 accompaniment bytes return 2000.
            if (size == mOrigFrameLen) {
                return size1;
            }
            return size;

        } else {
            if (mHasdub) {
                return getPCMData(mDecoder, mOrigBuffer, pOrigData, mOrigFrameLen);
            }
            // this.pOrigData is the short scratch array and pOrigData is the caller's byte array.
            // The loop below writes each of the nLen/2 samples low byte first.
            int nLen = mBaseDecoder.decodeData(mOrigFrameLen, this.pOrigData);

            for (int i = 0; i < nLen / 2; i++) {
                pOrigData[i * 2 + 0] = (byte) (this.pOrigData[i] & 0xFF);
                pOrigData[i * 2 + 1] = (byte) ((this.pOrigData[i] & 0xFF00) >> 8);
            }
            return nLen;
        }
    }

    // 按指定长度获取原始和伴奏数据
    public int get(byte[] pOrigData, byte[] pAccData, int origLen, int dubLen) {

        if (mHasdub && pAccData != null) {

            int size = getPCMData(mDecoder, mOrigBuffer, pOrigData, origLen);
            int size1 = getPCMData(mDubdecoder, mDubBuffer, pAccData, dubLen);

            if (size == origLen) {
                return size1;
            }
            return size;

        } else {
            if (mHasdub) {
                return getPCMData(mDecoder, mOrigBuffer, pOrigData, origLen);
            }
            // 缓冲区不够时重新分配
            if (this.pOrigData == null || this.pOrigData.length < origLen / 2) {
                // Replaced only when too small for origLen/2 samples, so a larger earlier array is
                // reused.
                this.pOrigData = new short[origLen / 2];
            }
            int nLen = mBaseDecoder.decodeData(origLen, this.pOrigData);

            for (int i = 0; i < nLen / 2; i++) {
                pOrigData[i * 2 + 0] = (byte) (this.pOrigData[i] & 0xFF);
                pOrigData[i * 2 + 1] = (byte) ((this.pOrigData[i] & 0xFF00) >> 8);
            }
            return nLen;
        }
    }

    // 获取原文件声道数
    public int getChannels() {
        if (mHasdub) {
            if (mInfo != null) {
                return mInfo.getChannels();
            }
        }
        // Reached without an accompaniment or when mInfo is null, so mBaseInfo must have been set
        // by open.
        return mBaseInfo.getChannels();
    }

    // 获取原文件采样率
    public long getSampleRate() {
        if (mHasdub) {
            if (mInfo != null) {
                return mInfo.getSampleRate();
            }
        }
        return mBaseInfo.getSampleRate();
    }

    // 获取原文件长度
    public int getLength() {
        if (mHasdub) {
            if (mInfo != null) {
                return (int) mInfo.getDuration();
            }
        }
        return (int) mBaseInfo.getDuration();
    }

    /**
     * 当前解码器的播放时间
     * 
     * @return
     */
    public int getTimestamp() {
        if (mHasdub && mInfo != null) {
            return mDecoder.getCurrentTime();
        } else {
            return (int) mBaseDecoder.getCurrentTime();
        }
    }

    /**
     * seek
     * 
     * @param timestamp
     *            毫秒
     */
    public void seekTo(int timestamp) {
        // Only the original track's decoder is moved; the accompaniment decoder keeps its
        // position.
        if (mHasdub && mInfo != null) {
            mDecoder.seekTo(timestamp);
        } else {
            mBaseDecoder.seekTo(timestamp);
        }
    }

    // 归一化后，原始文件帧长
    public int getOrgFrameLen() {
        return mOrigFrameLen;
    }

    // 伴奏文件帧长，原始数据
    public int getDubFrameLen() {
        return mDubFrameLen;
    }

    // 伴奏文件信息
    public M4AInformation getDubInfo() {
        return mDubinfo;
    }

    // 解码器读， 写函数
    public int getPCMData(M4aDecoder decoder, PCMBuffer buffer, byte[] pData, int nLen) {
        // Serves nLen bytes straight from the unread part when it is long enough; otherwise it
        // copies the remainder, decodes a new block from offset zero and tops up from it.
        if ((buffer.mDecodeTotalDataLen - buffer.mReadedLen) >= nLen) {

            // 当前乡解码的数据除可以满足改次调用
            System.arraycopy(buffer.mDecodeTotalData, buffer.mReadedLen, pData, 0, nLen);

            buffer.mReadedLen += nLen;

        } else {
            // 当前需解码的数据除不可以满足改次调用
            int temp = buffer.mDecodeTotalDataLen - buffer.mReadedLen;

            // 首先读取解码得到的数据,得到未读的数据
            if (temp > 0) {
                System.arraycopy(buffer.mDecodeTotalData, buffer.mReadedLen, pData, 0, temp);

            }
            // 再次开始解码，循环buffer单次解码位4096
            buffer.mDecodeTotalDataLen = decoder.decode(SIZE, buffer.mDecodeTotalData);

            // 采用第一次多少数据未读取，还需解码拷贝多少数据

            int size = Math.min(buffer.mDecodeTotalDataLen, nLen - temp);

            // Example: 4096 valid bytes, 4000 read and nLen 3528 give a 96-byte remainder, then up
            // to 3432 new bytes. There is one refill per call, so the result falls short of nLen
            // when the new block is smaller than the shortfall.
            System.arraycopy(buffer.mDecodeTotalData, 0, pData, temp, size);

            // The read offset now points just past the bytes taken from the fresh block.
            buffer.mReadedLen = size;

            // The returned count is the remainder plus the new bytes, which the get methods
            // compare against the requested length.
            nLen = temp + size;

        }
        return nLen;

    }

}
