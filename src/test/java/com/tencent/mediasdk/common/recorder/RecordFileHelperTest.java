/*
 * Writes small MP4 files box by box and checks RecordFileHelper.switchHeader. It must move the
 * moov box ahead of mdat, shift the chunk offset by moov's size, leave a file already in that
 * order as it is, and refuse a non-MP4 file without changing it.
 */
package com.tencent.mediasdk.common.recorder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordFileHelperTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A box is a 4-byte big-endian size that counts its own 8-byte header, then a 4-letter type,
     * then the children's bytes in order.
     */
    private static byte[] box(String type, byte[]... children) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] child : children) {
            body.write(child);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(out);
        data.writeInt(8 + body.size());
        data.writeBytes(type);
        data.write(body.toByteArray());
        return out.toByteArray();
    }

    /**
     * An stco box with version and flags 0 and one chunk offset, which is a position in the file.
     */
    private static byte[] stco(int offset) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(out);
        data.writeInt(0);      // version and flags
        data.writeInt(1);      // entry count
        data.writeInt(offset); // the one chunk
        return box("stco", out.toByteArray());
    }

    @Test
    public void theHeaderMovesBeforeTheDataAndChunkOffsetsFollowTheData() throws IOException {
        // 8 header bytes, "isom" and 4 zero bytes: 16 bytes in all.
        byte[] ftyp = box("ftyp", "isom".getBytes("US-ASCII"), new byte[4]);
        byte[] mdat = box("mdat", "ABCD".getBytes("US-ASCII"));
        // 16 + 8 = 24, the position of "A" while mdat directly follows ftyp.
        int chunk = ftyp.length + 8; // first sample byte, just past the mdat header
        // Sizes grow from stco 20 through stbl 28, minf 36, mdia 44 and trak 52 to moov 60. The
        // chunk offset is moov's last 4 bytes.
        byte[] moov = box("moov", box("trak", box("mdia", box("minf", box("stbl", stco(chunk))))));
        File file = folder.newFile("shortvideo.mp4");
        FileOutputStream out = new FileOutputStream(file);
        out.write(ftyp);
        out.write(mdat);
        out.write(moov);
        out.close();

        assertTrue(RecordFileHelper.getInstance().switchHeader(file.getPath()));

        byte[] result = Files.readAllBytes(file.toPath());
        // Only the order changes; the total length stays 16 + 12 + 60 = 88.
        assertEquals(ftyp.length + mdat.length + moov.length, result.length);
        assertEquals("moov", new String(result, ftyp.length + 4, 4, "US-ASCII"));
        assertEquals("mdat", new String(result, ftyp.length + moov.length + 4, 4, "US-ASCII"));
        int newChunk = ByteBuffer.wrap(result, ftyp.length + moov.length - 4, 4).getInt();
        // 24 + 60 = 84, and the bytes at 84 are still "ABCD": 16 + 60 + 8.
        assertEquals(chunk + moov.length, newChunk);
        assertArrayEquals("ABCD".getBytes("US-ASCII"), java.util.Arrays.copyOfRange(result, newChunk, newChunk + 4));

        // A file already in that order is left alone.
        assertTrue(RecordFileHelper.getInstance().switchHeader(file.getPath()));
        assertArrayEquals(result, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aFileThatIsNotMp4IsRefusedAndKept() throws IOException {
        File file = folder.newFile("broken.mp4");
        FileOutputStream out = new FileOutputStream(file);
        out.write("not an mp4 file at all".getBytes("US-ASCII"));
        out.close();
        // switchHeader returns false, and the text is kept byte for byte.
        assertFalse(RecordFileHelper.getInstance().switchHeader(file.getPath()));
        assertEquals("not an mp4 file at all", new String(Files.readAllBytes(file.toPath()), "US-ASCII"));
    }
}
