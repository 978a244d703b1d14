package com.tencent.base.util;

public class Utils {
    /** Flags kept as bits of an int. */
    public static class Bit {
        public static boolean has(int flags, int bit) {
            return (flags & bit) == bit;
        }

        public static int add(int flags, int bit) {
            return flags | bit;
        }
    }
}
