/*
 * Reads the file's top-level boxes and loads moov into memory. It then patches the chunk offsets
 * inside moov and writes every box to a temporary file in the new order. Finally it renames that
 * temporary file over the original. getInstance hands out one shared instance that keeps no state,
 * and every call reads the file from disk again. A malformed size, or an offset that no longer
 * fits, ends the run with false before the original is touched.
 */
package com.tencent.mediasdk.common.recorder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * Post-processing of recorded MP4 files. Android's MediaMuxer writes the sample data (mdat) before
 * the header (moov); switchHeader moves the header in front of the data, so the file can play
 * while it downloads, and shifts the chunk offsets (stco/co64) by the header's size.
 */
public class RecordFileHelper {
    private static final RecordFileHelper INSTANCE = new RecordFileHelper();

    public static RecordFileHelper getInstance() {
        return INSTANCE;
    }

    /**
     * A top-level box as found on disk: its four-character type, the file offset where its header
     * starts and its full size including that header.
     */
    private static final class Box {
        final String type;
        final long offset;
        final long size;

        Box(String type, long offset, long size) {
            this.type = type;
            this.offset = offset;
            this.size = size;
        }
    }

    /**
     * True when the file's header now comes before its data (also when it already did); false for a
     * file that is not a well-formed MP4 or can't be rewritten, which is then left as it was.
     */
    public boolean switchHeader(String path) {
        File file = new File(path);
        // The rewrite goes to the path plus ".tmp", next to the file. An existing file under that
        // name is overwritten.
        File tmp = new File(path + ".tmp");
        try {
            List<Box> boxes = readTopBoxes(file);
            int moovIndex = indexOf(boxes, "moov");
            int mdatIndex = indexOf(boxes, "mdat");
            // indexOf finds only the first moov and the first mdat. A file lacking either one is
            // not treated as an MP4 to rewrite.
            if (moovIndex < 0 || mdatIndex < 0) {
                return false;
            }
            if (moovIndex < mdatIndex) {
                // The header already comes first, so nothing is written.
                return true;
            }
            Box moovBox = boxes.get(moovIndex);
            // moov is held in one byte array, so its size must fit in an int.
            if (moovBox.size > Integer.MAX_VALUE) {
                return false;
            }
            byte[] moov = new byte[(int) moovBox.size];
            RandomAccessFile in = new RandomAccessFile(file, "r");
            try {
                in.seek(moovBox.offset);
                in.readFully(moov);
            } finally {
                in.close();
            }
            // The shift equals moov's size because putting moov in front of mdat pushes the sample
            // data down by exactly that many bytes. For example, a 2,000-byte moov turns a chunk
            // offset of 40 into 2,040. Starting at 8 skips moov's own size and type header.
            if (!shiftChunkOffsets(moov, 8, moov.length, moov.length)) {
                return false;
            }
            OutputStream out = new FileOutputStream(tmp);
            try {
                for (int i = 0; i < boxes.size(); i++) {
                    // moov is written just before mdat, so every box ahead of mdat keeps its
                    // offset. Only boxes from mdat up to moov's old spot move.
                    if (i == mdatIndex) {
                        out.write(moov);
                    }
                    // The old moov is skipped, so the new file has the same length as the
                    // original.
                    if (i != moovIndex) {
                        copy(file, boxes.get(i), out);
                    }
                }
            } finally {
                out.close();
            }
            // How File.renameTo treats an existing target depends on the platform. The fallback
            // deletes the original first and renames again.
            return tmp.renameTo(file) || (file.delete() && tmp.renameTo(file));
        } catch (IOException e) {
            // A read or write error drops the partial copy, and the original is left unchanged.
            tmp.delete();
            return false;
        }
    }

    private static int indexOf(List<Box> boxes, String type) {
        for (int i = 0; i < boxes.size(); i++) {
            if (boxes.get(i).type.equals(type)) {
                return i;
            }
        }
        // -1 means no top-level box of that type.
        return -1;
    }

    private static List<Box> readTopBoxes(File file) throws IOException {
        List<Box> boxes = new ArrayList<Box>();
        RandomAccessFile in = new RandomAccessFile(file, "r");
        try {
            long length = in.length();
            long pos = 0;
            byte[] type = new byte[4];
            // A box needs at least its 8-byte header. A tail shorter than that is not listed as a
            // box.
            while (pos + 8 <= length) {
                in.seek(pos);
                // The 32-bit size is read unsigned by masking, so sizes above 2^31 don't turn
                // negative.
                long size = in.readInt() & 0xffffffffL;
                in.readFully(type);
                // Per the MP4 box format, size 1 means a 64-bit size follows the type, and size 0
                // means the box runs to the end of the file.
                if (size == 1) {
                    size = in.readLong();
                } else if (size == 0) {
                    size = length - pos;
                }
                // A size smaller than a header, or one running past the end of the file, aborts
                // the whole run through the IOException handler.
                if (size < 8 || pos + size > length) {
                    throw new IOException("bad box size at " + pos);
                }
                boxes.add(new Box(new String(type, "US-ASCII"), pos, size));
                pos += size;
            }
        } finally {
            in.close();
        }
        return boxes;
    }

    /** Walks the boxes in data[start, end) and adds shift to every stco/co64 chunk offset. */
    private static boolean shiftChunkOffsets(byte[] data, int start, int end, long shift) {
        int pos = start;
        while (pos + 8 <= end) {
            long size = readUInt32(data, pos);
            String type = new String(data, pos + 4, 4);
            // A bad child size fails the whole shift, so a damaged moov is never written out.
            if (size < 8 || pos + size > end) {
                return false;
            }
            // The cast is safe because pos + size is at most end, which is an int.
            int boxEnd = (int) (pos + size);
            // Only the container boxes trak, mdia, minf and stbl are descended into. Every other
            // box is stepped over whole.
            if (type.equals("trak") || type.equals("mdia") || type.equals("minf") || type.equals("stbl")) {
                if (!shiftChunkOffsets(data, pos + 8, boxEnd, shift)) {
                    return false;
                }
            } else if (type.equals("stco") || type.equals("co64")) {
                int entrySize = type.equals("stco") ? 4 : 8;
                // stco and co64 carry 4 bytes of version and flags after the 8-byte header. The
                // 32-bit entry count sits at pos+12, and the entries start at pos+16.
                long count = readUInt32(data, pos + 12);
                int entry = pos + 16;
                // All entries must fit inside the box. For example, a 100-byte stco can hold at
                // most (100-16)/4 = 21 offsets.
                if (entry + count * entrySize > boxEnd) {
                    return false;
                }
                for (long i = 0; i < count; i++, entry += entrySize) {
                    if (entrySize == 4) {
                        long value = readUInt32(data, entry) + shift;
                        // A 32-bit offset that would pass 0xffffffff after the shift can't be
                        // stored in stco, so the run fails instead of wrapping.
                        if (value > 0xffffffffL) {
                            return false;
                        }
                        writeUInt32(data, entry, value);
                    } else {
                        // The 64-bit offset is built from two big-endian halves, shifted, and
                        // written back high half first.
                        long value = (readUInt32(data, entry) << 32 | readUInt32(data, entry + 4)) + shift;
                        writeUInt32(data, entry, value >>> 32);
                        writeUInt32(data, entry + 4, value & 0xffffffffL);
                    }
                }
            }
            pos = boxEnd;
        }
        return true;
    }

    private static long readUInt32(byte[] data, int pos) {
        // Big-endian unsigned read: the bytes 00 00 01 00 give 256.
        return ((data[pos] & 0xffL) << 24) | ((data[pos + 1] & 0xffL) << 16) | ((data[pos + 2] & 0xffL) << 8) | (data[pos + 3] & 0xffL);
    }

    private static void writeUInt32(byte[] data, int pos, long value) {
        // Writes the low 32 bits big-endian, the reverse of readUInt32.
        data[pos] = (byte) (value >>> 24);
        data[pos + 1] = (byte) (value >>> 16);
        data[pos + 2] = (byte) (value >>> 8);
        data[pos + 3] = (byte) value;
    }

    private static void copy(File file, Box box, OutputStream out) throws IOException {
        // Each copy opens a fresh stream and skips to the box's offset. skip may move fewer bytes
        // than asked, hence the loop.
        InputStream in = new FileInputStream(file);
        try {
            long skipped = 0;
            while (skipped < box.offset) {
                long n = in.skip(box.offset - skipped);
                if (n <= 0) {
                    throw new IOException("short file");
                }
                skipped += n;
            }
            byte[] buffer = new byte[64 * 1024];
            long left = box.size;
            while (left > 0) {
                // Reads at most what is left of the box, so no bytes of the next box are copied.
                int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                if (n < 0) {
                    // If the file ends before the box does, this throws, and the partial .tmp file
                    // is deleted.
                    throw new IOException("short file");
                }
                out.write(buffer, 0, n);
                left -= n;
            }
        } finally {
            in.close();
        }
    }
}
