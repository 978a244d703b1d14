/*
 * Feeds one hand-built FLV stream to a StreamFrameExtractor three times and records what its
 * delegate reports in the frames, errors and fatal fields. Each pass starts with onPrepared. The
 * first pass sends the stream in five-byte chunks, the second sends a text body ahead of the
 * stream, and the third sends the stream whole. The fields are never cleared between passes, so
 * each assertion counts everything reported so far.
 */
package com.tencent.mediasdk.nowsdk.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.qt.base.video.VideoFrame;
import com.tencent.qt.base.video.VideoMetaData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The stream extractor of the Now SDK cuts FLV tags that arrive split over any chunks, and drops a
 * stream that is not FLV, with a fatal parse error, until the next connection prepares it again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StreamFrameExtractorTest {
    /**
     * Frames from all three passes collect here, so index 2 is the first frame of the third pass.
     */
    private final List<VideoFrame> frames = new ArrayList<>();
    private final List<Integer> errors = new ArrayList<>();
    /**
     * Only the flag of the most recent error is kept.
     */
    private boolean fatal;

    @Test
    public void tagsSplitOverChunksAndNonFlvStreams() {
        StreamFrameExtractor extractor = new StreamFrameExtractor();
        extractor.setFrameExtratorDelegate(new FrameExtractorDelegate() {
            @Override
            public boolean onMetaExtracted(VideoMetaData data) {
                return true;
            }

            @Override
            public void onFrameExtracted(VideoFrame frame) {
                frames.add(frame);
            }

            @Override
            public void onParseError(boolean isFatal, int errorCode) {
                fatal = isFatal;
                errors.add(errorCode);
            }

            @Override
            public void onStat() {
            }

            @Override
            public void flush() {
            }
        });
        // The stream is 61 bytes: a 13-byte header with its zero previous-tag size, a 19-byte
        // audio tag and a 29-byte video tag. The picture's second NAL length field is 0, so that
        // unit is empty and the expected content ends in a bare start code.
        byte[] stream = {'F', 'L', 'V', 1, 4, 0, 0, 0, 9, 0, 0, 0, 0,
                // audio tag, MP3 (one header byte), time 0x000102
                8, 0, 0, 4, 0, 1, 2, 0, 0, 0, 0, 0x2f, 7, 8, 9, 0, 0, 0, 15,
                // video tag, H.264 picture: two NAL units behind 4-byte lengths
                9, 0, 0, 14, 0, 0, 3, 0, 0, 0, 0, 0x27, 1, 0, 0, 0, 0, 0, 0, 1, 0x41, 0, 0, 0, 0, 0, 0, 0, 25};
        extractor.onPrepared(0);
        // Chunk edges fall inside headers and payloads; the first tag header begins at byte 13,
        // which is in the third chunk.
        for (int i = 0; i < stream.length; i += 5) {
            // Math.min cuts the last chunk short, so the 61 bytes arrive as twelve 5-byte chunks
            // and one of 1 byte.
            extractor.onReceive(stream, i, Math.min(5, stream.length - i));
        }
        assertEquals(2, frames.size());
        assertArrayEquals(new byte[]{7, 8, 9}, frames.get(0).content);
        // The tag's timestamp bytes 0, 1, 2, read big-endian, give 0x102, which is 258.
        assertEquals(0x102, frames.get(0).pts);
        assertArrayEquals(new byte[]{0, 0, 0, 1, 0x41, 0, 0, 0, 1}, frames.get(1).content);
        // The second frame of a connection has seq 1, and the third pass shows the count
        // restarting at 0 after onPrepared.
        assertEquals(1, frames.get(1).seq);
        assertTrue(errors.isEmpty());

        extractor.onPrepared(0);
        // The 15 text bytes do not begin with the FLV signature.
        extractor.onReceive("HTTP error page".getBytes(), 0, 15);
        extractor.onReceive(stream, 0, stream.length);
        assertTrue(fatal);
        assertEquals(1, errors.size());
        assertEquals(StreamFrameExtractor.ERROR_NOT_FLV, (int) errors.get(0));
        // The valid stream that follows the rejected start adds no frames and no second error.
        assertEquals(2, frames.size());

        extractor.onPrepared(0);
        extractor.onReceive(stream, 0, stream.length);
        assertEquals(4, frames.size());
        assertEquals(0, frames.get(2).seq);
    }
}
