package com.tencent.ilive.hummer;

/**
 * An image in a chat message.
 */
public class ImageElement extends HummerElement {
    public String url;

    @Override
    public String toString() {
        return url == null ? "" : url;
    }
}
