package com.tencent.ilive.hummer;

/**
 * A system face in a chat message; its text stands in where the face has no image.
 */
public class SysFaceElement extends HummerElement {
    public int faceId;
    public String text;

    public void setFaceId(int faceId) {
        this.faceId = faceId;
    }

    public int getFaceId() {
        return faceId;
    }

    @Override
    public String toString() {
        return text == null ? "" : text;
    }
}
