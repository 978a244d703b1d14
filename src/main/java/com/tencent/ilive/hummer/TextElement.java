/*
 * Holds a plain-text part of a chat message; text that was never set reads as an empty string.
 */
package com.tencent.ilive.hummer;

public class TextElement extends HummerElement {
    public String text;

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text == null ? "" : text;
    }
}
