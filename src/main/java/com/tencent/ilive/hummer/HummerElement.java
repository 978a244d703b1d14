package com.tencent.ilive.hummer;

/**
 * One piece of a chat message; toString gives the text it shows.
 */
public abstract class HummerElement {
}
