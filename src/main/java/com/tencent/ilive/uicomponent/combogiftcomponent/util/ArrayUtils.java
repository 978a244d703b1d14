package com.tencent.ilive.uicomponent.combogiftcomponent.util;

public class ArrayUtils {

    /**
     * Whether the array holds the value; a null array holds nothing.
     */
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
