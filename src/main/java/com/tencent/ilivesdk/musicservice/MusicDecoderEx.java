/*
 * Decodes a song's original vocal track, its accompaniment track or both into 16-bit PCM bytes.
 * open picks one of three modes from which paths are non-empty and must be called first.
 * getSampleRate, getCurrentTime, getChannels and seekTo then branch on the stored mode and return
 * 0 or do nothing when that mode's information is missing. Modes 1 and 3 pull M4A data through one
 * PCMBuffer per track, refilled in decoder chunks by readFromBuffer. Mode 2 decodes a single file
 * through FfmpegPlayer into a short array that read converts to bytes.
 */
package com.tencent.ilivesdk.musicservice;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.karaoke.common.media.M4AInformation;
import com.tencent.karaoke.common.media.codec.M4aDecoder;
import com.tencent.mediaplayer.AudioInformation;
import com.tencent.mediaplayer.BaseDecoder;
import com.tencent.mediaplayer.ffmpeg.FfmpegPlayer;

/**
 * 解码原唱、伴奏文件，读取PCM数据
 */
public class MusicDecoderEx {
    public M4aDecoder orgDecoder;
    public M4aDecoder dubDecoder;
    /**
     * Stays 0 until open sets it; in mode 1 it is assigned only after both informations are read,
     * so a failed open there leaves it unchanged.
     */
    public int mode; // 解码方式 1 原唱+伴奏 2 单个文件(FfmpegPlayer) 3 仅伴奏
    /**
     * Byte length of 20 ms of 16-bit PCM: sampleRate × channels × 2 bytes ÷ 50. For 44100 Hz
     * stereo that is 44100×2×2/50 = 3528.
     */
    public int origFrameLen;
    public int dubFrameLen;
    public PCMBuffer orgBuffer; // 原唱缓冲
    public PCMBuffer dubBuffer; // 伴奏缓冲
    public M4AInformation orgInfo = null;
    public M4AInformation dubInfo = null;
    public AudioInformation baseInfo = null;
    public BaseDecoder baseDecoder;
    public short[] pcmShorts; // 解码short 数组

    /**
     * All three decoders are created up front, but open initialises only the ones its mode uses.
     */
    public MusicDecoderEx() {
        orgDecoder = new M4aDecoder();
        dubDecoder = new M4aDecoder();
        baseDecoder = new FfmpegPlayer();
        origFrameLen = 0;
        dubFrameLen = 0;
    }

    /**
     * 初始化解码类,并获取解码信息
     *
     * @param orgPath 原唱文件路径
     * @param dubPath 伴奏文件路径
     * @return 0 成功，1 失败
     */
    public int open(String orgPath, String dubPath) {
        Log.w("MusicDubService", "MusicDecoder open call");
        // Both paths empty is the only case with no usable input, so it fails before touching any
        // decoder.
        if (TextUtils.isEmpty(orgPath) && TextUtils.isEmpty(dubPath)) {
            Log.e("MusicDubService", "MusicDecoder file is null ");
            return 1;
        }
        if (!TextUtils.isEmpty(orgPath) && !TextUtils.isEmpty(dubPath)) {

            orgDecoder.init(orgPath);

            orgInfo = orgDecoder.getAudioInformation();
            dubDecoder.init(dubPath);

            dubInfo = dubDecoder.getAudioInformation();

            // Either track lacking information fails the whole open.
            if (orgInfo == null || dubInfo == null) {
                return 1;
            }

            origFrameLen = (int) orgInfo.getSampleRate() * orgInfo.getChannels() * 2 / 50;
            Log.w("MusicDubService", "  nOrgInfo=" + orgInfo + " mOrigFrameLen=" + origFrameLen);

            dubFrameLen = (int) dubInfo.getSampleRate() * dubInfo.getChannels() * 2 / 50;
            // Each M4A track gets a 16 KB staging buffer that readFromBuffer refills from its
            // decoder.
            orgBuffer = new PCMBuffer(1024 * 16);
            dubBuffer = new PCMBuffer(1024 * 16);

            Log.w("MusicDubService", "  DubInfo=" + dubInfo + " mDubFrameLen=" + dubFrameLen);
            mode = 1;
            // Durations are compared after dividing by 1000; a mismatch is only logged and open
            // still succeeds.
            if (orgInfo.getDuration() / 1000 != dubInfo.getDuration() / 1000) {
                Log.w("MusicDubService", "  getDuration is not same org=" + orgInfo.getDuration() / 1000 + " dub=" + dubInfo.getDuration() / 1000);
            }
            if (orgInfo != null) {
                return 0;
            } else {
                return 1;
            }
        } else if (!TextUtils.isEmpty(orgPath)) {
            baseDecoder.init(orgPath, false);
            mode = 2;
            baseInfo = baseDecoder.getAudioInformation();
            if (baseInfo == null) {
                return 1;
            }
            origFrameLen = (int) baseInfo.getSampleRate() * baseInfo.getChannels() * 2 / 50;
            dubFrameLen = origFrameLen;
            // Sized to one frame's samples: the frame length is in bytes and each short holds two,
            // so 3528 bytes give 1764 shorts.
            pcmShorts = new short[dubFrameLen / 2];
            Log.w("MusicDubService", "  m_baseInfo=" + baseInfo + " mOrigFrameLen=" + origFrameLen);
            if (baseInfo != null) {
                return 0;
            } else {
                return 1;
            }
        } else if (!TextUtils.isEmpty(dubPath)) {
            dubDecoder.init(dubPath);

            dubInfo = dubDecoder.getAudioInformation();

            if (dubInfo == null) {
                return 1;
            }

            dubFrameLen = (int) dubInfo.getSampleRate() * dubInfo.getChannels() * 2 / 50;
            dubBuffer = new PCMBuffer(1024 * 16);

            Log.w("MusicDubService", "mDubFrameLen=" + dubFrameLen);
            mode = 3;
            Log.w("MusicDubService", "  getDuration  dub=" + dubInfo.getDuration() / 1000);
            if (dubInfo != null) {
                return 0;
            } else {
                return 1;
            }
        }


        return 1;
    }

    /**
     * 获取伴奏帧长
     */
    public int getDubFrameLen() {
        return dubFrameLen;
    }

    /**
     * 获取伴奏文件信息
     */
    public M4AInformation getDubInfo() {
        return dubInfo;
    }

    /**
     * 获取原唱帧长
     */
    public int getOrgFrameLen() {
        return origFrameLen;
    }

    /**
     * 获取采样率
     */
    public long getSampleRate() {
        if (1 == mode && null != orgInfo) {
            return orgInfo.getSampleRate();
        } else if (2 == mode && null != baseInfo) {
            return baseInfo.getSampleRate();
        } else if (3 == mode && null != dubInfo) {
            return dubInfo.getSampleRate();
        } else {
            return 0;
        }
    }

    /**
     * 获取当前时间
     */
    public int getCurrentTime() {
        // Mode 1 reads the position from the original decoder only, relying on seekTo moving both
        // decoders together.
        if (1 == mode && null != orgInfo) {
            return orgDecoder.getCurrentTime();
        } else if (2 == mode && null != baseInfo) {
            return (int) baseDecoder.getCurrentTime();
        } else if (3 == mode && null != dubInfo) {
            return dubDecoder.getCurrentTime();
        } else {
            return 0;
        }
    }

    /**
     * 从m4a数据流中读入数据
     *
     * @param decoder 读取指定的流文件
     * @param buffer  缓冲区
     * @param pcm     读入缓冲区的数据拷入pcm中
     * @param bufLen  要读入的数据长度
     * @return 返回真正读入数据的长度
     */
    public int readFromBuffer(M4aDecoder decoder, PCMBuffer buffer, byte[] pcm, int bufLen) {
        int ret = 0;
        // Enough unread bytes remain, so they are copied directly and position advances.
        if (buffer.limit - buffer.position >= bufLen) {

            System.arraycopy(buffer.data, buffer.position, pcm, 0, bufLen);
            buffer.position += bufLen;
            ret = bufLen;
        } else {
            // Otherwise the unread tail is copied first, then the whole buffer is refilled from
            // index 0 by a single decode call asked for 4096 bytes, overwriting the consumed data.
            int currentLen = buffer.limit - buffer.position;

            if (currentLen > 0) {

                System.arraycopy(buffer.data, buffer.position, pcm, 0, currentLen);

            }
            buffer.limit = decoder.decode(4096, buffer.data);

            // Only one refill happens, so the result is short when the decoder yields fewer bytes
            // than still needed. Example: limit 4096, position 3000 and bufLen 3528 give
            // currentLen 1096; a full refill supplies 2432 more, position becomes 2432 and 3528 is
            // returned.
            int readLen = Math.min(buffer.limit, bufLen - currentLen);
            System.arraycopy(buffer.data, 0, pcm, currentLen, readLen);
            buffer.position = readLen;
            ret = currentLen + readLen;
        }
        return ret;
    }

    /**
     * 读取原唱与伴奏的PCM数据
     *
     * @param pcm     原唱数据
     * @param dubData 伴奏数据
     * @param bufLen  原唱读取长度
     * @param dubLen  伴奏读取长度
     * @return 读取的数据长度，模式无效时返回1
     */
    public int read(byte[] pcm, byte[] dubData, int bufLen, int dubLen) {
        // Stays 1 when no branch runs, including mode 1 with a null dubData.
        int decodeLen = 1;
        if (1 == mode && null != dubData) {
            decodeLen = readFromBuffer(orgDecoder, orgBuffer, pcm, bufLen);
            int decodeDubLen = readFromBuffer(dubDecoder, dubBuffer, dubData, dubLen);
            // A short original read returns its own length; otherwise the accompaniment's length
            // is returned, so a shortfall on either track shows in the result. With 3528 of 3528
            // original bytes and 2000 accompaniment bytes, 2000 is returned.
            if (decodeLen == bufLen) {
                decodeLen = decodeDubLen;
            }

        } else if (2 == mode) {
            // Grows the scratch array so bufLen/2 samples fit.
            if (pcmShorts == null || pcmShorts.length < bufLen / 2) {
                pcmShorts = new short[bufLen / 2];
            }
            decodeLen = baseDecoder.decodeData(bufLen, pcmShorts);
            // The returned length is treated as bytes; each 16-bit sample is written low byte
            // first, so 0x1234 becomes 0x34 then 0x12.
            for (int i = 0; i < decodeLen / 2; i++) {
                pcm[i * 2] = (byte) (pcmShorts[i] & 0x00ff);
                pcm[i * 2 + 1] = (byte) ((pcmShorts[i] & 0xff00) >> 8);
            }
        } else if (3 == mode) {
            // Only the accompaniment is read; pcm is left untouched.
            decodeLen = readFromBuffer(dubDecoder, dubBuffer, dubData, dubLen);
        }
        return decodeLen;
    }

    /**
     * 获取通道数
     */
    public int getChannels() {
        if (1 == mode && null != orgInfo) {
            return orgInfo.getChannels();
        } else if (2 == mode && null != baseInfo) {
            return baseInfo.getChannels();
        } else if (3 == mode && null != dubInfo) {
            return dubInfo.getChannels();
        } else {
            return 0;
        }
    }

    /**
     * 跳转到指定播放位置
     *
     * @param msec 毫秒
     */
    public void seekTo(int msec) {
        if (1 == mode && null != orgInfo) {
            orgDecoder.seekTo(msec);
            dubDecoder.seekTo(msec);
            // Marks the buffered bytes as consumed so the next read decodes from the new position
            // instead of returning pre-seek data.
            orgBuffer.position = orgBuffer.limit;
            dubBuffer.position = dubBuffer.limit;
        } else if (2 == mode && null != baseInfo) {
            baseDecoder.seekTo(msec);
        } else if (3 == mode && null != dubInfo) {
            dubDecoder.seekTo(msec);
        }
    }

    /**
     * pcm缓冲
     */
    private class PCMBuffer {
        public byte[] data; // 数据缓冲
        public int limit; // 缓冲有效数据总长度
        public int position; // 已经读取缓冲数据的位置

        /**
         * Starts empty, so any first read of positive length takes the refill path; afterwards the
         * unread bytes are data[position, limit).
         */
        public PCMBuffer(int size) {
            data = new byte[size];
            limit = 0;
            position = 0;
        }

    }
}
