/*
 * Emptiness test in which null also counts as empty, but whitespace does not.
 */
package com.tencent.base.util;

public class StrUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
