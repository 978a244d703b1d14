/*
 * Mutable video frame record passed to ICoreFrame consumers, with no logic beyond reset. Its
 * fields hold byte data with dataLength, a texture id and type, source and target sizes, rotation,
 * mirroring, capture size, camera id and an identifier.
 */
package com.tencent.ilive.opensdk.params;

import com.tencent.ilive.opensdk.coreinterface.ICoreFrame;

/**
 * One video frame: raw bytes or a texture, with its size, rotation and source.
 */
public class VFrame implements ICoreFrame {
    public byte[] data;
    public int dataLength;
    public int width;
    public int height;
    public int targetWidth;
    public int targetHeight;
    public int rotate;
    public int rotation;
    public int mediaType;
    public int format;
    public long timestamp;
    public int textureId;
    public int textureType;
    public boolean mirror;
    public Object extra;
    public String identifier = "";
    public boolean noData;
    public boolean recycle = true;
    public int dataType;
    public int captureWidth;
    public int captureHeight;
    public boolean empty;
    public int cameraId;

    /**
     * Restores every field to its declared starting value, including identifier to "" and recycle
     * to true, so a reused frame carries nothing over from its last use.
     */
    public void reset() {
        data = null;
        dataLength = 0;
        width = 0;
        height = 0;
        targetWidth = 0;
        targetHeight = 0;
        rotate = 0;
        rotation = 0;
        mediaType = 0;
        format = 0;
        timestamp = 0;
        textureId = 0;
        textureType = 0;
        mirror = false;
        extra = null;
        identifier = "";
        noData = false;
        recycle = true;
        dataType = 0;
        captureWidth = 0;
        captureHeight = 0;
        empty = false;
        cameraId = 0;
    }
}
