package com.tencent.ilive.hummer;

/**
 * The look of a chat message; the default look is used.
 */
public class HummerStyle {
}
