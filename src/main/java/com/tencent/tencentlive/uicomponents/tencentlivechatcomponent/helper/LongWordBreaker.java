/*
 * Holds string helpers for chat text: one cuts a string at a given index, and one returns its
 * argument unchanged.
 */
package com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.helper;

public class LongWordBreaker {

    /**
     * A null input gives null, and a string no longer than charIndex comes back unchanged. For
     * "ab😀" (a, b, high, low surrogate) with charIndex 3, index 3 is the low surrogate, so the
     * result is "ab" rather than a broken half character.
     */
    public static String truncateAt(String str, int charIndex) {
        if (str == null) {
            return null;
        }

        if (str.length() <= charIndex) {
            return str;
        }

        // 获取第n个字符，并判断是否是utf-16的低代理项（low surrogate）
        char cha = str.charAt(charIndex);
        if (cha == ' ' || cha == '\n' || cha == '\r'
                || cha == '\u200b') {
            return str.substring(0, charIndex);
        } else if (Character.isLowSurrogate(cha)) {
            // 是低代理项，需要截取到 n-1，以免高代理项被截断
            return str.substring(0, charIndex - 1);
        } else {
            // 普通情况下，直接截取到n
            return str.substring(0, charIndex);
        }
    }

    /**
     * The callers in this package pass text through here and get it back unchanged.
     */
    public static String identity(String str) {
        return str;
    }
}
