/*
 * Wraps one nested AnchorInfo message as field 1 of a protobuf nano message. A null anchorInfo
 * means the field is not set, so nothing is sized or written for it. On parse the nested message
 * is created the first time field 1 appears. Each later occurrence of field 1 is merged into that
 * same instance.
 */
package com.tencent.trpcprotocol.tlive.linkMic.tliveLinkMicSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TliveLinkMicApplyRsp extends MessageNano
{
    /**
     * Shared zero-length array from emptyArray, built once under the library's init lock; volatile
     * so a thread that reads it as non-null sees the completed array.
     */
    public static volatile TliveLinkMicApplyRsp[] _emptyArray;
    public AnchorInfo anchorInfo;
    
    public TliveLinkMicApplyRsp() {
        this.clear();
    }
    
    public static TliveLinkMicApplyRsp[] emptyArray() {
        if (TliveLinkMicApplyRsp._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (TliveLinkMicApplyRsp._emptyArray == null) {
                    TliveLinkMicApplyRsp._emptyArray = new TliveLinkMicApplyRsp[0];
                }
            }
        }
        return TliveLinkMicApplyRsp._emptyArray;
    }
    
    public static TliveLinkMicApplyRsp parseFrom(final byte[] array) throws InvalidProtocolBufferNanoException {
        final TliveLinkMicApplyRsp tliveLinkMicApplyRsp = new TliveLinkMicApplyRsp();
        MessageNano.mergeFrom((MessageNano)tliveLinkMicApplyRsp, array);
        return tliveLinkMicApplyRsp;
    }
    
    public TliveLinkMicApplyRsp clear() {
        // Null marks the nested message as not set; cachedSize -1 forces the size to be
        // recomputed.
        this.anchorInfo = null;
        this.cachedSize = -1;
        return this;
    }
    
    @Override
    public int computeSerializedSize() {
        int n = super.computeSerializedSize();
        if (this.anchorInfo != null) {
            // computeMessageSize covers the tag byte, the length prefix and the nested message's
            // own size.
            n += CodedOutputByteBufferNano.computeMessageSize(1, (MessageNano)this.anchorInfo);
        }
        return n;
    }
    
    @Override
    public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (this.anchorInfo != null) {
            // Written length-delimited: the tag, the nested size, then the nested bytes.
            codedOutputByteBufferNano.writeMessage(1, (MessageNano)this.anchorInfo);
        }
        super.writeTo(codedOutputByteBufferNano);
    }
    
    public static TliveLinkMicApplyRsp parseFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new TliveLinkMicApplyRsp().mergeFrom(codedInputByteBufferNano);
    }
    
    @Override
    public TliveLinkMicApplyRsp mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            final int tag = codedInputByteBufferNano.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 with length-delimited wire type (1 << 3 | 2); other tags are
            // skipped, and an end-group tag ends the merge.
            if (tag != 10) {
                if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                    return this;
                }
                continue;
            }
            else {
                // Reusing an existing instance makes a repeated field 1 merge into it instead of
                // replacing it.
                if (this.anchorInfo == null) {
                    this.anchorInfo = new AnchorInfo();
                }
                // readMessage reads the length prefix and limits the nested parse to that many
                // bytes.
                codedInputByteBufferNano.readMessage((MessageNano)this.anchorInfo);
            }
        }
    }
}
