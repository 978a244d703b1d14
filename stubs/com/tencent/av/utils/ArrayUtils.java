// Stand-in for the AV SDK's (com.tencent.av) array helper.
package com.tencent.av.utils;

public class ArrayUtils {
    public static boolean contains(int[] array, int value) {
        if (array == null) {
            return false;
        }
        for (int item : array) {
            if (item == value) {
                return true;
            }
        }
        return false;
    }
}
