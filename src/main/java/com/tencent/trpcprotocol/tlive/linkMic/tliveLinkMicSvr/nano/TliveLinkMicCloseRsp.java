/*
 * Defines a protobuf nano message that declares no fields. It inherits computeSerializedSize and
 * writeTo from MessageNano without overriding them. Its mergeFrom stores nothing and just steps
 * over every field found in the input.
 */
package com.tencent.trpcprotocol.tlive.linkMic.tliveLinkMicSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TliveLinkMicCloseRsp extends MessageNano
{
    /**
     * Shared empty array from emptyArray, created once under the library's init lock; volatile so
     * a thread that reads it as non-null sees it fully built.
     */
    public static volatile TliveLinkMicCloseRsp[] _emptyArray;
    
    public TliveLinkMicCloseRsp() {
        this.clear();
    }
    
    public static TliveLinkMicCloseRsp[] emptyArray() {
        if (TliveLinkMicCloseRsp._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (TliveLinkMicCloseRsp._emptyArray == null) {
                    TliveLinkMicCloseRsp._emptyArray = new TliveLinkMicCloseRsp[0];
                }
            }
        }
        return TliveLinkMicCloseRsp._emptyArray;
    }
    
    public static TliveLinkMicCloseRsp parseFrom(final byte[] array) throws InvalidProtocolBufferNanoException {
        final TliveLinkMicCloseRsp tliveLinkMicCloseRsp = new TliveLinkMicCloseRsp();
        MessageNano.mergeFrom((MessageNano)tliveLinkMicCloseRsp, array);
        return tliveLinkMicCloseRsp;
    }
    
    public TliveLinkMicCloseRsp clear() {
        // There are no fields, so clear only invalidates the cached size.
        this.cachedSize = -1;
        return this;
    }
    
    public static TliveLinkMicCloseRsp parseFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new TliveLinkMicCloseRsp().mergeFrom(codedInputByteBufferNano);
    }
    
    @Override
    public TliveLinkMicCloseRsp mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        int tag;
        do {
            // Each tag read here is skipped at once; the loop ends when readTag returns 0 at end
            // of input or when skipping meets an end-group tag.
            tag = codedInputByteBufferNano.readTag();
        } while (tag != 0 && WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag));
        return this;
    }
}
