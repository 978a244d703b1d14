/*
 * Appends each chunk to the unparsed tail of the last one in pending, parses whole FLV tags from
 * the front, and keeps the rest, so a tag split across reads is handled once it is complete.
 * handleTag turns script data into width and height metadata, AVC video into Annex-B arrays and
 * audio into payloads. Each result is delivered as a VideoFrame numbered by seq. onPrepared resets
 * all state for a new stream; a fatal error sets broken and discards every later chunk until then.
 * onCompleted only asks the delegate to flush.
 */
package com.tencent.mediasdk.nowsdk.common;

import com.tencent.qt.base.video.VideoFrame;
import com.tencent.qt.base.video.VideoMetaData;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * Cuts an FLV stream, fed in chunks of any size, into frames. The script tag's width and height go
 * to the delegate as metadata. H.264 video (the decoder configuration and each picture) is handed
 * on with Annex-B start codes; AAC audio without its two header bytes, other audio without its one;
 * frames of other codecs are skipped. A stream that does not start with the FLV signature is a
 * fatal parse error and is dropped until the next onPrepared.
 */
public class StreamFrameExtractor implements StreamHandler {
    public static final int ERROR_NOT_FLV = 1;
    public static final int ERROR_BAD_TAG = 2;

    private static final int TAG_AUDIO = 8;
    private static final int TAG_VIDEO = 9;
    private static final int TAG_SCRIPT = 18;
    private static final byte[] START_CODE = {0, 0, 0, 1};

    private FrameExtractorDelegate delegate;
    /**
     * Bytes received but not yet parsed: a partial header or tag left at the end of the last
     * chunk.
     */
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private boolean headerRead;
    private boolean broken;
    private long seq;

    public void setFrameExtratorDelegate(FrameExtractorDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean onPrepared(int code) {
        pending.reset();
        headerRead = false;
        broken = false;
        seq = 0;
        return true;
    }

    @Override
    public void onReceive(byte[] content, int pos, int len) {
        if (broken) {
            return;
        }
        pending.write(content, pos, len);
        byte[] data = pending.toByteArray();
        int used = parse(data);
        // After a fatal error nothing is written back, so the bad bytes are not parsed again.
        pending.reset();
        if (!broken) {
            pending.write(data, used, data.length - used);
        }
    }

    @Override
    public void onCompleted(int code) {
        if (delegate != null) {
            delegate.flush();
        }
    }

    /** Returns how many bytes were used; the rest waits for more data. */
    private int parse(byte[] data) {
        int p = 0;
        // The header is the signature, version, flags and a 4-byte big-endian header size at
        // offset 5; parsing skips that size plus the 4-byte PreviousTagSize0, so a size of 9 puts
        // the first tag at offset 13.
        if (!headerRead) {
            if (data.length < 9) {
                return 0;
            }
            // The 0 returned does not matter here: broken makes onReceive discard the whole
            // buffer.
            if (data[0] != 'F' || data[1] != 'L' || data[2] != 'V') {
                fail(true, ERROR_NOT_FLV);
                return 0;
            }
            int headerSize = readInt(data, 5, 4);
            if (data.length < headerSize + 4) {
                return 0;
            }
            p = headerSize + 4;
            headerRead = true;
        }
        // Each tag has an 11-byte header: type in the low 5 bits of byte 0, a 3-byte size, a
        // 3-byte timestamp whose top 8 bits sit in byte 7, and a 3-byte stream id. end adds the
        // size and the 4-byte PreviousTagSize after the data, so size 100 at p = 13 gives 13 + 11
        // + 100 + 4 = 128.
        while (data.length - p >= 11) {
            int type = data[p] & 0x1f;
            int size = readInt(data, p + 1, 3);
            long time = readInt(data, p + 4, 3) | ((long) (data[p + 7] & 0xff) << 24);
            int end = p + 11 + size + 4;
            // A tag not yet fully received stops the loop; p stays at its start, so the whole tag
            // waits in pending.
            if (data.length < end) {
                break;
            }
            handleTag(type, data, p + 11, size, time);
            if (broken) {
                break;
            }
            p = end;
        }
        return p;
    }

    private void handleTag(int type, byte[] data, int start, int size, long time) {
        // Tags with empty data, and every tag while no delegate is set, are consumed without
        // output.
        if (delegate == null || size <= 0) {
            return;
        }
        if (type == TAG_SCRIPT) {
            VideoMetaData meta = new VideoMetaData();
            meta.width = (int) readAmfNumber(data, start, size, "width");
            meta.height = (int) readAmfNumber(data, start, size, "height");
            delegate.onMetaExtracted(meta);
        } else if (type == TAG_VIDEO) {
            // Only codec id 7 (AVC) is handled. The 5 bytes skipped are the codec byte,
            // AVCPacketType and the 3-byte composition time; packet type 0 is the decoder
            // configuration, and any other type is treated as NAL units.
            if ((data[start] & 0x0f) != 7 || size < 5) {
                return;
            }
            byte[] frame = data[start + 1] == 0
                    ? configToAnnexB(data, start + 5, size - 5)
                    : naluToAnnexB(data, start + 5, size - 5);
            // A malformed payload is a non-fatal ERROR_BAD_TAG: this tag is dropped and parsing
            // goes on.
            if (frame == null) {
                delegate.onParseError(false, ERROR_BAD_TAG);
                return;
            }
            deliver(TAG_VIDEO, frame, time);
        } else if (type == TAG_AUDIO) {
            // The sound format is the top 4 bits of the first byte; format 10 (AAC) carries one
            // more packet-type byte, so AAC skips 2 bytes and any other format skips 1.
            int skip = ((data[start] & 0xff) >> 4) == 10 ? 2 : 1;
            if (size <= skip) {
                return;
            }
            byte[] frame = new byte[size - skip];
            System.arraycopy(data, start + skip, frame, 0, frame.length);
            deliver(TAG_AUDIO, frame, time);
        }
    }

    private void deliver(int type, byte[] content, long time) {
        VideoFrame frame = new VideoFrame();
        frame.type = type;
        frame.content = content;
        frame.contentLength = content.length;
        // Counts delivered frames from 0, audio and video together, until onPrepared resets it.
        frame.seq = seq++;
        frame.pts = time;
        delegate.onFrameExtracted(frame);
    }

    private void fail(boolean fatal, int code) {
        broken = fatal;
        if (delegate != null) {
            delegate.onParseError(fatal, code);
        }
    }

    /** Length-prefixed (4 bytes) NAL units to start-code ones; null when a length runs past the end. */
    private static byte[] naluToAnnexB(byte[] data, int start, int size) {
        // Replaces each 4-byte big-endian length with the start code, so length 5 followed by 5
        // bytes becomes 00 00 00 01 and those 5 bytes; a tail shorter than 4 bytes is dropped.
        ByteArrayOutputStream out = new ByteArrayOutputStream(size);
        int p = start;
        int end = start + size;
        while (end - p >= 4) {
            int len = readInt(data, p, 4);
            p += 4;
            // A length with its top bit set reads as negative through readInt, so the len < 0 test
            // catches it too.
            if (len < 0 || len > end - p) {
                return null;
            }
            out.write(START_CODE, 0, 4);
            out.write(data, p, len);
            p += len;
        }
        return out.toByteArray();
    }

    /** The SPS and PPS of an AVC decoder configuration record, each behind a start code. */
    private static byte[] configToAnnexB(byte[] data, int start, int size) {
        if (size < 7) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(size);
        int end = start + size;
        // Skips the record's version, profile, compatibility, level and length-size bytes; the SPS
        // count is the low 5 bits of the next byte, the PPS count a full byte.
        int p = start + 5;
        for (int set = 0; set < 2; set++) {
            if (p >= end) {
                return null;
            }
            int count = set == 0 ? data[p] & 0x1f : data[p] & 0xff;
            p++;
            for (int i = 0; i < count; i++) {
                // Each parameter set is a 2-byte length and its data; any set that runs past the
                // payload makes the whole record null.
                if (end - p < 2) {
                    return null;
                }
                int len = readInt(data, p, 2);
                p += 2;
                if (len > end - p) {
                    return null;
                }
                out.write(START_CODE, 0, 4);
                out.write(data, p, len);
                p += len;
            }
        }
        return out.toByteArray();
    }

    /** The AMF0 number stored under name in a script tag, 0 when there is none. */
    private static double readAmfNumber(byte[] data, int start, int size, String name) {
        byte[] key = name.getBytes(Charset.forName("US-ASCII"));
        int end = start + size;
        // Looks for a 2-byte length equal to the key's length followed by the key, as AMF0 writes
        // property names. A match counts only if the value starts with type marker 0 and its
        // 8-byte big-endian double; the bound keeps marker and double inside the tag. A match of
        // another type is passed over and the scan continues.
        for (int p = start + 2; p + key.length + 9 <= end; p++) {
            if (readInt(data, p - 2, 2) != key.length || !matches(data, p, key)) {
                continue;
            }
            int value = p + key.length;
            if (data[value] == 0) {
                long bits = 0;
                for (int i = 1; i <= 8; i++) {
                    bits = (bits << 8) | (data[value + i] & 0xff);
                }
                return Double.longBitsToDouble(bits);
            }
        }
        return 0;
    }

    private static boolean matches(byte[] data, int p, byte[] key) {
        for (int i = 0; i < key.length; i++) {
            if (data[p + i] != key[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Big-endian read of n bytes; with n = 4 a top bit set gives a negative int.
     */
    private static int readInt(byte[] data, int p, int n) {
        int v = 0;
        for (int i = 0; i < n; i++) {
            v = (v << 8) | (data[p + i] & 0xff);
        }
        return v;
    }
}
