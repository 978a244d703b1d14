package com.tencent.impl.decodeutils;

/**
 * BT.709 (studio range) YUV to RGB terms, scaled by 1024, laid out as ColorConvertTableBT601.
 */
public class ColorConvertTableBT709 {
    public static final int[] yTable = ColorConvertTableBT601.table(1.164, 16);
    public static final int[] rvTable = ColorConvertTableBT601.table(1.793, 128);
    public static final int[] guTable = ColorConvertTableBT601.table(-0.213, 128);
    public static final int[] gvTable = ColorConvertTableBT601.table(-0.533, 128);
    public static final int[] buTable = ColorConvertTableBT601.table(2.112, 128);
}
