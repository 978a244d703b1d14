/*
 * Null-safe equality check that delegates to the first argument's equals.
 */
package com.tencent.avflow.utils;

public class ObjectUtil {

    /**
     * 两个都为null也算相等
     */
    public static boolean isEqual(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
