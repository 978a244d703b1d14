/*
 * Checks a decoded I420 frame for corrupt content by examining two horizontal strips of it.
 * checkException crops the top strip and runs detectEdges and then blankBlockPercent on it to get
 * an edge density. It crops the bottom strip and runs buildColorHistogram and then zeroPercent on
 * it to get the share of empty red, green and blue bins. The frame is flagged when any of the four
 * numbers reaches a threshold. Results come back as keyed ContentValues, and writeFile dumps raw
 * bytes to disk.
 */
package com.tencent.impl.decodeutils;

import android.content.ContentValues;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashMap;

public class CheckImgExceptionUtils {
    // Percentage of 8x4 blocks that contain at least one zero byte.
    public static int blankBlockPercent(byte[] yuv, int width, int height) {
        int i = 0;
        int blockWidth = 8;
        int blockHeight = 4;
        // Partial blocks at the right and bottom edges are dropped by integer division. For
        // example, a 642x481 plane gives 80 by 120 blocks.
        int blockWidthNum = width / blockWidth;
        int blockHeightNum = height / blockHeight;
        int[] blockFlag = new int[blockWidthNum * blockHeightNum];
        int m = 0;
        // The loops stop at height-blockHeight and width-blockWidth so every block fits. The
        // number of blocks visited therefore equals blockFlag's length.
        for (int row = 0; row <= height - blockHeight; row += blockHeight) {
            int j = row * width;
            for (int col = 0; col <= width - blockWidth; col += blockWidth) {
                int zeroCount = 0;
                int l = 0;
                for (int rowInBlock = 0; rowInBlock < blockHeight; rowInBlock++) {
                    for (int colInBlock = 0; colInBlock < blockWidth; colInBlock++) {
                        // j is the start of the block's top row, col is its left column, and l is
                        // the row offset inside the block. Together they walk the 8 bytes of each
                        // of the block's 4 rows.
                        if (yuv[j + col + l + colInBlock] == (byte) 0) {
                            zeroCount++;
                        }
                    }
                    l += width;
                }
                blockFlag[m] = zeroCount > 0 ? 1 : 0;
                m++;
            }
        }
        int nBlankBlockCount = 0;
        while (i < m) {
            if (blockFlag[i] != 0) {
                nBlankBlockCount++;
            }
            i++;
        }
        // With width below 8 or height below 4, m is 0 and this division throws
        // ArithmeticException, which checkException turns into ret -1. Example: 12 flagged blocks
        // out of 40 gives 1200/40 = 30.
        return (nBlankBlockCount * 100) / m;
    }

    /**
     * tailHeight is the strip height for both crops. threshold is a percentage compared against
     * all four metrics. ret is 0 on success, or -1 with an error message when anything throws,
     * such as an index out of range from a yuv array shorter than width and height imply.
     */
    public static ContentValues checkException(byte[] yuv, int width, int height, int tailHeight, int threshold) {
        int percent;
        int BLUEempty = 0;
        int GREENempty = 0;
        int REDempty = 0;
        ContentValues values = new ContentValues();
        try {
            values.put("ret", Integer.valueOf(0));
            byte[] topYuv = cropYuv(yuv, width, height, tailHeight, true);
            // The top strip feeds edge detection and the bottom strip feeds the colour histogram,
            // which is always converted with the BT709 tables here.
            int[][] histogram = buildColorHistogram(cropYuv(yuv, width, height, tailHeight, false), width, tailHeight, true);
            // detectEdges writes 0 for edge pixels, so this is the share of blocks holding at
            // least one edge pixel. Border pixels are marked -1 and do not count as edge pixels.
            percent = blankBlockPercent(detectEdges(topYuv, width, tailHeight), width, tailHeight);
            values.put("density", Integer.valueOf(percent));
            if (histogram != null) {
                // The zeroPercent of a 256-bin channel is the share of levels that no pixel hit. A
                // strip using only 26 red levels leaves 230 empty bins, and 230*100/256 = 89.
                int REDempty2 = zeroPercent(histogram[0]);
                values.put("redempty", Integer.valueOf(REDempty2));
                REDempty = REDempty2;
                int GREENempty2 = zeroPercent(histogram[1]);
                values.put("greenempty", Integer.valueOf(GREENempty2));
                GREENempty = GREENempty2;
                int BLUEempty2 = zeroPercent(histogram[2]);
                values.put("blueempty", Integer.valueOf(BLUEempty2));
                BLUEempty = BLUEempty2;
            }
            // The frame is flagged when any metric is at or above threshold. With threshold 90,
            // the 89 above passes, but an edge density of 90 flags the frame.
            if (percent < threshold && REDempty < threshold && GREENempty < threshold && BLUEempty < threshold) {
                values.put("hasexception", Boolean.valueOf(false));
            } else {
                values.put("hasexception", Boolean.valueOf(true));
            }
            return values;
        } catch (Exception e) {
            values.put("ret", Integer.valueOf(-1));
            values.put("error", "msg:" + e.getMessage());
            e.printStackTrace();
            return values;
        }
    }

    // Copies cropHeight rows from the top (cropTop) or the bottom of an I420 frame.
    public static byte[] cropYuv(byte[] src, int width, int height, int cropHeight, boolean cropTop) {
        // The output is packed I420 for cropHeight rows: width*cropHeight luma bytes, followed by
        // two chroma planes of a quarter that size each.
        byte[] dest = new byte[((width * cropHeight) * 3)/2];
        int in0;
        int in1;
        if (cropTop) {
            in0 = 0;
        } else {
            // For a 640x480 frame and 16 bottom rows, in0 = 464*640 = 296960. The first chroma
            // plane then starts at 307200 + 74240 = 381440, and the second at 307200 + 76800 +
            // 74240 = 458240. Each chroma copy is 2560 bytes.
            in0 = (height-cropHeight)*width;
        }
        if (!cropTop) {
            in1 = width*height + in0/4;
        } else {
            in1 = width*height + 0;
        }
        // in0/4 works as the chroma offset because a chroma plane has half the width and half the
        // rows. Skipping N luma rows therefore skips N/2 chroma rows of width/2 bytes each.
        int in2 = width*height + height*width/4 + in0/4;

        int out0 = 0;
        int out1 = 0 + width*cropHeight;
        int out2 = out1 + width*cropHeight/4;
        System.arraycopy(src, in0, dest, out0,width*cropHeight);
        System.arraycopy(src, in1, dest, out1, width*cropHeight/4);
        System.arraycopy(src, in2, dest, out2, width*cropHeight/4);

        return dest;
    }

    // Marks inner pixels whose summed luma difference to their four neighbours is below 32 with -1, other inner pixels with 0.
    public static byte[] detectEdges(byte[] yuv, int width, int height) {
        // The outer rows and columns are never compared and stay -1, so they do not count as
        // edge pixels downstream.
        byte[] edge = new byte[(width * height)];
        Arrays.fill(edge, (byte) -1);
        for (int j = 1; j < height - 1; j++) {
            for (int i = 1; i < width - 1; i++) {
                int index = (j * width) + i;
                // Masking with 255 turns each signed byte into 0..255 before the differences are
                // taken.
                int yIndex2 = clampToByte(yuv[index] & 255);
                int yIndex3 = clampToByte(yuv[index - width] & 255);
                int yIndex4 = clampToByte(yuv[index + width] & 255);
                int yIndex5 = clampToByte(yuv[index - 1] & 255);
                int yIndex6 = clampToByte(yuv[index + 1] & 255);
                // Example: a centre of 100 with neighbours 100, 100, 100 and 120 sums to 20 and
                // stays -1. A neighbour of 140 instead sums to 40 and marks 0.
                if (Math.abs(yIndex2 - yIndex3) + Math.abs(yIndex2 - yIndex4) + Math.abs(yIndex2 - yIndex5) + Math.abs(yIndex2 - yIndex6) < 32) {
                    edge[index] = (byte) -1;
                } else {
                    edge[index] = (byte) 0;
                }
            }
        }
        return edge;
    }

    /**
     * Converts each pixel of an I420 buffer to RGB through lookup tables and counts how many
     * pixels land on each of the 256 levels per channel. Index 0 is red, 1 is green and 2 is blue.
     * useBT709 picks the BT709 or the BT601 tables.
     */
    public static int[][] buildColorHistogram(byte[] yuv, int width, int height, boolean useBT709) {
        int[][] histogram = new int[][]{new int[256], new int[256], new int[256]};
        for (int i = 0; i < histogram.length; i++) {
            for (int j = 0; j < histogram[i].length; j++) {
                histogram[i][j] = 0;
            }
        }
        int uOffset = height * width;
        int vOffset = uOffset / 4 + uOffset;
        int yIndex = 0;
        for (int i = 0; i < height; i++) {
            // Each chroma sample covers a 2x2 luma block, so row pairs share a chroma row and
            // column pairs share a sample. For example, row 5, column 9 of a 640-wide frame reads
            // chroma index 2*320 + 4 = 644 in each chroma plane.
            int start = (i / 2) * (width / 2);
            int vIndex = vOffset + start;
            int uIndex = start + uOffset;
            for (int j = 0; j < width; j++) {
                int yValue = clampToByte(yuv[yIndex + j] & 255);
                int half = j / 2;
                int vValue = clampToByte(yuv[vIndex + half] & 255);
                int uValue = clampToByte(yuv[half + uIndex] & 255);
                int red;
                int green;
                int blue;
                if (useBT709) {
                    // The summed table entries are shifted right by 10 bits and clamped, so each
                    // result is a valid bin index from 0 to 255.
                    red = clampToByte((ColorConvertTableBT709.yTable[yValue] + ColorConvertTableBT709.rvTable[vValue]) >> 10);
                    green = clampToByte((ColorConvertTableBT709.yTable[yValue] + ColorConvertTableBT709.guTable[uValue] + ColorConvertTableBT709.gvTable[vValue]) >> 10);
                    blue = clampToByte((ColorConvertTableBT709.yTable[yValue] + ColorConvertTableBT709.buTable[uValue]) >> 10);
                } else {
                    red = clampToByte((ColorConvertTableBT601.yTable[yValue] + ColorConvertTableBT601.rvTable[vValue]) >> 10);
                    green = clampToByte((ColorConvertTableBT601.yTable[yValue] + ColorConvertTableBT601.guTable[uValue] + ColorConvertTableBT601.gvTable[vValue]) >> 10);
                    blue = clampToByte((ColorConvertTableBT601.yTable[yValue] + ColorConvertTableBT601.buTable[uValue]) >> 10);
                }
                histogram[0][red]++;
                histogram[1][green]++;
                histogram[2][blue]++;
            }
            yIndex += width;
        }
        return histogram;
    }

    /**
     * Returns -1 for null or empty input. Otherwise it returns the truncated percentage of zero
     * entries.
     */
    public static int zeroPercent(int[] szBuf) {
        if (szBuf == null || szBuf.length == 0) {
            return -1;
        }
        int zeroCount = 0;
        for (int i = 0; i < szBuf.length; i++) {
            if (szBuf[i] == 0) {
                zeroCount++;
            }
        }
        return (zeroCount * 100) / szBuf.length;
    }

    public static int clampToByte(int c) {
        // Examples: -5 gives 0, 300 gives 255, and 128 stays 128.
        return c < 0 ? 0 : c > 255 ? 255 : c;
    }

    /**
     * Overwrites or appends depending on append. Any failure is printed and swallowed, and the
     * stream is closed in finally whether or not the write succeeded.
     */
    public static void writeFile(String fileName, byte[] content, boolean append) {

        FileOutputStream stream = null;
        try {
            File file = new File(fileName);
            stream = new FileOutputStream(file, append);
            stream.write(content);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    public static HashMap<String, Integer> resultCounts = new HashMap<>();

    public static void report(ContentValues values) {
    }
}
