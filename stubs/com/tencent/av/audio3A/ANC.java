// Stand-in for the AV SDK's (com.tencent.av) native noise suppression. The engine is not
// available: its state calls do nothing and frames pass through unchanged.
package com.tencent.av.audio3A;

public class ANC {
    public static void createAndInitNs(int sampleRate, int frameDurationMs) {
    }

    public static void setNRpolicy(int level) {
    }

    public static void setConvergeMode(int mode) {
    }

    public static void processByte(byte[] in, byte[] out, int length) {
        System.arraycopy(in, 0, out, 0, length);
    }

    public static void processByteEx(byte[] in, int inOffset, byte[] out, int outOffset, int length) {
        System.arraycopy(in, inOffset, out, outOffset, length);
    }

    public static void freeNs() {
    }
}
