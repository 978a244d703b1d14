/*
 * Defines a protobuf nano message with no fields of its own. It does not override
 * computeSerializedSize or writeTo, so it uses MessageNano's versions of both. mergeFrom stores
 * nothing and only steps past whatever fields the input holds.
 */
package com.tencent.trpcprotocol.tlive.linkMic.tliveLinkMicSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TliveLinkMicCloseReq extends MessageNano
{
    /**
     * Zero-length array shared through emptyArray, built lazily under the library's init lock;
     * volatile so the unlocked check sees a complete array.
     */
    public static volatile TliveLinkMicCloseReq[] _emptyArray;
    
    public TliveLinkMicCloseReq() {
        this.clear();
    }
    
    public static TliveLinkMicCloseReq[] emptyArray() {
        if (TliveLinkMicCloseReq._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (TliveLinkMicCloseReq._emptyArray == null) {
                    TliveLinkMicCloseReq._emptyArray = new TliveLinkMicCloseReq[0];
                }
            }
        }
        return TliveLinkMicCloseReq._emptyArray;
    }
    
    public static TliveLinkMicCloseReq parseFrom(final byte[] array) throws InvalidProtocolBufferNanoException {
        final TliveLinkMicCloseReq tliveLinkMicCloseReq = new TliveLinkMicCloseReq();
        MessageNano.mergeFrom((MessageNano)tliveLinkMicCloseReq, array);
        return tliveLinkMicCloseReq;
    }
    
    public TliveLinkMicCloseReq clear() {
        // With no fields, resetting only means marking the cached size as unknown.
        this.cachedSize = -1;
        return this;
    }
    
    public static TliveLinkMicCloseReq parseFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new TliveLinkMicCloseReq().mergeFrom(codedInputByteBufferNano);
    }
    
    @Override
    public TliveLinkMicCloseReq mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        int tag;
        do {
            // Skips field after field until tag 0 (end of input) or until parseUnknownField
            // returns false at an end-group tag; the skipped content is discarded.
            tag = codedInputByteBufferNano.readTag();
        } while (tag != 0 && WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag));
        return this;
    }
}
