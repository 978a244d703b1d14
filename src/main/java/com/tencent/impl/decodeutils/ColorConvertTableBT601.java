package com.tencent.impl.decodeutils;

/**
 * BT.601 (studio range) YUV to RGB terms, scaled by 1024, one entry per byte value: R is
 * y + rv, G is y + gu + gv, B is y + bu, each shifted right by 10.
 */
public class ColorConvertTableBT601 {
    public static final int[] yTable = table(1.164, 16);
    public static final int[] rvTable = table(1.596, 128);
    public static final int[] guTable = table(-0.391, 128);
    public static final int[] gvTable = table(-0.813, 128);
    public static final int[] buTable = table(2.018, 128);

    static int[] table(double factor, int offset) {
        int[] table = new int[256];
        for (int i = 0; i < 256; i++) {
            table[i] = (int) Math.round(factor * (i - offset) * 1024);
        }
        return table;
    }
}
