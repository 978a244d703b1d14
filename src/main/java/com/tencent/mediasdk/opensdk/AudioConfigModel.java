/*
 * Hooks into the audio SDK's frame callbacks to hand captured frames to a listener, fill some
 * frames with PCM read from files on external storage, cut the volume of another frame type and
 * dump the remaining types to timestamped .pcm files. The callback's type number picks the branch
 * and indexes every nine-slot per-type array, so only types 0 to 8 fit. buildFileName records each
 * dump file's format, so a frame with a new sample rate or channel count starts a new file, and
 * writeAudioFrame appends frame by frame. Source files stay open in per-type channels and are
 * reopened from the start at end of file.
 */
package com.tencent.mediasdk.opensdk;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.av.sdk.AVAudioCtrl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class AudioConfigModel {
    public boolean autoStartMic       = false;
    public boolean autoStartPlay      = false;
    public boolean dumpMicEnabled     = false;
    public boolean dumpSendEnabled    = false;
    public boolean dumpPlayEnabled    = false;
    public boolean dumpMixEnabled     = false;
    public boolean dumpNetStreamEnabled = false;
    public boolean dumpEnabled = false;
    public String recordFileName = "";
    public String recordFileNameAlt = "";
    /**
     * Monitor for the read channels and the shared audioBuffer in the file-reading and volume
     * branches; Java monitors are reentrant, so readAudioFrame and openFileChannel can take it
     * again while the callback already holds it.
     */
    private Object lock = new Object();

    public class audioFileInfo {

    }

    public interface AudioDataCallback {
        void onAudioData(byte[] data);
    }

    private AudioDataCallback dataCallback = null;
    /**
     * Per-type switch checked by the read and dump branches; a type whose slot is false makes the
     * callback return 1 without touching any file.
     */
    private boolean channelEnabled[] = new boolean[9];
    /**
     * Sample rate and channel count of the file last named for each type, compared against each
     * new frame so a format change starts a new dump file.
     */
    private int[] lastChannelNum = new int[9];
    private int[] lastSampleRate = new int[9];
    /**
     * Current dump path per type for every type except 5, whose files are keyed by stream
     * identifier in fileNameByIdentifier instead.
     */
    private HashMap<Integer , String> fileNameByType = new HashMap<>();
    /**
     * Open read channels per type; each stays open across frames so consecutive callbacks continue
     * where the previous read stopped.
     */
    private FileChannel[] audioFileChannels = new FileChannel[9];
    private ByteBuffer[] audioByteBuffers = new ByteBuffer[9];
    private int[] frameCounts = new int[9];
    /**
     * Streams behind audioFileChannels, kept only so openFileChannel can close them together with
     * their channels.
     */
    private FileInputStream[] audioFileStreams = new FileInputStream[9];
    private HashMap<String, String> fileNameByIdentifier = new HashMap<>();
    /**
     * Last format per identifier as "sampleRate_channelNum", e.g. "48000_2", matched against the
     * same string built from each new type-5 frame.
     */
    private HashMap<String, String> formatByIdentifier = new HashMap<>();
    /**
     * Per-type descriptors refreshed with the format of each frame read or written successfully; a
     * null slot is skipped.
     */
    private AVAudioCtrl.AudioFrameDesc[] audioFrameDescs = new AVAudioCtrl.AudioFrameDesc[9];
    /**
     * Scratch copy of frame bytes reused across frames by the volume branch and writeAudioFrame.
     */
    byte[] audioBuffer = null;

    //创建一个写数据回调
    private AVAudioCtrl.RegistAudioDataCompleteCallback frameCompleteCallback = new AVAudioCtrl.RegistAudioDataCompleteCallback() {

        // A null frame returns 1; types 0 and 4 pass the raw bytes to dataCallback when one is
        // set, and all other types are ignored with 0.
        @Override
        protected int onComplete(AVAudioCtrl.AudioFrame audioFrame, int type) {
                if(audioFrame==null){
                    return 1;
                }
                if(type == 0 || type == 4){
                    if (dataCallback != null) {
                        dataCallback.onAudioData(audioFrame.data);
                    }
                }
                return 0;
        }
    };

    //创建一个写数据回调
    private AVAudioCtrl.RegistAudioDataCompleteCallbackWithByteBuffer byteBufferCompleteCallback = new AVAudioCtrl.RegistAudioDataCompleteCallbackWithByteBuffer() {
        // Returns 0 when the frame was handled and 1 when it was skipped or failed; types 1 and 3
        // fill the frame from a file, 6 scales it in place, and 5 and all others are appended to
        // dump files.
        @Override
        public int onComplete(AVAudioCtrl.AudioFrameWithByteBuffer frame, int type) {
            if(frame==null){
                return 1;
            }

            // Types 1 and 3 take their source name from recordFileName and recordFileNameAlt; an
            // empty name or a disabled type leaves the frame untouched and returns 1.
            if(type == 1 || type == 3){
                synchronized(lock) {
                    String fileName = "";
                    if(1 == type){
                        fileName = recordFileName;
                    } else if(3 == type){
                        fileName = recordFileNameAlt;
                    }

                    if (TextUtils.isEmpty(fileName)) {
                        return 1;
                    }

                    // The full path only locates the file to open; readAudioFrame parses the
                    // format from the bare name, so that name must start with
                    // "sampleRate_channels".
                    String path = Environment.getExternalStorageDirectory() + "/tencent/com/tencent/mobileqq/avsdk/" + fileName;

                    if (!channelEnabled[type]) {
                        return 1;
                    } else {
                        return readAudioFrame(fileName, path, type, frame);
                    }
                }
            } else if(type == 6){
                // 每个16位采样右移两位，音量降为四分之一
                synchronized(lock) {
                    if (audioBuffer == null || audioBuffer.length < frame.dataLen) {
                        audioBuffer = new byte[frame.dataLen];
                    }
                    try {
                        // get needs dataLen bytes remaining. If fewer remain it throws
                        // before moving the position, and the frame passes through unscaled. clear
                        // rewinds so put writes back from the start.
                        frame.data.get(audioBuffer, 0, frame.dataLen);
                        frame.data.clear();
                        // Samples are 16-bit little-endian, so each byte pair is shifted right by
                        // two as one value: the low byte keeps its bits 2 to 7 plus the high
                        // byte's low two bits, and the high byte shifts arithmetically to keep the
                        // sign. Example: 0x1234 (bytes 0x34, 0x12) becomes 0x8D, 0x04, i.e.
                        // 0x048D; -4 (0xFC, 0xFF) becomes 0xFF, 0xFF, i.e. -1. An odd trailing
                        // byte stays as it was.
                        for (int t = 0; t + 1 < frame.dataLen; t += 2) {
                            audioBuffer[t] = (byte) ((byte) (audioBuffer[t] >>> 2 & 0x3f)
                                    + (byte) (audioBuffer[t + 1] << 6 & 0xc0));
                            audioBuffer[t + 1] = (byte) (audioBuffer[t + 1] >> 2);
                        }
                        frame.data.put(audioBuffer, 0, frame.dataLen);
                        frame.data.clear();
                    } catch (BufferUnderflowException e) {
                    }
                }
            } else if (type == 5) {
                // Network streams (type 5) are split per sender identifier; a frame without one is
                // skipped with 1.
                if (TextUtils.isEmpty(frame.identifier)) {
                    return 1;
                }
                String fileName = fileNameByIdentifier.get(frame.identifier);
                if(!channelEnabled[type]){
                    return 1;
                }
                int ret = 0;
                if (TextUtils.isEmpty(fileName)) {
                    // The comparison below is against the format of the name last built for
                    // this identifier.
                    fileName = buildFileName(type, frame.identifier, frame.channelNum, frame.sampleRate);
                    ret = writeAudioFrame(fileName, type, frame);
                } else {
                    // 在音频包的参数和上一次不同的时候以当前参数写入新的文件
                    if (!(frame.sampleRate + "_" + frame.channelNum).equals(formatByIdentifier.get(frame.identifier))) {
                        fileName = buildFileName(type, frame.identifier, frame.channelNum, frame.sampleRate);
                    }
                    ret = writeAudioFrame(fileName, type, frame);
                }
                return ret;
            }
            else {
                // All remaining types, e.g. 0, 2 and 4, keep one dump file per type and spot a
                // format change through lastSampleRate and lastChannelNum.
                String fileName = fileNameByType.get(type);
                if(!channelEnabled[type]){
                    return 1;
                }
                int ret = 0;
                if (TextUtils.isEmpty(fileName)) {
                    fileName = buildFileName(type, frame.identifier, frame.channelNum, frame.sampleRate);
                    ret = writeAudioFrame(fileName, type, frame);
                } else {
                    // 在音频包的参数和上一次不同的时候以当前参数写入新的文件
                    if (lastSampleRate[type] != frame.sampleRate || lastChannelNum[type] != frame.channelNum) {
                        fileName = buildFileName(type, frame.identifier, frame.channelNum, frame.sampleRate);
                    }
                    ret = writeAudioFrame(fileName, type, frame);
                }
                return ret;
            }
            // Reached only after the type-6 branch, which returns 0 even when an underflow left
            // the frame unscaled.
            return 0;
        }
    };

    /**
     * Fills a frame from the type's source file and returns 0, or 1 when the name gives no usable
     * format, the file can't be opened or the read after reopening yields nothing.
     */
    private int readAudioFrame(String fileName, String path, int type, AVAudioCtrl.AudioFrameWithByteBuffer frame) {
        int SampleRate;
        int ChannelNum;

        Log.d("jdoe", "read byte buffer");
        try {
            // E.g. "48000_2_x.pcm" gives 48000 and 2; only the single character after the first
            // underscore counts as the channel count, and a missing underscore, a non-number or a
            // zero returns 1.
            SampleRate = Integer.valueOf(fileName.substring(0, fileName.indexOf('_')));
            ChannelNum = Integer.valueOf(fileName.substring(fileName.indexOf('_') + 1, fileName.indexOf('_') + 2));
            if (SampleRate == 0 || ChannelNum == 0) {
                return 1;
            }
        } catch (Exception e) {
            return 1;
        }

        frame.sampleRate = SampleRate;
        frame.channelNum = ChannelNum;
        // One fiftieth of a second of 16-bit PCM: 48000 Hz stereo gives 48000 * 2 * 2 / 50 = 3840
        // bytes, 16000 Hz mono gives 640.
        frame.dataLen = SampleRate * ChannelNum * 2 / 50;
        frame.bits = 16;

        if (audioFrameDescs[type] != null) {
            audioFrameDescs[type].bits = frame.bits;
            audioFrameDescs[type].sampleRate = frame.sampleRate;
            audioFrameDescs[type].channelNum = frame.channelNum;
            audioFrameDescs[type].srcTye = frame.srcTye;
        }

        synchronized(lock){
            // The channel is opened on the type's first read and then reused, so each call
            // continues where the previous one stopped.
            if(null == audioFileChannels[type]){
                boolean result = openFileChannel(path, type);
                if(!result){
                    return 1;
                }
            }

            // A short read leaves fewer than dataLen new bytes. At end of file (-1) the file is
            // reopened and this frame is read again from the start, returning 1 if that read
            // also gives no data.
            frame.data.clear();
            try {
                int readlen = audioFileChannels[type].read(frame.data);
                if (readlen == -1) {
                    Log.d("readAudioData", "read -1");
                    boolean result = openFileChannel(path, type);
                    if(!result){
                        return 1;
                    }
                    frame.data.clear();
                    if (audioFileChannels[type].read(frame.data) <= 0) {
                        return 1;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                return 1;
            }
        }
        return 0;
    }

    /**
     * Builds a dump path under external storage and records its format for the change checks: per
     * identifier for type 5, per type otherwise, and in lastSampleRate and lastChannelNum for
     * every type. Example: type 0 at 16000 Hz mono gives ".../avsdk/MIC_16000_1_<time>.pcm"; types
     * without a case get no prefix.
     */
    private String buildFileName(int type, String identifier, int channelNum, int sampleRate){
        // HH is a 24-hour field. A repeated name makes writeAudioFrame append to the existing
        // file.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String now = sdf.format(new Date());
        String fileName = Environment.getExternalStorageDirectory() + "/tencent/com/tencent/mobileqq/avsdk/";
        switch (type){
            case 5:
                fileName += "NetStream_" + identifier + "_";
                break;
            case 0:
                fileName += "MIC_";
                break;
            case 4:
                fileName += "Play_";
                break;
            case 2:
                fileName += "Send_";
                break;
            default:
                break;
        }
        fileName += sampleRate + "_" + channelNum + "_" + now + ".pcm";
        lastChannelNum[type] = channelNum;
        lastSampleRate[type] = sampleRate;
        if (type == 5) {
            fileNameByIdentifier.put(identifier, fileName);
            formatByIdentifier.put(identifier, sampleRate + "_" + channelNum);
        } else {
            fileNameByType.put(type, fileName);
        }
        return fileName;
    }

    /**
     * Appends dataLen bytes from the frame buffer's current position to pathName, creating the
     * file if absent and opening and closing it on every frame so no handle outlives the call;
     * returns 0 on success, 1 if opening, writing or closing failed.
     */
    private int writeAudioFrame(String pathName, int type, AVAudioCtrl.AudioFrameWithByteBuffer frame){
        RandomAccessFile file = null;
        boolean bRet = true;

        // get(byte[]) copies exactly the array's length, so the buffer is resized to match dataLen
        // rather than only grown as in the volume branch.
        if(audioBuffer == null || audioBuffer.length != frame.dataLen) {
            audioBuffer = new byte[frame.dataLen];
        }
        frame.data.get(audioBuffer);
        // clear resets position and limit so the SDK sees the frame buffer from its start again
        // after this copy.
        frame.data.clear();
        try {
            file = new RandomAccessFile(pathName, "rw");
            // Seeking to the current length turns the "rw" open into an append.
            file.seek(file.length());
            file.write(audioBuffer, 0, frame.dataLen);
        } catch (Exception e) {
           bRet = false;
           e.printStackTrace();
        } finally {
           try {
              file.close();
           } catch (Exception e) {
               bRet = false;
           }
        }
        // Descriptors change only after both write and close succeeded.
        if(bRet) {
            if (audioFrameDescs[type] != null) {
                audioFrameDescs[type].bits = frame.bits;
                audioFrameDescs[type].sampleRate = frame.sampleRate;
                audioFrameDescs[type].channelNum = frame.channelNum;
                audioFrameDescs[type].srcTye = frame.srcTye;
            }
        }
        return bRet ? 0 : 1;
    }

    /**
     * Closes any channel already open for the type and opens pathname from its start, storing
     * channel and stream for later reads; returns false if closing the old pair or opening the new
     * file fails, leaving both slots null.
     */
    public boolean openFileChannel(String pathname, final int type){
        Log.d("jdoe", "getNioFileChannel");
        synchronized (lock){
            if (null != audioFileChannels[type]) {
                Log.d("jdoe", "getNioFileChannel audioDataNioChannel null");
                try {
                    audioFileChannels[type].close();
                    audioFileStreams[type].close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                } finally {
                    audioFileChannels[type] = null;
                    audioFileStreams[type] = null;
                }
            }
            File file = new File(pathname);
            // Existence is only logged; a missing file surfaces as the FileNotFoundException
            // below.
            if (file.exists()) {
                Log.d("jdoe", "getNioFileChannel file exits");
            } else {
                Log.d("jdoe", "getNioFileChannel file not exists");
            }

            FileInputStream fis = null;
            try {
                fis = new FileInputStream(pathname);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            // 流保持打开，由下次打开时关闭，否则通道随之关闭
            audioFileChannels[type] = fis.getChannel();
            audioFileStreams[type] = fis;
            return true;
        }
    }
}
