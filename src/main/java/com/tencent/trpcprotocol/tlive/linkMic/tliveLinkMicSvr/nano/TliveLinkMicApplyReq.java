/*
 * Carries an operation code (field 1, unsigned 32-bit) and a 64-bit user id (field 2) as a
 * protobuf nano message. writeTo emits the fields in field order and only when nonzero, and
 * computeSerializedSize applies the same zero checks so its total matches the bytes written.
 * mergeFrom reads them back by tag, and a field missing from the input keeps the 0 that clear set.
 */
package com.tencent.trpcprotocol.tlive.linkMic.tliveLinkMicSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TliveLinkMicApplyReq extends MessageNano
{
    /**
     * Zero-length array created once by emptyArray under the library's init lock; volatile so a
     * thread that reads it as non-null sees the finished array.
     */
    public static volatile TliveLinkMicApplyReq[] _emptyArray;
    public int linkMicOp;
    public long linkMicUid;
    
    public TliveLinkMicApplyReq() {
        this.clear();
    }
    
    public static TliveLinkMicApplyReq[] emptyArray() {
        if (TliveLinkMicApplyReq._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (TliveLinkMicApplyReq._emptyArray == null) {
                    TliveLinkMicApplyReq._emptyArray = new TliveLinkMicApplyReq[0];
                }
            }
        }
        return TliveLinkMicApplyReq._emptyArray;
    }
    
    public static TliveLinkMicApplyReq parseFrom(final byte[] array) throws InvalidProtocolBufferNanoException {
        final TliveLinkMicApplyReq tliveLinkMicApplyReq = new TliveLinkMicApplyReq();
        MessageNano.mergeFrom((MessageNano)tliveLinkMicApplyReq, array);
        return tliveLinkMicApplyReq;
    }
    
    public TliveLinkMicApplyReq clear() {
        this.linkMicOp = 0;
        this.linkMicUid = 0L;
        // -1 marks the cached serialized size as stale so it is recomputed.
        this.cachedSize = -1;
        return this;
    }
    
    @Override
    public int computeSerializedSize() {
        int n = super.computeSerializedSize();
        if (this.linkMicOp != 0) {
            // Tag byte 8 plus the varint, e.g. an op of 3 takes 2 bytes.
            n += CodedOutputByteBufferNano.computeUInt32Size(1, this.linkMicOp);
        }
        int n2 = n;
        if (this.linkMicUid != 0L) {
            // Tag byte 16 plus the varint of the uid, e.g. 300 takes 1 + 2 = 3 bytes.
            n2 = n + CodedOutputByteBufferNano.computeUInt64Size(2, this.linkMicUid);
        }
        return n2;
    }
    
    @Override
    public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (this.linkMicOp != 0) {
            codedOutputByteBufferNano.writeUInt32(1, this.linkMicOp);
        }
        if (this.linkMicUid != 0L) {
            // Written after field 1 so output stays in field-number order.
            codedOutputByteBufferNano.writeUInt64(2, this.linkMicUid);
        }
        super.writeTo(codedOutputByteBufferNano);
    }
    
    public static TliveLinkMicApplyReq parseFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new TliveLinkMicApplyReq().mergeFrom(codedInputByteBufferNano);
    }
    
    @Override
    public TliveLinkMicApplyReq mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            final int tag = codedInputByteBufferNano.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 and tag 16 is field 2 (2 << 3 with varint wire type 0); other tags
            // are skipped, and an end-group tag stops the merge.
            if (tag != 8) {
                if (tag != 16) {
                    if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                        return this;
                    }
                    continue;
                }
                else {
                    // readUInt64 returns the raw 64 bits as a signed long, so ids above
                    // Long.MAX_VALUE read as negative.
                    this.linkMicUid = codedInputByteBufferNano.readUInt64();
                }
            }
            else {
                this.linkMicOp = codedInputByteBufferNano.readUInt32();
            }
        }
    }
}
