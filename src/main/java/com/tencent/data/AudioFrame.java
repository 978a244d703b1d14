package com.tencent.data;

import com.tencent.ilive.opensdk.coreinterface.ICoreFrame;

import java.nio.ByteBuffer;

/**
 * A block of PCM audio for the recorders: size bytes in data, or in byteBuffer when data is null.
 */
public class AudioFrame implements ICoreFrame {
    public byte[] data;
    public ByteBuffer byteBuffer;
    public int size;
}
