// Stand-in for the AV SDK's (com.tencent.av) native automatic gain control. The engine is not
// available: its state calls do nothing and frames pass through at unchanged gain.
package com.tencent.av.audio3A;

public class AGC {
    public static void createAndRestGC() {
    }

    public static void calcuGC(int sampleRate, int channels, int dynamicKind, float maxGainDb,
                               float firstGainDb, float minGainDb, int dc) {
    }

    public static void processByte(byte[] in, byte[] out, int length) {
        System.arraycopy(in, 0, out, 0, length);
    }

    public static void processByteEx(byte[] in, int inOffset, byte[] out, int outOffset, int length) {
        System.arraycopy(in, inOffset, out, outOffset, length);
    }

    public static void freeGC() {
    }
}
