/*
 * Decodes an original track, and optionally an accompaniment, into byte arrays for the audio
 * layer. open picks one of two paths. With an accompaniment path, both tracks go through one
 * M4aDecoder in lockstep; without one, the original goes through an FfmpegPlayer. get, the info
 * getters, getTimestamp and seekTo then follow whichever path open chose, so open must have
 * succeeded first.
 */
package com.tencent.karaoke.common.media;

import com.tencent.karaoke.common.media.codec.M4aDecoder;
import com.tencent.mediaplayer.AudioInformation;
import com.tencent.mediaplayer.BaseDecoder;
import com.tencent.mediaplayer.ffmpeg.FfmpegPlayer;

/**
 * 解码类，初始化设置原始文件和伴奏文件，将同步解码的数据合并，输送给音频层
 */
public class MusicDecoder {
	public static final String TAG = "OpenSdk|MusicDecoder";
	/**
	 * Bytes requested per decode call into each staging array; origByteTemp and dubByteTemp are
	 * sized to it.
	 */
	public final int mSize = 1024 * 4;
	public int dataSize = 0;
	/**
	 * dataSize is how many staged bytes the last decode produced, and index is how many of them
	 * get has already handed out.
	 */
	public int index = 0;
	public byte[] origByteTemp = new byte[mSize];
	public byte[] dubByteTemp = new byte[mSize];

    public M4aDecoder m4aDecoder = new M4aDecoder();
	public boolean mHasdub = false;
	public M4AInformation m4AInformation = null;
    public BaseDecoder mBaseDecoder = new FfmpegPlayer();
    public AudioInformation mBaseInfo = null;

	/**
	 * 打开音频文件，伴奏路径为null时只解码原始音轨
	 * 
	 * @param strOriginUri 原始文件路径
	 * @param accUri 伴奏文件路径
	 * @return 成功返回0，失败返回1
	 */

	public int open(String strOriginUri,String accUri) {
		
		// Only null selects the single-track branch; an empty string still takes the dual-track
		// one.
		if(accUri != null){
			m4aDecoder.init(strOriginUri,accUri);
			mHasdub = true;
			m4AInformation = m4aDecoder.getAudioInformation();
			if(m4AInformation == null){
				return 1;
			}
		}else{
            mBaseDecoder.init(strOriginUri, false);
            mHasdub = false;
            mBaseInfo = mBaseDecoder.getAudioInformation();
            if(mBaseInfo == null){
                return 1;
            }
		}


		return 0;

	}

	/**
	 * Fills nLen bytes of each array from the staged blocks where it can, and returns how many
	 * bytes were written, which is smaller after a short decode.
	 */
	public int get(byte[] pOrigData,byte[] pAccData, int nLen) {
		if(mHasdub){
			if( (dataSize - index) >= nLen){
				System.arraycopy(origByteTemp, index, pOrigData, 0, nLen);
				System.arraycopy(dubByteTemp, index, pAccData, 0, nLen);
				index += nLen;
			}
			else{
				// The leftover staged bytes must be copied out before decode overwrites the
				// staging arrays. Example: dataSize 4096, index 4000, nLen 200 gives temp 96, then
				// 104 bytes from the fresh block, index 104, return 200.
				int temp = dataSize -index;
				if(temp >0){
					System.arraycopy(origByteTemp, index, pOrigData, 0, temp);
					System.arraycopy(dubByteTemp, index, pAccData, 0, temp);
				}
				dataSize = m4aDecoder.decode(mSize, origByteTemp, mSize, dubByteTemp);
				int size = Math.min(dataSize, nLen -temp);
				System.arraycopy(origByteTemp, 0, pOrigData, temp, size);
				System.arraycopy(dubByteTemp, 0, pAccData, temp, size);
				index = size;
				nLen = temp + index;
			}
		}else{
			// Single-track path: each loop pass writes two 16-bit samples as four low-byte-first
			// bytes, e.g. 0x1234 becomes 0x34 then 0x12. The count comes from decodeData's return
			// value.
			short[] pcmData = new short[nLen/2];
            nLen = mBaseDecoder.decodeData(nLen,  pcmData);
            for (int i = 0; i < nLen / 4; i++) {
                pOrigData[i * 4 ] = (byte) (pcmData[i * 2] & 0xFF);
                pOrigData[i * 4 + 1] = (byte) ((pcmData[i * 2] & 0xFF00)>>8);
                pOrigData[i * 4 + 2] = (byte) (pcmData[i * 2 + 1] & 0xFF);
                pOrigData[i * 4 + 3] = (byte) ((pcmData[i * 2 + 1] & 0xFF00)>> 8);
            }
		}
		return nLen;
	}

	public int getChannels() {
		if(mHasdub){
			if (m4AInformation != null) {
				return m4AInformation.getChannels();
			}
		}
        // Reached without an accompaniment or when its information is missing, so it relies on
        // open having set mBaseInfo.
        return mBaseInfo.getChannels();
	}

	public long getSampleRate() {
		if(mHasdub){
			if (m4AInformation != null) {
				return m4AInformation.getSampleRate();
			}
		}
        return mBaseInfo.getSampleRate();
	}

	public int getLength() {
		if(mHasdub){
			if (m4AInformation != null) {
				return (int) m4AInformation.getDuration();
			}
		}
        return (int)mBaseInfo.getDuration();
	}

	/**
	 * 当前解码器的播放时间
	 * 
	 * @return
	 */
	public int getTimestamp() {
		// Same condition as seekTo, so the reported position and seeking use the same decoder.
		if(mHasdub && m4AInformation != null){
			return m4aDecoder.getCurrentTime();
		}else{
            return (int)mBaseDecoder.getCurrentTime();
		}
	}

	public void seekTo(int timestamp) {
		if(mHasdub && m4AInformation != null){
			m4aDecoder.seekTo(timestamp);
		}else{
            mBaseDecoder.seekTo(timestamp);
		}
	}
}
